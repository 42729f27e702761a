/*
 * Binds each collected store to a user_item_shop row, loading its logo into item_image and showing
 * its store name.
 */
package com.dorromex.yali.ui.user.mine.mycollect.shopfragment

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.util.ImageLoader

class UserShopItemAdapter : BaseQuickAdapter<UserShopItemBean.ResultBean, BaseViewHolder>(R.layout.user_item_shop) {

    override fun convert(helper: BaseViewHolder, item: UserShopItemBean.ResultBean) {
        ImageLoader.loadImage(mContext, helper.getView<ImageView>(R.id.item_image), item.logo)
        helper.setText(R.id.item_shop_name, item.store_name)
        // Registers the row container for child clicks, which the fragment's child-click listener
        // turns into opening the store detail screen.
        helper.addOnClickListener(R.id.ll_xpo_container)
    }

}
