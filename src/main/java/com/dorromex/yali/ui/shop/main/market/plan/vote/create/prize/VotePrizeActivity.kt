/*
 * Shows the prize screen for creating a vote. It sets the title, closes when the back button is
 * tapped and attaches a lazily built presenter. It loads nothing in initData and shows any failure
 * message as a short toast.
 */
package com.dorromex.yali.ui.shop.main.market.plan.vote.create.prize

import com.dorromex.yali.R
import com.dorromex.yali.base.BaseKActivity
import com.dorromex.yali.util.utilcode.ToastUtils
import kotlinx.android.synthetic.main.activity_vote_prize.*

/**
 * 投票-活动奖品
 */
class VotePrizeActivity : BaseKActivity(), VotePrizeContract.View{
    override fun layoutId(): Int {
        return R.layout.activity_vote_prize
    }

    val mPresenter: VotePrizePresenter by lazy { VotePrizePresenter(this) }

    override fun initView() {
        tv_title.text = "活动奖品"
        image_back.setOnClickListener {
            finish()
        }
        mPresenter.attachView(this)
    }

    override fun initData() {
    }

    override fun onFail(msg: String) {
        ToastUtils.showShort(msg)
    }
}
