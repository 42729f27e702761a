/*
 * Shows goods grouped by store category in swipeable tabs, with shortcuts to add a good or to
 * search. processLogic asks the presenter for the category list. onStoreCategorySuccess then
 * builds one GoodItemFragment per category, gives them to a pager adapter and binds the tab strip
 * to the pager, using the category names as titles. An empty list leaves the pager without an
 * adapter.
 */
package com.dorromex.yali.ui.shop.main.goods

import android.content.Context
import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager

import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.ui.shop.CustomFragmentPagerAdapter2
import com.dorromex.yali.ui.shop.main.goods.addgood.AddGoodActivity
import com.dorromex.yali.ui.shop.main.goods.goodfragment.GoodItemFragment
import com.dorromex.yali.ui.shop.main.goods.searchresult.SearchGoodsResultActivity
import kotlinx.android.synthetic.main.user_activity_good.*

class GoodActivity : BaseActivity<GoodContract.Presenter>(), GoodContract.View {

    override fun getContext(): Context {
        return mContext
    }

    override fun onStoreCategorySuccess(list: MutableList<GoodBean>) {
        if (list.isNotEmpty()) {
            // Titles and fragments share indices with list, so tab i shows category i; for three
            // categories both arrays get size 3.
            var mTitle = arrayOfNulls<String>(list.size)
            var mFragment = arrayOfNulls<Fragment>(list.size)
            for (i in list.indices) {
                mTitle[i] = list[i].name
                // The category id arrives as a String, and toInt throws NumberFormatException if
                // it is not a whole number.
                mFragment[i] = GoodItemFragment.getInstance(list[i].id.toInt(), list[i].name)
            }
            adapter = CustomFragmentPagerAdapter2(mFragment, supportFragmentManager)
            viewPager.adapter = adapter
            // Setting the offscreen limit to the page count keeps every category fragment alive
            // instead of recreating it on swipe.
            viewPager.offscreenPageLimit = list.size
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
                    // Calls onResume on the selected page's fragment directly, so that fragment's
                    // onResume logic runs on every tab switch and not only on lifecycle resumes.
                    mFragment[position]!!.onResume()
                }
            })
            tabLayout.setViewPager(viewPager, mTitle)
        }
    }

    override fun initLogic() {
        image_back.setOnClickListener { finish() }
    }

    override fun setListener() {
        iv_add.setOnClickListener {
            val intent = Intent(mContext, AddGoodActivity::class.java)
            intent.putExtra("jumpType", "0")
            startActivity(intent)
        }

        ll_search.setOnClickListener {
            startActivity(Intent(mContext, SearchGoodsResultActivity::class.java))
        }
    }

    override fun onEmpty() {
    }

    override fun onError() {
    }

    override fun processLogic() {
        mPresenter.storeCategory()
    }

    override fun getMPresenter(): GoodContract.Presenter {
        return GoodPresenter().apply { attachView(this@GoodActivity) }
    }

    override fun getLayoutRes(): Int {
        return R.layout.user_activity_good
    }

    private lateinit var adapter: CustomFragmentPagerAdapter2
}
