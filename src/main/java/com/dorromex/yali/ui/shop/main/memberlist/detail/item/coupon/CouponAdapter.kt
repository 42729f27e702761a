/*
 * Fills one coupon row from a CouponBean.ResultBean: a type label chosen by coupon_type, the name,
 * and a validity sentence built from whichever time_N field matches usetime_type.
 */
package com.dorromex.yali.ui.shop.main.memberlist.detail.item.coupon

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R

class CouponAdapter : BaseQuickAdapter<CouponBean.ResultBean, BaseViewHolder>(R.layout.item_coupon) {

    override fun convert(helper: BaseViewHolder, item: CouponBean.ResultBean) {

        // Codes "1" to "4" each map to a fixed Chinese label; any other code sets no type text.
        when(item.coupon_type){
            "1" -> helper.setText(R.id.text_coupon_type, "满减券")
            "2" -> helper.setText(R.id.text_coupon_type, "折扣券")
            "3" -> helper.setText(R.id.text_coupon_type, "无门槛券")
            "4" -> helper.setText(R.id.text_coupon_type, "赠品券")
        }
        helper.setText(R.id.text_coupon_name, item.name)

        when(item.usetime_type){
            "1" -> {
                // Expects time_1 as "start,end", e.g. "09:00,18:00" becomes "每天09:00至18:00可用"; a
                // null value throws here.
                val time_1 = item.time_1!!
                val split = time_1.split(",")
                helper.setText(R.id.text_date, "每天"+split[0]+"至"+split[1]+"可用")
            }
            "2" -> helper.setText(R.id.text_date, "每周"+item.time_2+"可用")
            "3" -> helper.setText(R.id.text_date, "每月"+item.time_3+"号可用")
            "4" -> {
                // Same "start,end" shape as time_1, but the two parts go on separate lines.
                val time_4 = item.time_4!!
                val split = time_4.split(",")
                helper.setText(R.id.text_date, split[0]+"至\n"+split[1]+"可用")
            }
            "5" -> helper.setText(R.id.text_date, "领取后"+item.time_5+"天内有效")
        }

    }
}
