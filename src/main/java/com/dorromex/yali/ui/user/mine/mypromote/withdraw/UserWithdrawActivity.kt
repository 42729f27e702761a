/*
 * Shows the user's withdrawable award, withdrawal fee and bound bank card, and lets them submit a
 * withdrawal. Each time the screen resumes it asks the presenter for card data. onUserBankSuccess
 * stores that data and shows either the add-card row or the card row. Submitting calls the
 * presenter's userWithdraw, whose result either shows a success toast or opens BindCardActivity.
 * Tapping the card row passes the stored card data on to BindCardActivity.
 */
package com.dorromex.yali.ui.user.mine.mypromote.withdraw

import android.content.Context
import android.content.Intent
import android.view.View
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.ui.user.mine.mypromote.bindcard.BindCardActivity
import com.dorromex.yali.ui.user.mine.mypromote.withdraw.history.UserMyWithdrawHistoryActivity
import com.dorromex.yali.util.utilcode.ToastUtils
import kotlinx.android.synthetic.main.user_activity_my_withdraw.*

/**
 * 功能：提现界面
 */
class UserWithdrawActivity : BaseActivity<UserWithdrawContract.Presenter>(),
    UserWithdrawContract.View {

    // Set only in onUserBankSuccess, which is also the only place ll_card is made visible, so the
    // card-row click reads it after it has been assigned.
    lateinit var userWithdrawCardBean: UserWithdrawCardBean

    override fun onUserBankSuccess(bean: UserWithdrawCardBean) {
        userWithdrawCardBean = bean
        tv_num.text = String.format("%.2f", bean.award)
        // An empty account name counts as no bound card, so the add row is shown instead of the
        // card details.
        if (bean.account!!.name== "") {
            ll_add.visibility = View.VISIBLE
            ll_card.visibility = View.GONE
        } else {
            ll_add.visibility = View.GONE
            ll_card.visibility = View.VISIBLE
            tv_name.text = "开户名：${bean.account!!.name}"
            tv_card_num.text = "卡号：${bean.account!!.card_num}"
        }
        // Fee is a percentage of the award: with award 100.0 and fee 2.0 this gives 100 * 2 / 100,
        // shown as "提现手续费2.00元".
        tv_fee.text = "提现手续费" + String.format("%.2f", bean.award * bean.fee / 100) + "元"
    }

    override fun onUserWithdrawSuccess(bean: UserWithdrawBean) {
        // Only status "1" counts as success; any other value is handled as a missing card and
        // opens the binding screen.
        if (bean.status == "1") {
            ToastUtils.showShort("提现成功")
        } else {
            ToastUtils.showShort("未绑定银行卡")
            startActivity(Intent(this@UserWithdrawActivity, BindCardActivity::class.java))
        }
    }


    override fun getContext(): Context {
        return mContext
    }

    override fun initLogic() {
        tv_title.text = "提现"
        image_back.setOnClickListener { finish() }
        tv_right.visibility = View.VISIBLE
        tv_right.text = "提现账单"
    }

    override fun setListener() {
        tv_right.setOnClickListener {
            startActivity(Intent(this@UserWithdrawActivity,UserMyWithdrawHistoryActivity::class.java))
        }
        ll_submit.setOnClickListener { mPresenter.userWithdraw() }
        ll_add.setOnClickListener { startActivity(Intent(this@UserWithdrawActivity, BindCardActivity::class.java)) }
        // UserWithdrawCardBean is Serializable, which is what lets it travel as an Intent extra.
        ll_card.setOnClickListener { startActivity(Intent(this@UserWithdrawActivity, BindCardActivity::class.java).
                putExtra("userWithdrawCardBean",userWithdrawCardBean)) }

    }


    override fun processLogic() {
    }

    override fun onResume() {
        super.onResume()
        // Reloading in onResume refreshes the shown card after returning from BindCardActivity.
        mPresenter.userBank()
    }

    override fun onEmpty() {
    }

    override fun onError() {
    }


    override fun useImmersionBar(): Boolean = false

    /**
     * 获取P层实例
     */
    override fun getMPresenter(): UserWithdrawContract.Presenter {
        // Attaching this activity lets the presenter's callbacks reach onUserBankSuccess and
        // onUserWithdrawSuccess.
        return UserWithdrawPresenter().apply { attachView(this@UserWithdrawActivity) }
    }

    /**
     * 获取布局资源ID
     */
    override fun getLayoutRes(): Int {
        return R.layout.user_activity_my_withdraw
    }
}
