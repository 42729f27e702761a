/*
 * Builds the order screen as a tabbed pager of nine child lists, with a title strip and a search
 * entry. The first eight pages are OrderItemFragment instances and the last is a
 * RefundOrderItemFragment. Each page is built from a number passed to getInstance. Selecting a
 * page calls that page's onResume directly. Tapping the search bar opens SearchResultActivity.
 */
package com.dorromex.yali.ui.shop.order

import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager

import com.dorromex.yali.R
import com.dorromex.yali.base.BaseKFragment
import com.dorromex.yali.ui.shop.CustomFragmentPagerAdapter
import com.dorromex.yali.ui.shop.order.orderfragment.OrderItemFragment
import com.dorromex.yali.ui.shop.order.refundorderfragment.RefundOrderItemFragment
import com.dorromex.yali.ui.shop.order.searchresult.SearchResultActivity
import kotlinx.android.synthetic.main.fragment_order.*

class OrderFragment : BaseKFragment(), OrderContract.View {

    override fun getLayoutId(): Int {
       return R.layout.fragment_order
    }

    // Created on first use, which is the attachView call in initView.
    val mPresenter by lazy {
        OrderPresenter(mContext)
    }

    override fun onFail(msg: String) {
    }

    private var fragments: Array<Fragment>? = null

    override fun initView() {
        mPresenter.attachView(this)
        // Titles and fragments are matched by index, so both arrays must keep the same order and
        // length of nine.
        val mTitles = arrayOf("全部", "待买家付款", "待买家拼团", "待发货","待买家收货","待核销","待买家评价","买家已评价","售后服务")
        // Each number goes to the child's getInstance, and its meaning is defined there.
        fragments = arrayOf(
                OrderItemFragment.getInstance(1),
                OrderItemFragment.getInstance(0),
                OrderItemFragment.getInstance(190),
                OrderItemFragment.getInstance(200),
                OrderItemFragment.getInstance(201),
                OrderItemFragment.getInstance(2019),
                OrderItemFragment.getInstance(202),
                OrderItemFragment.getInstance(205),
                RefundOrderItemFragment.getInstance(666)

        )
        adapter = CustomFragmentPagerAdapter(fragments!!, childFragmentManager)
        viewPager.adapter = adapter
        // With nine pages, a limit of eight keeps every page alive whichever page is shown.
        viewPager.offscreenPageLimit = 8
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float,
                                        positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                if (fragments != null && fragments!!.isNotEmpty()) {

                    // Invokes onResume by hand on the newly selected page, so it runs its resume
                    // work on each switch even though the pager keeps it alive.
                    fragments!![position].onResume()
                }
            }
        })
        tabLayout.setViewPager(viewPager, mTitles)
    }
    override fun lazyLoad() {
        // The search click handler is attached in lazyLoad, not in initView.
        ll_search.setOnClickListener {
            var intent=Intent(mContext,SearchResultActivity::class.java)
            startActivity(intent)
        }
    }
    // Assigned in initView before any use.
    private lateinit var adapter: CustomFragmentPagerAdapter
}
