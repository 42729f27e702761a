/*
 * Builds a two-tab coupon screen: a title bar whose back button closes the activity, and a
 * ViewPager holding two UserMyCouponItemFragment pages, created with 0 and 1, bound to a
 * SlidingTabLayout. All wiring happens in initLogic, which must run before the page listener or
 * the adapter field is used; the other BaseActivity hooks are left empty.
 */
package com.dorromex.yali.ui.user.mine.mycoupon

import android.content.Context
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.flyco.tablayout.SlidingTabLayout
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.ui.shop.CustomFragmentPagerAdapter
import com.dorromex.yali.ui.user.mine.mycoupon.mycouponfragment.UserMyCouponItemFragment
import kotlinx.android.synthetic.main.user_activity_my_coupon.*

class UserMyCouponActivity : BaseActivity<UserMyCouponContract.Presenter>(), UserMyCouponContract.View {
    override fun getContext(): Context {
        return mContext
    }

    override fun processLogic() {
    }

    override fun initLogic() {
        val textView = findViewById<TextView>(R.id.tv_title)
        textView.text = "我的优惠券"

        val back = findViewById<ImageView>(R.id.image_back)
        back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })

        val strings = arrayOf("可用", "不可用")
        // Page order matches the titles in strings: index 0 is the first tab, index 1 the second.
        fragments = arrayOf<Fragment>(
                UserMyCouponItemFragment.getInstance(0),
                UserMyCouponItemFragment.getInstance(1))
        adapter = CustomFragmentPagerAdapter(fragments, supportFragmentManager)

        viewPager.setAdapter(adapter)
        // Keeps both pages alive, so switching tabs neither recreates nor resumes a fragment by
        // itself.
        viewPager.setOffscreenPageLimit(2)

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Calls onResume by hand because a page kept alive offscreen gets no lifecycle
                // resume when it is only selected.
                fragments!![position].onResume()
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })

        (tabLayout as SlidingTabLayout).setViewPager(viewPager, strings)
    }

    override fun onError() {
    }

    override fun onEmpty() {
    }

    override fun setListener() {
    }

    override fun getLayoutRes(): Int {
        return R.layout.user_activity_my_coupon
    }

    // Each call builds a new presenter and attaches this activity as its view.
    override fun getMPresenter(): UserMyCouponContract.Presenter {
        var mPresenter = UserMyCouponPresenter()
        mPresenter.attachView(this)
        return mPresenter
    }

    private var fragments: Array<Fragment>? = null
    private lateinit var adapter: CustomFragmentPagerAdapter
}
