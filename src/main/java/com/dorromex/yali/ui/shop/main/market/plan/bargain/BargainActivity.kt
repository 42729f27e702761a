/*
 * Shows three tabbed pages of bargain items in a ViewPager linked to a SlidingTabLayout. Each page
 * is a BargainItemFragment built with index 0, 1 or 2. initView builds the fragments and adapter
 * and sets them on the pager before binding the tab strip. Selecting a page reaches the matching
 * fragment, and the add row opens BargainCreateActivity.
 */
package com.dorromex.yali.ui.shop.main.market.plan.bargain

import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.flyco.tablayout.SlidingTabLayout
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseKActivity
import com.dorromex.yali.ui.shop.CustomFragmentPagerAdapter
import com.dorromex.yali.ui.shop.main.market.plan.bargain.bargainfragment.BargainItemFragment
import com.dorromex.yali.ui.shop.main.market.plan.bargain.create.BargainCreateActivity
import com.dorromex.yali.util.utilcode.ToastUtils

class BargainActivity : BaseKActivity(), BargainContract.View {
    val mPresenter by lazy { BargainPresenter(this) }
    /**
     * Kept in the same order as the tab labels, because the page listener indexes this array by
     * pager position.
     */
    private lateinit var fragments: Array<Fragment>
    private lateinit var adapter: CustomFragmentPagerAdapter
    override fun initView() {
        findViewById<TextView>(R.id.tv_title).text = "砍价活动"
        findViewById<ImageView>(R.id.image_back).setOnClickListener { finish() }
        mPresenter.attachView(this)
        // Labels pair with pages by index, so label 0 names the page from getInstance(0), label 1
        // names the page from getInstance(1), and so on; the counts must stay equal.
        val tabEntities = arrayOf("待生效", "已生效", "已结束")
        this.fragments = arrayOf(BargainItemFragment.getInstance(0), BargainItemFragment.getInstance(1), BargainItemFragment.getInstance(2))
        this.adapter = CustomFragmentPagerAdapter(fragments, supportFragmentManager)
        findViewById<ViewPager>(R.id.viewPager).adapter = adapter
        // There are only three pages, so a limit of 3 keeps every fragment alive when moving
        // between tabs instead of dropping the farthest one.
        findViewById<ViewPager>(R.id.viewPager).offscreenPageLimit = 3
        findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Calls onResume directly on the fragment at the selected position; for example,
                // moving to the third tab reaches fragments[2].
                fragments[position].onResume()
            }
        })

        // Binds the tab strip to the pager that already has its adapter, so each of the three
        // labels maps onto an existing page.
        findViewById<SlidingTabLayout>(R.id.tabLayout).setViewPager(findViewById<ViewPager>(R.id.viewPager), tabEntities)
        findViewById<LinearLayout>(R.id.ll_add).setOnClickListener { startActivity(Intent(mContext, BargainCreateActivity::class.java)) }

    }

    override fun layoutId(): Int {
        return R.layout.activity_plan_bargain
    }

    override fun initData() {
    }

    override fun onFail(msg: String) {
        ToastUtils.showShort(msg)
    }
}
