/*
 * Fills one coupon row. It always sets the name and the expiry line. It then uses coupon_type to
 * choose the type label, the amount text and whether the threshold line shows. Types 1, 3 and 4
 * show amount as given, and type 2 shows discount followed by 折. Type 3 hides the threshold line,
 * and the other types show it built from norm.
 */
package com.dorromex.yali.ui.user.productdetail.couponList

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.ui.user.productdetail.submitorder.UserCouponsBean

/**
 * 优惠劵页面适配器
 *
 */
class CouponListAdapter : BaseQuickAdapter<UserCouponsBean, BaseViewHolder>(R.layout.user_item_coupons_list) {
    override fun convert(helper: BaseViewHolder, item: UserCouponsBean) {
        helper.setText(R.id.tv_coupon_title, item.name)
        helper.setText(R.id.tv_expire_time, "有效期至：${item.expire_time}")
        // The view is fetched once so that each branch can set its visibility.
        var tv_man = helper.getView(R.id.tv_man) as TextView

        /**
         * 优惠券类型 1-满减券 2-折扣券 3-无门槛券 4-赠品券
         */
        when (item.coupon_type) {
            "1" -> {
                // Example: norm "100" gives "满100元可用".
                helper.setText(R.id.tv_title, "满减券")
                helper.setText(R.id.tv_money, item.amount)
                helper.setText(R.id.tv_man, "满${item.norm}元可用")
                tv_man.visibility = View.VISIBLE
            }

            "2" -> {
                helper.setText(R.id.tv_title, "折扣券")
                // Example: discount "8.5" gives "8.5折".
                helper.setText(R.id.tv_money, "${item.discount}折")
                helper.setText(R.id.tv_man, "满${item.norm}元可用")
                tv_man.visibility = View.VISIBLE
            }

            "3" -> {
                helper.setText(R.id.tv_title, "无门槛券")
                helper.setText(R.id.tv_money, item.amount)
                // Rows are recycled, so each branch sets the visibility itself. If a type is not
                // listed here, no branch runs, and the row keeps the label, amount and visibility
                // from its last use.
                tv_man.visibility = View.GONE
            }

            "4" -> {
                helper.setText(R.id.tv_title, "赠品券")
                helper.setText(R.id.tv_money, item.amount)
                helper.setText(R.id.tv_man, "满${item.norm}元可用")
                tv_man.visibility = View.VISIBLE
            }
        }
    }
}
