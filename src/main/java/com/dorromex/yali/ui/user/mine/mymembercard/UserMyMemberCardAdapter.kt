/*
 * Binds each member-card entry to a row showing its logo, its store name, and its num after a
 * fixed label.
 */
package com.dorromex.yali.ui.user.mine.mymembercard

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.util.ImageLoader

class UserMyMemberCardAdapter : BaseQuickAdapter<UserMyMemberCardBean.ResultBean, BaseViewHolder>(R.layout.user_item_my_member_card) {
    override fun convert(helper: BaseViewHolder?, item: UserMyMemberCardBean.ResultBean?) {

        // Both helper and item are asserted non-null, so a null throws here.
        ImageLoader.loadImage(mContext,helper!!.getView(R.id.avater_iv),item!!.logo)
        helper.setText(R.id.name_tv, item.store_name)
        helper.setText(R.id.card_tv, "卡包:" + item.num)

    }

}
