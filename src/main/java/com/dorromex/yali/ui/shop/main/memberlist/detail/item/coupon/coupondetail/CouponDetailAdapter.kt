/*
 * Binds usage records into the same item_coupon row layout as CouponAdapter, reusing its views for
 * different fields.
 */
package com.dorromex.yali.ui.shop.main.memberlist.detail.item.coupon.coupondetail

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R

class CouponDetailAdapter : BaseQuickAdapter<CouponDetailBean.ResultBean, BaseViewHolder>(R.layout.item_coupon) {

    override fun convert(helper: BaseViewHolder, item: CouponDetailBean.ResultBean) {
        // Same code-to-label mapping as CouponAdapter.
        when(item.coupon_type){
            "1" -> helper.setText(R.id.text_coupon_type, "满减券")
            "2" -> helper.setText(R.id.text_coupon_type, "折扣券")
            "3" -> helper.setText(R.id.text_coupon_type, "无门槛券")
            "4" -> helper.setText(R.id.text_coupon_type, "赠品券")
        }
        // The name slot shows the member's username and the date slot shows use_time as received.
        helper.setText(R.id.text_coupon_name, item.username)
        helper.setText(R.id.text_date, item.use_time)
    }
}
