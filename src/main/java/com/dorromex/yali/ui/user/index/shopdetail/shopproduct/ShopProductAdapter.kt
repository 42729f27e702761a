/*
 * Binds one product row to the grid item layout, filling in its thumbnail, name, price and sold
 * count.
 */
package com.dorromex.yali.ui.user.index.shopdetail.shopproduct

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.util.ImageLoader

class ShopProductAdapter : BaseQuickAdapter<ShopProductBean.ResultBean,BaseViewHolder>(R.layout.user_item_shop_detail_item){
    override fun convert(helper: BaseViewHolder, item: ShopProductBean.ResultBean) {
        ImageLoader.loadImage(mContext,helper.getView(R.id.image_shop),item.thumb)
        helper.setText(R.id.tv_shop_name,item.name)
        helper.setText(R.id.tv_shop_price,"¥${item.price}")
        helper.setText(R.id.tv_sale,"已售${item.buynum}")
        // The summary view is hidden on every row.
        helper.getView<TextView>(R.id.tv_summary).visibility = View.GONE
    }

}
