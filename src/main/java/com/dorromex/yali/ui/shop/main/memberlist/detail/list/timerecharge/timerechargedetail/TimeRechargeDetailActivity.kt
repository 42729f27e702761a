/*
 * Shows one timed card's details and lets the user give that card to a member. processLogic reads
 * the "id" and "uid" extras and asks the presenter for the card. The presenter answers through
 * onCardinfoSuccess, which fills the views. The submit button sends both ids to givecard, and on
 * success the server's message is shown before the screen closes.
 */
package com.dorromex.yali.ui.shop.main.memberlist.detail.list.timerecharge.timerechargedetail

import android.content.Context

import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.util.ImageLoader
import kotlinx.android.synthetic.main.activity_timer_recharge_detail.*

class TimeRechargeDetailActivity : BaseActivity<TimeRechargeDetailContract.Presenter>(), TimeRechargeDetailContract.View {
    // info is the server's message from givecard; the screen closes right after showing it.
    override fun onGiveCardSuccess(info: String) {
        showToast(info)
        finish()
    }

    override fun onError() {
    }

    override fun onEmpty() {
    }


    override fun getContext(): Context {
        return getMContext()
    }

    // Builds a new presenter and attaches this view on every call, so cardinfo and givecard each
    // run on their own instance.
    override fun getMPresenter(): TimeRechargeDetailContract.Presenter {
        val p = TimeRechargeDetailPresenter()
        p.attachView(this)
        return p
    }

    override fun getLayoutRes(): Int = R.layout.activity_timer_recharge_detail

    override fun initLogic() {
        image_back.setOnClickListener { finish() }
        tv_title.text="次卡充值详情"
    }

    // Filled from intent extras in processLogic, then read by the submit click, so both must hold
    // the ids that givecard needs.
    var id=""
    var uid=""
    override fun setListener() {

        tv_submit.setOnClickListener {
            getMPresenter().givecard(id,uid)
        }
    }

    override fun processLogic() {
        id=intent.getStringExtra("id")
        uid=intent.getStringExtra("uid")
        getMPresenter().cardinfo(id)

    }

    override fun onCardinfoSuccess(bean: TimeRechargeDetailBean) {
        ImageLoader.loadImage(getMContext(),iv_image,bean.images)
        tv_name.text=bean.name
        tv_desc.text=bean.desc
        // Only type "3" shows the count in num; any other type, including null, shows the
        // unlimited-uses label.
        if(bean.type.equals("3")){
            tv_num.text=bean.num
        }else{
            tv_num.text="不限次数"
        }
        tv_price.text=bean.price
        // end_time is inserted as a month count, so "6" reads as valid for 6 months from the day
        // after purchase.
        tv_time.text="自购买次日起"+bean.end_time+"个月内有效"
    }
}
