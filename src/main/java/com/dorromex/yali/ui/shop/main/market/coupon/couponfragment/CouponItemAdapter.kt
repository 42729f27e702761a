/*
 * Renders one coupon row: a type label chosen by coupon_type, an availability sentence built from
 * usetime_type and its matching time_N field, and an action label taken from the list-wide status.
 * The fragment sets status before rows bind. Taps on the relative view reach the fragment's
 * child-click listener.
 */
package com.dorromex.yali.ui.shop.main.market.coupon.couponfragment

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R

class CouponItemAdapter :BaseQuickAdapter<CouponItemBean.ResultBean, BaseViewHolder>(R.layout.item_coupon_market){

    /**
     * One value for all rows: "0", "1" or "2" picks the action label. Any other value leaves that
     * text as the view already holds it.
     */
    var status = ""

    override fun convert(helper: BaseViewHolder, item: CouponItemBean.ResultBean) {
        // An unmatched coupon_type sets no text, so the view keeps whatever text it already had.
        when(item.coupon_type){
            "1"->{
                helper.setText(R.id.text_price,"满减券")
            }
            "2"->{
                helper.setText(R.id.text_price,"折扣券")
            }
            "3"->{
                helper.setText(R.id.text_price,"无门槛券")
            }
            "4"->{
                helper.setText(R.id.text_price,"赠品券")
            }
        }
        helper.setText(R.id.text_name,item.name)

        when(item.usetime_type){
            "1"->{
                // time_1 must hold a comma pair, e.g. "08:00,22:00" gives time[0]="08:00" and
                // time[1]="22:00". Without a comma, time[1] throws.
                var time = item.time_1!!.split(",")

                helper.setText(R.id.text_time,"每天"+time[0]+"至"+time[1]+"可用")
            }
            "2"->{
                helper.setText(R.id.text_time,"每周"+item.time_2+"可用")
            }
            "3"->{
                helper.setText(R.id.text_time,"每月"+item.time_3+"号可用")
            }
            "4"->{
                // time_4 is split the same way, with the end value put on a second line.
                var time = item.time_4!!.split(",")

                helper.setText(R.id.text_time,time[0]+"至\n"+time[1]+"可用")
            }
            "5"->{
                helper.setText(R.id.text_time,"领取后"+item.time_5+"天内有效")
            }
        }

        when(status){
            "0"->{
                helper.setText(R.id.text,"发行")
            }
            "1"->{
                helper.setText(R.id.text,"停止发行")
            }
            "2"->{
                helper.setText(R.id.text,"删除")
            }
        }
        // Registers the view so that clicks on it go to the fragment's onItemChildClick rather
        // than onItemClick.
        helper.addOnClickListener(R.id.relative)
    }
}
