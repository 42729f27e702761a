/*
 * Shows a tabbed pager for one special category. initLogic reads the id and title from the intent,
 * and processLogic asks the presenter for that category's entries. onGetCategorySuccess then
 * builds one SpecialDetailItemFragment per entry, using each entry's name as its tab title.
 */
package com.dorromex.yali.ui.user.index.specialdetail

import android.content.Context
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager

import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.ui.shop.CustomFragmentPagerAdapter2
import com.dorromex.yali.ui.user.index.specialdetail.specialdetailfragment.SpecialDetailItemFragment
import kotlinx.android.synthetic.main.user_activity_special_detail.*

class SpecialDetailActivity : BaseActivity<SpecialDetailContract.Presenter>(), SpecialDetailContract.View {


    var id: String = ""
    // Activity.getTitle() is final, so the getter gets its own name
    @set:JvmName("setTitle")
    var title2 = ""


    // An empty list leaves the pager without an adapter and leaves the adapter field
    // uninitialised.
    override fun onGetCategorySuccess(list: List<SpecialDetailBean>) {
        if (list.isNotEmpty()) {
            val mTitles = Array(list.size) { "" }
            val mFragments = arrayOfNulls<Fragment>(list.size)
            list.indices.forEach {
                mTitles[it] = list[it].name
                // Each entry's id must parse as an Int, because toInt throws otherwise.
                mFragments[it] = SpecialDetailItemFragment.getInstance(list[it].id.toInt());
            }
            adapter = CustomFragmentPagerAdapter2(mFragments, supportFragmentManager)
            viewPager.adapter = adapter
            // Setting the limit to the page count keeps every page's fragment alive. For example,
            // 4 entries keep all 4 pages in memory.
            viewPager.offscreenPageLimit = list.size
            viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                override fun onPageSelected(position: Int) {
                    // Calls onResume directly on the selected fragment, so its resume logic runs
                    // again on each tab switch even though every page stays attached.
                    mFragments[position]!!.onResume()
                }
            })
            tabLayout.setViewPager(viewPager, mTitles)

        }

    }

    private lateinit var adapter: CustomFragmentPagerAdapter2

    override fun getContext(): Context {
        return mContext
    }

    override fun getMPresenter(): SpecialDetailContract.Presenter {
        // Each call builds a new presenter and attaches this activity to it.
        return SpecialDetailPresenter().apply { attachView(this@SpecialDetailActivity) }

    }

    override fun getLayoutRes(): Int {
        return R.layout.user_activity_special_detail
    }

    override fun initLogic() {
        image_back.setOnClickListener {
            finish()
        }
        // Any exception while reading extras is swallowed, which leaves id and title2 at their
        // empty defaults.
        try {
            if (intent.hasExtra("id")) {
                id = intent.getStringExtra("id")
            }
            if (intent.hasExtra("title")) {
                title2 = intent.getStringExtra("title")
                tv_title.text = title2
            }
        } catch (e: Exception) {
        }
    }


    override fun processLogic() {
        // Sends whatever id holds at call time, which is an empty string if the intent had no id
        // extra.
        mPresenter.getCategory(id)
    }

    override fun setListener() {
    }


    override fun onEmpty() {
    }

    override fun onError() {
    }

}
