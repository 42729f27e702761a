/*
 * Binds each holiday item to a grid cell: photo, name and summary. The price is shown as a whole
 * part and a fractional part in separate text views.
 */
package com.dorromex.yali.ui.user.index.holiday

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.util.ImageLoader

class HolidayAdapter  : BaseQuickAdapter<HolidayBean.ResultBean, BaseViewHolder>(R.layout.user_item_my_holiday) {

    override fun convert(helper: BaseViewHolder, item: HolidayBean.ResultBean) {
        ImageLoader.loadImage(mContext, helper.getView(R.id.ivPhoto), item.thumb)
        helper.setText(R.id.tvName, item.name)
        helper.setText(R.id.tvContent, item.summary)
        var int = "0"
        var decimal = "00"
        // For example, "12.5" shows "12" and ".5", and "30" shows "30" and ".00". An empty price,
        // or one with more than one dot, keeps "0" and ".00".
        if (!TextUtils.isEmpty(item.price)) {
            val splitPrice = item.price.split(".")
            if (splitPrice.size == 2) {
                int = splitPrice.get(0)
                decimal = splitPrice.get(1)
            } else if (splitPrice.size == 1) {
                int = splitPrice.get(0)
            }
        }
        helper.setText(R.id.tvInt, int)
        helper.setText(R.id.tvDecimal, ".${decimal}")
    }
}
