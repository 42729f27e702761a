/*
 * Renders each coupon row with a text line built from its coupon_type and a selected or unselected
 * icon. The issuer label reads platform when type is 0 and shop otherwise. Taps on the icon are
 * registered as child clicks on the adapter.
 */
package com.dorromex.yali.wedget

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.ui.user.productdetail.submitCarOrder.CouponsBean

class CouponAdapter : BaseQuickAdapter<CouponsBean, BaseViewHolder>(R.layout.item_select_coupon) {
    /**
     * 0 labels every row as a platform coupon; any other value labels it as a shop coupon. It is
     * read on each bind.
     */
    var type = 0
    override fun convert(helper: BaseViewHolder, couponsBean: CouponsBean) {
        val imageView = helper.getView<ImageView>(R.id.im_select)
        val tvCoupon = helper.getView<TextView>(R.id.tv_coupon)
        helper.addOnClickListener(R.id.im_select)
        var shopName = "平台"
        when (type) {
            0 -> shopName = "平台"
            else -> shopName = "店铺"
        }
        // Codes other than "1" to "4" yield null, so the text view is left unchanged for that row.
        when(couponsBean.coupon_type){
            "1" -> "[${shopName}满减券]该优惠券满¥${couponsBean.norm}享受优惠¥${couponsBean.amount}"
            "2" -> "[${shopName}折扣券]该优惠券满¥${couponsBean.norm}享受${couponsBean.discount}折"
            "3" -> "[${shopName}无门槛券]该优惠券享受优惠¥${couponsBean.amount}"
            "4" -> "[${shopName}赠品券]该优惠券享受优惠¥${couponsBean.amount}"
            else -> null
        }?.apply {
            tvCoupon.text = this
        }
        if (couponsBean.isSelected)
        imageView.setImageResource(R.mipmap.rb_but_s)
        else imageView.setImageResource(R.mipmap.rb_but_n)
    }
}
