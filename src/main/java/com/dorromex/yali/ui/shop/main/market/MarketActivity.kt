/*
 * Marketing management screen that shows a titled header with a back button and two rows, one
 * opening the coupon screen and one opening the plan screen. It attaches its presenter during view
 * setup and shows presenter failures as short toasts.
 */
package com.dorromex.yali.ui.shop.main.market

import android.content.Intent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.dorromex.yali.R
import com.dorromex.yali.base.BaseKActivity
import com.dorromex.yali.ui.shop.main.market.coupon.CouponActivity
import com.dorromex.yali.ui.shop.main.market.plan.PlanActivity
import com.dorromex.yali.util.utilcode.ToastUtils

class MarketActivity : BaseKActivity(),MarketContract.View {
    override fun layoutId(): Int {
        return R.layout.activity_marketing
    }

    /**
     * Built on first access, which is the attachView call in initView, with this activity as its
     * context.
     */
    val mPresenter: MarketPresenter by lazy { MarketPresenter(this) }

    override fun initView() {
        val tv_title = findViewById<TextView>(R.id.tv_title)
        tv_title.text = "营销管理"
        val image_back = findViewById<ImageView>(R.id.image_back)
        image_back.setOnClickListener { finish() }
        mPresenter.attachView(this)

        val ll_coupon = findViewById<LinearLayout>(R.id.ll_coupon)
        ll_coupon.setOnClickListener { val intent = Intent(mContext, CouponActivity::class.java)
            startActivity(intent) }

        val ll_activity = findViewById<LinearLayout>(R.id.ll_activity)
        ll_activity.setOnClickListener { val intent = Intent(mContext, PlanActivity::class.java)
            startActivity(intent) }
    }
    override fun onFail(msg: String) {
        ToastUtils.showShort(msg)
    }
    override fun initData() {
    }
}
