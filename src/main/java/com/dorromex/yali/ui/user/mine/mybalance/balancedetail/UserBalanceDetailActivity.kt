/*
 * Shows the wallet balance screen for one balance record passed in the intent under "bean". It
 * shows that record's balance and builds three paged list fragments for the record's store id. The
 * tab strip, the pager and the page-change listener all use the same fragment array. The base
 * class gets the presenter from getMPresenter, which attaches this activity as its view.
 */
package com.dorromex.yali.ui.user.mine.mybalance.balancedetail

import android.content.Context
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager

import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.ui.shop.CustomFragmentPagerAdapter
import com.dorromex.yali.ui.user.mine.mybalance.UserMyBalanceBean
import com.dorromex.yali.ui.user.mine.mybalance.balancedetail.balancedetailfragment.UserBalanceDetailItemBean
import com.dorromex.yali.ui.user.mine.mybalance.balancedetail.balancedetailfragment.UserBalanceDetailItemFragment
import kotlinx.android.synthetic.main.user_activity_balance_detail.*

/**
 * 功能:钱包余额
 */
class UserBalanceDetailActivity : BaseActivity<UserBalanceDetailContract.Presenter>(),
    UserBalanceDetailContract.View {
    // Holds the three page fragments. It is filled in initLogic before the listener that indexes
    // it is registered.
    private var fragments: Array<Fragment>? = null
    private lateinit var adapter: CustomFragmentPagerAdapter

    override fun setListener() {

    }


    override fun getLayoutRes(): Int {
        return R.layout.user_activity_balance_detail
    }


    // Creates a new presenter on each call and attaches this activity to it before returning it.
    override fun getMPresenter(): UserBalanceDetailContract.Presenter {
        return UserBalanceDetailPresenter().apply {
            attachView(this@UserBalanceDetailActivity)
        }

    }

    override fun getContext(): Context {
        return mContext
    }


    override fun initLogic() {
        tv_title.text = "我的余额"
        image_back.setOnClickListener {
            finish()
        }
        // The caller must put a UserMyBalanceBean.ResultBean under "bean". A missing extra or
        // another type makes this cast throw, and a null store_id makes the !! calls below throw.
        var bean: UserMyBalanceBean.ResultBean =
            intent.getSerializableExtra("bean") as UserMyBalanceBean.ResultBean
        tv_name.text = "我的余额"
        tv_balance.text = bean.balance
        // The tab titles (all, income, expense) are in the same order as the index 0, 1, 2 passed
        // to each fragment, so tab n shows the fragment created with n.
        val ss = arrayOf("全部", "收入", "支出")
        fragments =
            arrayOf(UserBalanceDetailItemFragment.getInstance(0, bean.store_id!!),
                UserBalanceDetailItemFragment.getInstance(1, bean.store_id!!),
                UserBalanceDetailItemFragment.getInstance(2, bean.store_id!!)
            )

        adapter = CustomFragmentPagerAdapter(fragments, supportFragmentManager)
        viewPager.adapter = adapter
        // A limit of 3 on each side covers every one of the three pages, so the pager keeps them
        // all.
        viewPager.offscreenPageLimit = 3
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                // Calls the selected page's onResume on every page change. The position indexes
                // the same array the adapter was built from.
                fragments!![position].onResume()
            }
        })
        // Titles are matched to pages by position.
        tabLayout.setViewPager(viewPager, ss)
    }


    override fun onEmpty() {

    }

    override fun onError() {
    }


    override fun onUserfinancialSuccess(bean: UserBalanceDetailItemBean) {

    }

    override fun processLogic() {

    }


}
