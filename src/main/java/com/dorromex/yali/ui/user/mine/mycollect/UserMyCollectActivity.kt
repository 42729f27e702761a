/*
 * Shows the collections screen: a title, a back button that finishes the activity, and a ViewPager
 * with two tabs, products and shops, each backed by a fragment through CustomFragmentPagerAdapter.
 * All setup runs in initLogic, and the other lifecycle hooks and view callbacks are empty.
 * getMPresenter builds a new presenter and attaches this activity as its view.
 */
package com.dorromex.yali.ui.user.mine.mycollect

import android.content.Context
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View

import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.ui.shop.CustomFragmentPagerAdapter
import com.dorromex.yali.ui.user.mine.mycollect.productfragment.UserProductItemFragment
import com.dorromex.yali.ui.user.mine.mycollect.shopfragment.UserShopItemFragment
import kotlinx.android.synthetic.main.user_activity_my_collect.*

class UserMyCollectActivity:BaseActivity<UserMyCollectContract.Presenter>(),UserMyCollectContract.View {

    private var fragments: Array<Fragment>? = null
    private lateinit var adapter: CustomFragmentPagerAdapter

    override fun getLayoutRes(): Int =R.layout.user_activity_my_collect
    override fun getMPresenter(): UserMyCollectContract.Presenter =UserMyCollectPresenter().apply { attachView(this@UserMyCollectActivity) }
    override fun getContext(): Context =mContext

    override fun onEmpty() {
    }

    override fun onError() {
    }

    override fun setListener() {
    }

    override fun processLogic() {
    }

    override fun initLogic() {
        tv_title.text = "我的收藏"
        image_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                finish()
            }
        })

        val myTitles = arrayOf("商品", "店铺")
        // The order here must match myTitles in setViewPager, so the first tab shows the product
        // fragment and the second shows the shop fragment. Both are created with getInstance(0).
        fragments = arrayOf(UserProductItemFragment.getInstance(0), UserShopItemFragment.getInstance(0))
        adapter=CustomFragmentPagerAdapter(fragments!!,supportFragmentManager)
        viewPager.adapter=adapter
        // With only two pages, a limit of 2 keeps both fragments alive, so swiping between the
        // tabs does not destroy either one.
        viewPager.offscreenPageLimit=2
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Calls onResume on the fragment for each newly selected page. For example,
                // swiping to position 1 runs it on the shop fragment.
                fragments!!.get(position).onResume()
            }

        })
        tabLayout.setViewPager(viewPager,myTitles)
    }


}
