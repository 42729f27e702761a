/*
 * Shows the user's orders as eight swipeable tabs, each a fragment filtered by an order status
 * code, with the last tab for refund orders. initLogic builds the fragments, binds them to the
 * ViewPager and tab strip, and then opens the tab that matches the "selectTab" extra. When a kept
 * page is selected again, it is forced to reload. processLogic wires the search bar, and the
 * presenter attached here holds no logic of its own.
 */
package com.dorromex.yali.ui.user.mine.order

import android.content.Context
import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager

import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.ui.shop.CustomFragmentPagerAdapter
import com.dorromex.yali.ui.user.mine.order.orderfragment.UserOrderItemFragment
import com.dorromex.yali.ui.user.mine.order.refundorderfragment.UserRefundOrderItemFragment
import com.dorromex.yali.ui.user.mine.order.searchresult.UserSearchResultActivity
import kotlinx.android.synthetic.main.user_activity_order.*

class UserOrderActivity : BaseActivity<UserOrderContract.Presenter>(), UserOrderContract.View {
    override fun getContext(): Context = mContext

    override fun onEmpty() {
    }

    override fun onError() {
    }

    override fun setListener() {
    }

    override fun initLogic() {
        tv_title.text = "我的订单"
        image_back.setOnClickListener {
            finish()
        }
        // The intent must carry a "selectTab" string, or the !! throws. That value replaces the
        // default "1" before any tab is chosen.
        selectTab = intent.getStringExtra("selectTab")!!
        val mTitles = arrayOf("全部", "待付款", "待拼团", "待发货", "待收货","待使用", "待评价", "售后服务")


        // The array index is the tab index, so the order here must match mTitles. The code given
        // to each fragment is the same string that selectTab uses to pick that tab.
        fragments = arrayOf(
            UserOrderItemFragment.getInstance(1),   //全部
            UserOrderItemFragment.getInstance(0),   //待付款
            UserOrderItemFragment.getInstance(190),  //待拼团
            UserOrderItemFragment.getInstance(200),   //待发货
            UserOrderItemFragment.getInstance(201),   //待收货
            UserOrderItemFragment.getInstance(2019),   //待使用
            UserOrderItemFragment.getInstance(202),   //待评价
            UserRefundOrderItemFragment.getInstance(666)  //售后服务
        )
        adapter =
            CustomFragmentPagerAdapter(fragments, supportFragmentManager)
        viewPager.adapter = adapter
        // With eight pages, up to five on each side of the current one stay alive. From tab 0,
        // tabs 1–5 are kept, while tabs 6 and 7 are rebuilt when reached.
        viewPager.offscreenPageLimit = 5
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
                //动态更新数据
                if(fragments != null && fragments!!.isNotEmpty()){
                    // Calling onResume directly makes a page that was kept offscreen reload its
                    // data when it is selected again.
                    // A page not yet attached (the first selection, in onCreate) loads in its own onResume.
                    if (fragments!![position].isAdded) fragments!![position].onResume()
                }
            }
        })
        // Must run after the adapter is set, and mTitles gives one title per fragment.
        tabLayout.setViewPager(viewPager, mTitles)
        // For example, "201" selects tab 4, whose fragment was built with 201. Any unlisted value
        // leaves the strip on its current tab.
        when (selectTab) {  //这里便于点击不同状态进入直接到不同选项卡
            "0" -> {
                tabLayout.currentTab = 1
            }

            "190" -> {
                tabLayout.currentTab = 2
            }
            "200" -> {
                tabLayout.currentTab = 3
            }

            "201" -> {
                tabLayout.currentTab = 4
            }

            "2019" -> {
                tabLayout.currentTab = 5
            }
            "202" -> {
                tabLayout.currentTab = 6
            }

            "666" -> {
                tabLayout.currentTab = 7
            }
            "1" -> {
                tabLayout.currentTab = 0
            }
        }

    }

    override fun processLogic() {
        // Opens the search screen with no extras.
        ll_search.setOnClickListener {
            val intent = Intent(mContext,UserSearchResultActivity::class.java)
            startActivity(intent)
        }
    }

    // Each call builds a fresh presenter and attaches this activity as its view.
    override fun getMPresenter(): UserOrderContract.Presenter {
        val presenter = UserOrderPresenter()
        presenter.attachView(this)
        return presenter
    }

    override fun getLayoutRes(): Int {
        return R.layout.user_activity_order
    }

    private lateinit var adapter: CustomFragmentPagerAdapter
    // Stays null until initLogic fills it, which is why the page listener checks it.
    private var fragments:Array<Fragment>? = null
    var selectTab = "1"//点击不同状态进入直接到不同选项卡


}
