/*
 * initLogic puts four log fragments into a pager and binds the tab strip to it. setListener only
 * wires the back button, and the other callbacks are empty.
 */
package com.dorromex.yali.ui.shop.main.storebill

import android.content.Context
import android.support.v4.app.Fragment
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.ui.shop.CustomFragmentPagerAdapter
import com.dorromex.yali.ui.shop.main.storebill.consume.balance.BalanceConsumeFragment
import com.dorromex.yali.ui.shop.main.storebill.consume.timecard.TimeCardConsumeFragment
import com.dorromex.yali.ui.shop.main.storebill.recharge.balance.BalanceRechargeFragment
import com.dorromex.yali.ui.shop.main.storebill.recharge.timecard.TimeCardRechargeFragment
import kotlinx.android.synthetic.main.activity_store_bill.*

/**
 * 店铺账单: the store's balance and time-card recharge and consumption logs, one tab each.
 */
class StoreBillActivity : BaseActivity<StoreBillContract.Presenter>(), StoreBillContract.View {

    override fun getLayoutRes(): Int = R.layout.activity_store_bill

    override fun getMPresenter(): StoreBillContract.Presenter = StoreBillPresenter().apply { attachView(this@StoreBillActivity) }

    override fun getContext(): Context = mContext

    override fun initLogic() {
        tv_title.text = "店铺账单"
        val fragments = arrayOf<Fragment>(BalanceRechargeFragment(), TimeCardRechargeFragment(),
                BalanceConsumeFragment(), TimeCardConsumeFragment())
        viewPager.adapter = CustomFragmentPagerAdapter(fragments, supportFragmentManager)
        // A limit equal to the page count (4) keeps every page alive, so switching tabs never
        // destroys and rebuilds a fragment.
        viewPager.offscreenPageLimit = fragments.size
        // Titles match the fragments array by index, for example 0 is 余额充值 with
        // BalanceRechargeFragment and 3 is 计次卡消费 with TimeCardConsumeFragment. Reordering one
        // requires reordering the other.
        tabLayout.setViewPager(viewPager, arrayOf("余额充值", "计次卡充值", "余额消费", "计次卡消费"))
    }

    override fun setListener() {
        image_back.setOnClickListener { finish() }
    }

    override fun processLogic() {
    }

    override fun onEmpty() {
    }

    override fun onError() {
    }
}
