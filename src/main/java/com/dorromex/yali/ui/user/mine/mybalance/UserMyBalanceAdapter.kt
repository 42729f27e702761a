/*
 * Binds each ResultBean to one row of the balance list. The store logo is loaded into the rounded
 * image view, and the store name and balance strings are set as text.
 */
package com.dorromex.yali.ui.user.mine.mybalance

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.util.ImageLoader
import com.makeramen.roundedimageview.RoundedImageView

class UserMyBalanceAdapter : BaseQuickAdapter<UserMyBalanceBean.ResultBean, BaseViewHolder>(R.layout.user_item_my_balance) {

    override fun convert(helper: BaseViewHolder, item: UserMyBalanceBean.ResultBean) {
        ImageLoader.loadHead(mContext,helper.getView(R.id.image_good_photo) as RoundedImageView,item.logo)
        helper.setText(R.id.tv_store_name,item.store_name)
        helper.setText(R.id.tv_balance,item.balance)
    }

}
