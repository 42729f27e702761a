/*
 * Shows the exchange-record screen, where four order-list fragments (one per status tab) are paged
 * by a ViewPager bound to a sliding tab bar. initLogic does all the setup in order. It sets the
 * title and back button, reads the optional selectTab extra, builds the fragments and adapter, and
 * binds the tabs. Last, it jumps to the tab named by selectTab. Selecting a page calls that
 * fragment's onResume by hand.
 */
package com.dorromex.yali.ui.user.index.shopdetail.integralshop.history

import android.content.Context
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.widget.ImageView
import android.widget.TextView
import com.flyco.tablayout.SlidingTabLayout
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.ui.shop.CustomFragmentPagerAdapter
import com.dorromex.yali.ui.user.index.shopdetail.integralshop.history.orderfragment.UserHistoryOrderItemFragment
import kotlinx.android.synthetic.main.user_activity_history_order.*

class UserHistoryOrderActivity : BaseActivity<UserHistoryOrderContract.Presenter>(), UserHistoryOrderContract.View {
    override fun getMPresenter(): UserHistoryOrderContract.Presenter {
        return UserHistoryOrderPresenter().also { it.attachView(this) }
    }

    private var fragments: Array<Fragment>? = null
    override fun getLayoutRes(): Int {
        return R.layout.user_activity_history_order
    }

    override fun initLogic() {
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        tvTitle.text = "兑换记录"
        findViewById<ImageView>(R.id.image_back).setOnClickListener {
            finish()
        }

        // Without the extra, selectTab keeps its default "1", the first tab.
        if (intent.hasExtra("selectTab")) {
            selectTab = intent.getStringExtra("selectTab")
        }
        var titles = arrayOf("全部", "待发货", "待收货", "已完成")
        // Fragment i is built with getInstance(i), so its index must match titles: 0 is 全部 and 3
        // is 已完成.
        fragments = arrayOf(UserHistoryOrderItemFragment.getInstance(0),
                UserHistoryOrderItemFragment.getInstance(1),
                UserHistoryOrderItemFragment.getInstance(2),
                UserHistoryOrderItemFragment.getInstance(3))

        adapter = CustomFragmentPagerAdapter(fragments, supportFragmentManager)
        viewPager.adapter = adapter

        // With four pages, a limit of 4 keeps every page alive. Swiping away does not destroy the
        // fragments.
        viewPager.offscreenPageLimit = 4
        findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                // Pages kept alive are not resumed again by swiping, so the selected fragment's
                // onResume is called here directly.
                if (!fragments.isNullOrEmpty())
                    fragments!![position].onResume()
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        // Tabs are bound after the adapter is set, because setViewPager reads the pager's pages.
        findViewById<SlidingTabLayout>(R.id.tabLayout).setViewPager(viewPager, titles)
        // selectTab counts from 1, so "3" selects index 2 (待收货). Any other value leaves the tab
        // where binding put it.
        when (selectTab) {
            "1" -> tabLayout.currentTab = 0
            "2" -> tabLayout.currentTab = 1
            "3" -> tabLayout.currentTab = 2
            "4" -> tabLayout.currentTab = 3
        }
    }

    override fun setListener() {
    }

    override fun processLogic() {
    }

    private lateinit var adapter: CustomFragmentPagerAdapter
    // A tab number counted from 1, taken from the selectTab extra when present.
    var selectTab = "1"
    override fun onError() {
    }

    override fun onEmpty() {
    }

    override fun getContext(): Context {
        return mContext
    }
}
