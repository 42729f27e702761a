/*
 * Binds a shop coupon to a row. The row shows the name, the expiry date, a type label and value
 * picked by coupon_type, and a claim button picked by is_get. iv_detail taps always reach the
 * adapter's child click listener, but tv_text taps are registered only for unclaimed coupons.
 */
package com.dorromex.yali.ui.user.index.shopdetail

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R

class UserCouponAdapter : BaseQuickAdapter<UserShopDetailBean.CouponBean, BaseViewHolder>(R.layout.user_item_coupon) {
    override fun convert(helper: BaseViewHolder, item: UserShopDetailBean.CouponBean) {
        helper.setText(R.id.tv_name,item.name)
        helper.setText(R.id.tv_expire_time,"有效期至："+item.expire_time)
        val tv_logo = helper.getView<TextView>(R.id.tv_logo)
        helper.addOnClickListener(R.id.iv_detail)
        // Types "1", "3" and "4" show amount with tv_logo visible. Type "2" shows discount plus a
        // suffix, so "8" becomes 8折, and makes tv_logo INVISIBLE, which keeps its space. Any other
        // type changes none of these views.
        when(item.coupon_type){
            "1"-> {
                helper.setText(R.id.tv_type,"满减券")
                helper.setText(R.id.tv_number,item.amount)
                tv_logo.visibility = View.VISIBLE
            }
            "2"-> {
                helper.setText(R.id.tv_type,"折扣券")
                helper.setText(R.id.tv_number,item.discount+"折")
                tv_logo.visibility = View.INVISIBLE
            }
            "3"-> {
                helper.setText(R.id.tv_type,"无门槛券")
                helper.setText(R.id.tv_number,item.amount)
                tv_logo.visibility = View.VISIBLE
            }
            "4"-> {
                helper.setText(R.id.tv_type,"赠品券")
                helper.setText(R.id.tv_number,item.amount)
                tv_logo.visibility = View.VISIBLE
            }
        }
        val tv_text = helper.getView<TextView>(R.id.tv_text)
        // When is_get is "1", this bind adds no tv_text click listener, and values other than "0"
        // or "1" leave the previous text.
        when(item.is_get){
            "0"->{
                tv_text.text = "领取"
                helper.addOnClickListener(R.id.tv_text)
            }
            "1"->{
                tv_text.text = "已领取"
            }
        }
    }
}
