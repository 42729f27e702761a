/*
 * Fills each coupon row with its name, expiry date, platform-or-store label, type label with
 * amount or discount, and claim-button state. The detail icon's click is registered on every row,
 * but the claim button's click only on unclaimed rows. Both clicks reach the activity's item-child
 * listener.
 */
package com.dorromex.yali.ui.user.index.shopdetail.couponcentre

import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R

class CouponCentreAdapter: BaseQuickAdapter<CouponCentreBean.ResultBean, BaseViewHolder>(R.layout.user_item_my_coupon){


    override fun convert(helper: BaseViewHolder, item: CouponCentreBean.ResultBean) {
        helper.setText(R.id.tv_coupon_name,item.name)
        helper.setText(R.id.tv_expire_time,"有效期至："+item.expire_time)
        helper.addOnClickListener(R.id.iv_detail)
        val store_logo: TextView = helper.getView(R.id.tv_logo)
        // A store_id of "0" gets the platform label; any other value gets the store label.
        if (item.store_id.equals("0")){
            helper.setText(R.id.tv_store_name,"[平台券]")
        }else{
            helper.setText(R.id.tv_store_name,"[店铺券]")
        }

        // Types 1, 3 and 4 show amount and keep the logo view visible. Type 2 shows discount with
        // a suffix and hides the logo while keeping its space. Any other type leaves whatever a
        // recycled view last showed.
        when(item.coupon_type){

            "1"->{
                helper.setText(R.id.tv_amount_type,"满减券")
                helper.setText(R.id.tv_amount,item.amount)
                store_logo.visibility = View.VISIBLE
            }
            "2"->{
                helper.setText(R.id.tv_amount_type,"折扣券")
                helper.setText(R.id.tv_amount,""+item.discount+"折")
                store_logo.visibility = View.INVISIBLE
            }
            "3"->{
                helper.setText(R.id.tv_amount_type,"无门槛券")
                helper.setText(R.id.tv_amount,item.amount)
                store_logo.visibility = View.VISIBLE
            }
            "4"->{
                helper.setText(R.id.tv_amount_type,"赠品券")
                helper.setText(R.id.tv_amount,item.amount)
                store_logo.visibility = View.VISIBLE
            }

        }
        val tv_use_immediately: TextView = helper.getView(R.id.tv_use_immediately)
         // A claimed coupon keeps the same colour and background and changes only its text. It
         // registers no click, so only unclaimed rows report button taps.
         when(item.is_get){

             "0"->
            {
                tv_use_immediately.text = "领取"
                tv_use_immediately.setTextColor(mContext.resources.getColor(R.color.white))
                tv_use_immediately.background = mContext.resources.getDrawable(R.drawable.bg_coupon)
                helper.addOnClickListener(R.id.tv_use_immediately)
            }
             "1"->
                 {
                     tv_use_immediately.text = "已领取"
                     tv_use_immediately.setTextColor(mContext.resources.getColor(R.color.white))
                     tv_use_immediately.background = mContext.resources.getDrawable(R.drawable.bg_coupon)
                 }

        }
    }
}
