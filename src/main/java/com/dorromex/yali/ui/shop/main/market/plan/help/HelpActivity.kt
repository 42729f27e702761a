/*
 * Shows a paged screen with three HelpItemFragment pages, indexed 0 to 2, in a ViewPager bound to
 * a sliding tab bar. An add button opens a dialog for choosing between HelpCreateMianActivity and
 * HelpCreateJianActivity. The presenter is created lazily and attached in initView, and errors
 * passed to onFail appear as short toasts. The dialog is built on the first tap and reused on
 * later ones.
 */
package com.dorromex.yali.ui.shop.main.market.plan.help

import android.app.AlertDialog
import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.flyco.tablayout.SlidingTabLayout
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseKActivity
import com.dorromex.yali.ui.shop.CustomFragmentPagerAdapter
import com.dorromex.yali.ui.shop.main.market.plan.help.create.jian.HelpCreateJianActivity
import com.dorromex.yali.ui.shop.main.market.plan.help.create.mian.HelpCreateMianActivity
import com.dorromex.yali.ui.shop.main.market.plan.help.helpfragment.HelpItemFragment
import com.dorromex.yali.util.utilcode.ToastUtils
import kotlinx.android.synthetic.main.activity_plan_help.*

class HelpActivity : BaseKActivity(), HelpContract.View {
    val mPresenter: HelpPresenter by lazy { HelpPresenter(this@HelpActivity) }

    override fun layoutId() = R.layout.activity_plan_help
    private var customizeDialog: AlertDialog? = null
    private lateinit var adapter: CustomFragmentPagerAdapter
    private var fragments: Array<Fragment>? = null
    lateinit var builder:AlertDialog.Builder
    lateinit  var dialogView: View
    override fun initView() {
        tv_title.text = "助力活动"
        image_back.setOnClickListener { finish() }
        mPresenter.attachView(this@HelpActivity)
        // Titles and fragments share order, so titles[i] labels the fragment built with index i.
        val titles = arrayOf("待生效", "已生效", "已结束")
        fragments = arrayOf(HelpItemFragment.getInstance(0), HelpItemFragment.getInstance(1), HelpItemFragment.getInstance(2))
        adapter = CustomFragmentPagerAdapter(fragments, supportFragmentManager)
        viewPager.adapter = adapter
        // With three pages, a limit of 3 keeps every page alive while swiping.
        viewPager.offscreenPageLimit = 3

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                // Calls onResume directly on the newly shown fragment, so its resume code runs
                // each time its tab is selected.
                fragments!![position].onResume()
            }
        })

        tabLayout.setViewPager(viewPager, titles)

        ll_add.setOnClickListener { showSignDialog() }
    }

    override fun initData() {
    }

    override fun onFail(msg: String) {
        ToastUtils.showShort(msg)
    }

    /**
     * 创建助力活动弹窗
     */
    fun showSignDialog() {
        // The builder and layout are created only on the first call; later calls reuse dialogView,
        // so the lateinit fields are set before anything below reads them.
        if (customizeDialog == null) {
             builder = AlertDialog.Builder(mContext)
            dialogView = LayoutInflater.from(mContext)
                    .inflate(R.layout.dialog_create_help, null)
            builder.setView(dialogView)
        }
        // Listeners are reassigned on every call, replacing earlier ones on the same views.
        val ll_mian = dialogView.findViewById<LinearLayout>(R.id.ll_mian)
        val ll_jian = dialogView.findViewById<LinearLayout>(R.id.ll_jian)
        ll_mian.setOnClickListener {
            // Each choice dismisses the dialog before starting its create screen.
            customizeDialog?.dismiss()
            val intent = Intent(mContext, HelpCreateMianActivity::class.java)
            startActivity(intent)
        }
        ll_jian.setOnClickListener {
            customizeDialog?.dismiss()
            val intent = Intent(mContext, HelpCreateJianActivity::class.java)
            startActivity(intent)
        }
        val tv_quit: ImageView = dialogView.findViewById(R.id.iv_close)
        tv_quit.setOnClickListener { customizeDialog?.dismiss() }
        // create runs once, after setView, so the reused dialog keeps the inflated layout; its
        // window background is made transparent.
        if (customizeDialog == null) {
            customizeDialog = builder.create()
            customizeDialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        }
        customizeDialog?.show()

    }
}
