/*
 * Fills each store row with the logo (loaded into a RoundedImageView), the store name, the balance
 * followed by 元, and the points value as given.
 */
package com.dorromex.yali.ui.user.mine.mystore

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.util.ImageLoader
import com.makeramen.roundedimageview.RoundedImageView

class UserMyStoreAdapter : BaseQuickAdapter<UserMyStoreBean.ResultBean, BaseViewHolder>(R.layout.user_item_my_store) {

    override fun convert(helper: BaseViewHolder, item: UserMyStoreBean.ResultBean) {
        val imv_logo = helper.getView<RoundedImageView>(R.id.imv_logo)
        ImageLoader.loadImage(mContext, imv_logo, item.logo)
        helper.setText(R.id.tv_name,item.store_name)
        // The balance string is concatenated with 元, so "12.50" shows as "12.50元".
        helper.setText(R.id.tv_yue,item.balance+"元")
        helper.setText(R.id.tv_jifen,item.score)
    }
}
