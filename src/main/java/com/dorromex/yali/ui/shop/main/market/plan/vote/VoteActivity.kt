/*
 * Hosts the vote list as three tabs, each a VoteItemFragment made with index 0, 1 or 2, paged by a
 * ViewPager and labelled by tabLayout. initView sets up the title, back button, presenter, pager
 * and add button, and the add button opens VoteCreateActivity. The presenter is created lazily on
 * first use and attached to this view in initView. Its failures appear as short toasts through
 * onFail.
 */
package com.dorromex.yali.ui.shop.main.market.plan.vote

import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager

import com.dorromex.yali.R
import com.dorromex.yali.base.BaseKActivity
import com.dorromex.yali.ui.shop.CustomFragmentPagerAdapter
import com.dorromex.yali.ui.shop.main.market.plan.vote.create.VoteCreateActivity
import com.dorromex.yali.ui.shop.main.market.plan.vote.votefragment.VoteItemFragment
import com.dorromex.yali.util.utilcode.ToastUtils
import kotlinx.android.synthetic.main.activity_plan_vote.*

/**
 * 投票活动
 */
class VoteActivity : BaseKActivity(), VoteContract.View {

    private lateinit var adapter: CustomFragmentPagerAdapter
    private var fragments: Array<Fragment>? = null

    val mPresenter: VotePresenter by lazy {
        VotePresenter(this)
    }

    override fun onFail(msg: String) {

        ToastUtils.showShort(msg)
    }

    override fun layoutId(): Int {

        return R.layout.activity_plan_vote
    }

    override fun initView() {

        tv_title.text = "投票活动"
        image_back.setOnClickListener { finish() }

        mPresenter.attachView(this)

        // Titles are matched to pages by position, so their order must follow the fragment indices
        // below.
        val titles = arrayOf("待生效", "已生效", "已结束")

        fragments = arrayOf(VoteItemFragment.getInstance(0), VoteItemFragment.getInstance(1), VoteItemFragment.getInstance(2))

        adapter = CustomFragmentPagerAdapter(fragments, supportFragmentManager)
        viewPager.adapter = adapter
        // With a limit of 3, all three pages stay alive, so switching tabs does not resume a
        // fragment; onPageSelected calls its onResume directly instead.
        viewPager.offscreenPageLimit = 3
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {

                fragments!![position].onResume()
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }
        })
        tabLayout.setViewPager(viewPager, titles)

        ll_add.setOnClickListener {

            var intent = Intent()
            intent.setClass(mContext, VoteCreateActivity().javaClass)
            startActivity(intent)
        }
    }

    override fun initData() {

    }
}
