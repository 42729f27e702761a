package com.dorromex.yali.ui.shop.main.market.coupon.detail.userdetail

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.ui.shop.main.memberlist.detail.item.coupon.coupondetail.CouponDetailBean

/**
 * One coupon-use record a row, on the coupon row layout (as the member coupon-use list).
 */
class CouponUserDetailAdapter:BaseQuickAdapter<CouponDetailBean.ResultBean,BaseViewHolder>(R.layout.item_coupon){
    override fun convert(helper: BaseViewHolder, item: CouponDetailBean.ResultBean) {
        when(item.coupon_type){
            "1" -> helper.setText(R.id.text_coupon_type, "满减券")
            "2" -> helper.setText(R.id.text_coupon_type, "折扣券")
            "3" -> helper.setText(R.id.text_coupon_type, "无门槛券")
            "4" -> helper.setText(R.id.text_coupon_type, "赠品券")
        }
        helper.setText(R.id.text_coupon_name, item.username)
        helper.setText(R.id.text_date, item.use_time)
    }
}
