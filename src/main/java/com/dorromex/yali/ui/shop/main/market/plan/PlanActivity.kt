/*
 * Shows a menu screen with three rows, each opening the vote, help or bargain screen through an
 * explicit Intent, and a back image that finishes it. The presenter is attached during initView,
 * and failures passed to onFail appear as a short toast.
 */
package com.dorromex.yali.ui.shop.main.market.plan

import android.content.Intent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.dorromex.yali.R
import com.dorromex.yali.base.BaseKActivity
import com.dorromex.yali.ui.shop.main.market.plan.bargain.BargainActivity
import com.dorromex.yali.ui.shop.main.market.plan.help.HelpActivity
import com.dorromex.yali.ui.shop.main.market.plan.vote.VoteActivity
import com.dorromex.yali.util.utilcode.ToastUtils

class PlanActivity : BaseKActivity(), PlanContract.View {
    /**
     * The lazy delegate builds the presenter, with this activity as its Context, on first access,
     * which is the attachView call in initView.
     */
    val mPresenter by lazy { PlanPresenter(this) }
    override fun initView() {
        findViewById<TextView>(R.id.tv_title).text = "活动管理"
        findViewById<ImageView>(R.id.image_back).setOnClickListener { finish() }
        mPresenter.attachView(this)
        findViewById<LinearLayout>(R.id.ll_vote).setOnClickListener { startActivity(Intent(mContext, VoteActivity::class.java)) }
        findViewById<LinearLayout>(R.id.ll_help).setOnClickListener { startActivity(Intent(mContext, HelpActivity::class.java)) }
        findViewById<LinearLayout>(R.id.ll_bargain).setOnClickListener { startActivity(Intent(mContext, BargainActivity::class.java)) }
    }

    override fun layoutId(): Int {
        return R.layout.activity_plan

    }

    override fun initData() {
    }

    override fun onFail(msg: String) {
        ToastUtils.showShort(msg)
    }

}
