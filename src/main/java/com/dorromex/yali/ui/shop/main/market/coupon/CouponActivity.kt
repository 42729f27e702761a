/*
 * Coupon management screen with three tabbed pages listing coupons by status, a button that opens
 * a dialog for choosing which kind of coupon to create, and a row that opens per-user coupon
 * details. The pager, its adapter and the page-change listener share one fragment array indexed by
 * page position. The creation dialog is built on first use and kept in fields, so later taps show
 * the same dialog again.
 */
package com.dorromex.yali.ui.shop.main.market.coupon

import android.app.AlertDialog
import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.flyco.tablayout.SlidingTabLayout
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseKActivity
import com.dorromex.yali.ui.shop.CustomFragmentPagerAdapter
import com.dorromex.yali.ui.shop.main.market.coupon.couponfragment.CouponItemFragment
import com.dorromex.yali.ui.shop.main.market.coupon.create.manjian.CouponCreateDanActivity
import com.dorromex.yali.ui.shop.main.market.coupon.create.wumenkan.CouponCreateZhengActivity
import com.dorromex.yali.ui.shop.main.market.coupon.create.zengpin.CouponCreateDuiActivity
import com.dorromex.yali.ui.shop.main.market.coupon.create.zhekou.CouponCreateFenActivity
import com.dorromex.yali.ui.shop.main.market.coupon.detail.userdetail.CouponUserDetailActivity
import com.dorromex.yali.util.utilcode.ToastUtils

class CouponActivity : BaseKActivity() ,CouponContract.View{
    override fun layoutId(): Int {
        return R.layout.activity_market_coupon
    }

    val mPresenter: CouponPresenter by lazy { CouponPresenter(this) }

    private lateinit var adapter: CustomFragmentPagerAdapter
    private var fragments: Array<Fragment>? = null
    override fun initView() {
        val tv_title = findViewById<TextView>(R.id.tv_title)
        tv_title.text = "优惠券"
        val image_back = findViewById<ImageView>(R.id.image_back)
        image_back.setOnClickListener { finish() }
        mPresenter.attachView(this)



        val mTitles = arrayOf("待生效", "已生效", "已结束")

        // Fragments 0, 1 and 2 line up with the titles at the same positions, and the page
        // listener indexes this array by selected position. So page 1 is the fragment built with 1
        // and carries the second title.
        fragments = arrayOf(CouponItemFragment.getInstance(0), CouponItemFragment.getInstance(1),
            CouponItemFragment.getInstance(2)
        )
        adapter = CustomFragmentPagerAdapter(fragments, supportFragmentManager)
        findViewById<ViewPager>(R.id.viewPager).adapter = adapter
        //设置最多3页
        findViewById<ViewPager>(R.id.viewPager).offscreenPageLimit = 3

        // All three pages stay alive, so swiping does not recreate them. Calling onResume on the
        // selected fragment re-runs its resume work each time its tab is shown.
        findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(p0: Int) {

            }

            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
            }

            override fun onPageSelected(p0: Int) {
                fragments!![p0].onResume()
            }

        })
        // Binds the tab strip to the same pager so tab taps and swipes stay in step, labelling
        // tabs from mTitles by position.
        findViewById<SlidingTabLayout>(R.id.tabLayout).setViewPager(findViewById<ViewPager>(R.id.viewPager), mTitles)

        val ll_add = findViewById<LinearLayout>(R.id.ll_add)
        ll_add.setOnClickListener { showSignDialog() }

        val ll_user_detail = findViewById<LinearLayout>(R.id.ll_user_detail)
        ll_user_detail.setOnClickListener { val intent = Intent(mContext, CouponUserDetailActivity::class.java)
            startActivity(intent) }
    }
    override fun onFail(msg: String) {
        ToastUtils.showShort(msg)
    }

    override fun initData() {
    }

    /**
     * Null until the first showSignDialog call creates it; after that the same instance is reused.
     */
    private var customizeDialog: AlertDialog? = null
    lateinit var builder: AlertDialog.Builder
    lateinit var dialogView: View
    //创建优惠券click
    fun showSignDialog() {
        // Only on the first call, build the builder and inflate the content view. Later calls
        // reuse dialogView, so the lateinit fields are set before they are read below.
        if (customizeDialog == null) {
            builder = AlertDialog.Builder(mContext)
            val inflater = LayoutInflater.from(mContext)
            dialogView = inflater.inflate(R.layout.dialog_create_coupon, null)
            builder.setView(dialogView)
        }


        //创建优惠券click
        val ll_dan = dialogView.findViewById(R.id.ll_dan) as LinearLayout
        val ll_fen = dialogView.findViewById(R.id.ll_fen) as LinearLayout
        val ll_zheng = dialogView.findViewById(R.id.ll_zheng) as LinearLayout
        val ll_dui = dialogView.findViewById(R.id.ll_dui) as LinearLayout
        // Listeners are set again on every call, replacing the earlier ones on the same views.
        // Each option dismisses the dialog before opening its creation screen.
        ll_dan.setOnClickListener {
            customizeDialog?.dismiss()
            val intent = Intent(mContext, CouponCreateDanActivity::class.java)
            startActivity(intent)
        }
        ll_fen.setOnClickListener {
            customizeDialog?.dismiss()
            val intent = Intent(mContext, CouponCreateFenActivity::class.java)
            startActivity(intent)
        }
        ll_zheng.setOnClickListener {
            customizeDialog?.dismiss()
            val intent = Intent(mContext, CouponCreateZhengActivity::class.java)
            startActivity(intent)
        }
        ll_dui.setOnClickListener {
            customizeDialog?.dismiss()
            val intent = Intent(mContext, CouponCreateDuiActivity::class.java)
            startActivity(intent)
        }
        val imgClose = dialogView.findViewById(R.id.imgClose) as ImageView
        imgClose.setOnClickListener { customizeDialog?.dismiss() }


        // Still null only on the first call, so the dialog is created once. The transparent window
        // background lets the inflated layout's own background show instead of the default dialog
        // frame.
        if (customizeDialog == null) {
            customizeDialog = builder.create()
            customizeDialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        }
        // Shows the dialog whether it was just created or kept from an earlier call.
        customizeDialog?.show()
    }
}
