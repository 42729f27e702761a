/*
 * Binds one coupon row per ResultBean: name, validity period, a platform or shop label, an
 * optional shortened shop name, a type-specific figure, and an action button styled by the
 * adapter-wide status. The detail icon, and the action button when status is "1", are registered
 * as child clicks for the owning list to handle. Each row first hides the three shop-name views,
 * because a recycled holder keeps the visibility of the row it showed before.
 */
package com.dorromex.yali.ui.user.mine.mycoupon.mycouponfragment

import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R

import org.jetbrains.anko.textColor

class UserMyCouponItemAdapter : BaseQuickAdapter<UserMyCouponItemBean.ResultBean, BaseViewHolder>(R.layout.user_item_my_coupon) {
    /**
     * Applies to every row at once, not per item; a change only affects rows bound afterwards.
     */
    var status = "1"//1可用，2不可用
    override fun convert(helper: BaseViewHolder, item: UserMyCouponItemBean.ResultBean) {
        helper.setText(R.id.tv_name, item.name)
        // Start and expire times are joined with a "-" between them.
        helper.setText(R.id.tv_expire_time, "有效期至：${item.start_time}-${item.expire_time}")
        helper.addOnClickListener(R.id.iv_detail)
        var ivLogo = helper.getView(R.id.tv_logo) as TextView
        var tv1 = helper.getView(R.id.tv_store_name_1) as TextView
        var tv2 = helper.getView(R.id.tv_store_name_2) as TextView
        var tv3 = helper.getView(R.id.tv_store_name_3) as TextView
        tv1.visibility = View.GONE
        tv2.visibility = View.GONE
        tv3.visibility = View.GONE
        // store_id "0" marks a platform coupon, which shows no shop name.
        if (item.store_id == "0") {
            helper.setText(R.id.iv_logo, "[平台券]")

        } else {
            helper.setText(R.id.iv_logo, "[店铺券]")

            // Example: a 12-character name keeps its first 10 characters plus "...", while a
            // 10-character name stays whole.
            var showName = if (item.store_name.length > 10) {
                item.store_name.subSequence(0, 10).toString() + "..."
            } else {
                item.store_name
            }
            tv1.visibility = View.VISIBLE
            tv2.visibility = View.VISIBLE
            tv3.visibility = View.VISIBLE
            tv2.text = showName
        }
        // A coupon_type outside 1 to 4 leaves tv_store_name_update, tv_show_num and tv_logo as the
        // recycled row left them.
        when (item.coupon_type) {
            "1" -> {//满减券
                helper.setText(R.id.tv_store_name_update, "满减券")
                helper.setText(R.id.tv_show_num, item.amount)
                ivLogo.visibility = View.VISIBLE
            }
            "2" -> {//折扣券
                helper.setText(R.id.tv_store_name_update, "折扣券")
                helper.setText(R.id.tv_show_num, "${item.discount}折")
                ivLogo.visibility = View.INVISIBLE
            }
            "3" -> {//无门槛券
                helper.setText(R.id.tv_store_name_update, "无门槛券")
                helper.setText(R.id.tv_show_num, item.amount)
                ivLogo.visibility = View.VISIBLE
            }
            "4" -> {//赠品券
                helper.setText(R.id.tv_store_name_update, "赠品券")
                helper.setText(R.id.tv_show_num, item.amount)
                ivLogo.visibility = View.VISIBLE
            }
        }

        var show_status = helper.getView(R.id.tv_show_status) as TextView
        when (status) {
            "1" -> {//可用
                show_status.text = "立即使用"
                show_status.textColor = mContext.resources.getColor(R.color.white)
                show_status.background = mContext.resources.getDrawable(R.drawable.bg_coupon)
                // Only usable coupons register the button as a child click target.
                helper.addOnClickListener(R.id.tv_show_status)
            }
            "2" -> {//不可用
                show_status.text = "不可用"
                show_status.textColor = mContext.resources.getColor(R.color.color_999)
                show_status.background = mContext.resources.getDrawable(R.drawable.bg_coupon_2)
            }
        }
    }
}
