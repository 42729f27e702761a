/*
 * Binds one item per grid cell. It loads the thumbnail and fills in name, summary, distance, price
 * and discount text.
 */
package com.dorromex.yali.ui.user.index.indexfirst

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.util.ImageLoader

class IndexFirstAdapter : BaseQuickAdapter<IndexFirstBean.ResultBean, BaseViewHolder>(R.layout.user_item_my_index_first) {


    override fun convert(helper: BaseViewHolder, item: IndexFirstBean.ResultBean) {
        ImageLoader.loadImage(mContext,helper.getView(R.id.image_shop),item.thumb)
        helper.setText(R.id.tv_shop_name,item.name)
        // Distance is the Double's string form plus "km", so 1.5 shows as "1.5km".
        helper.setText(R.id.tv_juli,item?.juli.toString()+"km")
        helper.setText(R.id.tv_address,item?.summary)
        helper.setText(R.id.tv_price_card,"¥"+item?.price)
        // Discount appears as a Double inside fixed text, so 5 shows as "5.0".
        helper.setText(R.id.tv_discount,"首单立减"+item?.discounts+"元")
    }


}
