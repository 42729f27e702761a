/*
 * Binds each holiday entry to a list row. It loads the thumbnail through ImageLoader and sets the
 * title and summary. The price string is split at the dot so the whole part and the decimal part
 * go into two separate text views.
 */
package com.dorromex.yali.ui.user.index

import android.text.TextUtils
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.util.ImageLoader

class IndexHolidayAdapter : BaseQuickAdapter<IndexBean.HolidayBean, BaseViewHolder>(R.layout.user_item_index_holiday) {

    override fun convert(helper: BaseViewHolder, item: IndexBean.HolidayBean) {
        //图片
        val ivThumb = helper.getView<ImageView>(R.id.iv_thumb)
        ImageLoader.loadImage(mContext, ivThumb, item.thumb)
        //标题
        helper.setText(R.id.tv_title, item.name)
        //内容
        helper.setText(R.id.tv_content, item.summary)
        //价格
        var mPriceFirst = "0"
        var mPriceLast = "00"
        // A price of "12.5" shows "12" and ".5", and "30" shows "30" and ".00". An empty price
        // shows "0" and ".00". A price with two or more dots splits into three or more parts, so
        // both defaults stay.
        if (!TextUtils.isEmpty(item.price)) {
            val mPriceList = item.price!!.split(".")
            if (mPriceList.size == 2) {
                mPriceFirst = mPriceList[0]
                mPriceLast = mPriceList[1]
            } else if (mPriceList.size == 1) {
                mPriceFirst = mPriceList[0]
            }
        }
        helper.setText(R.id.tv_price_first, mPriceFirst)
        helper.setText(R.id.tv_price_last, ".$mPriceLast")
    }
}
