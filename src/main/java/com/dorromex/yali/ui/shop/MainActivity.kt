/*
 * Runs the shop section's main screen, where four tab buttons drive a ViewPager of four fragments.
 * initView builds the tabs before the fragments because the page listener and setFragmentShow both
 * index into the tab array. On each page change, the listener syncs the tab highlight, calls that
 * fragment's onResume and restyles the status bar. onResume sends the user to login when no token
 * is stored, and two back presses within two seconds close the app. A static reference set in
 * initView lets other code reach setFragmentShow.
 */
package com.dorromex.yali.ui.shop

import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.view.KeyEvent
import android.view.WindowManager

import com.gyf.immersionbar.ImmersionBar
import com.dorromex.yali.App
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseKActivity
import com.dorromex.yali.ui.shop.login.LoginActivity
import com.dorromex.yali.ui.shop.main.MianFragment
import com.dorromex.yali.ui.shop.message.MessageFragment
import com.dorromex.yali.ui.shop.mine.MineFragment
import com.dorromex.yali.ui.shop.order.OrderFragment
import com.dorromex.yali.util.PreferencesUtils
import com.dorromex.yali.util.utilcode.ToastUtils
import com.dorromex.yali.wedget.NativeTabButton
import com.dorromex.yali.wedget.ScrollViewPager
import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : BaseKActivity() {
    private var mFragments: Array<Fragment>? = null
    private var mTabButtons: Array<NativeTabButton>? = null
    private var adapter: CustomFragmentPagerAdapter? = null
    private var exitTime: Long = 0

    var type: String = ""
    //Fragment页选项卡数据
    private var title = intArrayOf(R.string.main_tab0, R.string.main_tab1, R.string.main_tab2, R.string.main_tab3)
    // These icon arrays, like title, are indexed by tab position, so their order must match
    // mTabButtons and mFragments.
    private var checkImage = intArrayOf(R.mipmap.tabbar_icon_shouy_s, R.mipmap.tabbar_icon_dingd_s, R.mipmap.tabbar_icon_xiaox_s, R.mipmap.tabbar_icon_wod_s)
    private var unCheckImage = intArrayOf(R.mipmap.tabbar_icon_shouy_n, R.mipmap.tabbar_icon_dingd_n, R.mipmap.tabbar_icon_xiaox_n, R.mipmap.tabbar_icon_wod_n)


    override fun layoutId(): Int {
        return R.layout.activity_main
    }

    override fun initView() {
        // instance() returns this reference from here on.
        instance = this
        initTab()
        initFragment()
        setFragmentShow(0)
    }

    override fun initData() {
        // Stores the app mode as "shop" in preferences.
        PreferencesUtils.putString(mContext, "app_type", "shop")
    }
    override fun onResume() {
        super.onResume()
        var token = PreferencesUtils.getString(mContext, "token","")

        // A token that is missing or empty, where the default is "", counts as logged out. The
        // check runs on every resume, not only at creation.
        if (TextUtils.isEmpty(token)){
            startActivity(Intent(this,LoginActivity::class.java))
            finish()
        }

    }
    /**
     * 初始化分页按钮
     */
    private fun initTab() {
        // Array order sets tab positions 0 to 3, so tab0, tab1, tab3 and tab4 pair with the
        // fragments in that order.
        mTabButtons = arrayOf(tab0,
                tab1,
                tab3,
                tab4)

        for ((index, tab) in mTabButtons!!.withIndex()) {
            tab.setTitle(getString(title[index]))
            tab.setIndex(index)
            tab.setSelectedImage(ContextCompat.getDrawable(this, checkImage[index]))
            tab.setUnselectedImage(ContextCompat.getDrawable(this, unCheckImage[index]))
        }
    }

    /**
     * 初始化Fragment
     */
    private fun initFragment() {
        // Fragment order must match the tab order, since one position indexes both arrays.
        mFragments = arrayOf(MianFragment(), OrderFragment(), MessageFragment(), MineFragment())
        adapter = CustomFragmentPagerAdapter(mFragments, supportFragmentManager)
        viewPage.adapter = adapter
        //预加载全部Fragment，数字为Fragment的总个数
        viewPage.offscreenPageLimit = 4
        viewPage.setScroll(false)
        viewPage.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {

                for (tab in mTabButtons!!) {
                    tab.setSelectedButton(false)
                }
                mTabButtons!![position].setSelectedButton(true)
                if (mFragments != null && mFragments!!.isNotEmpty()) {

                    //解决viewpager恢复不刷新
                    mFragments!![position].onResume()
                }

                // Pages 0 and 3 get a color_first status bar with light text. Pages 1 and 2 get a
                // white bar with dark text.
                when (position) {
                    0, 3 -> {
                        ImmersionBar.with(this@MainActivity).fitsSystemWindows(true).statusBarColor(R.color.color_first).statusBarDarkFont(false, 0.2f).keyboardEnable(true)
                                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN).init()


                    }
                    else -> {

                        ImmersionBar.with(this@MainActivity).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true, 0.2f).keyboardEnable(true)
                                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN).init()
                    }
                }
            }
        })
    }
    // The jump is not animated. If index is already the current page, as with setFragmentShow(0)
    // at startup, onPageSelected does not fire, which is why the highlight is set here directly.
    fun setFragmentShow(index: Int) {
        viewPage.setCurrentItem(index, false)
        for (tab in mTabButtons!!) {
            tab.setSelectedButton(false)
        }
        mTabButtons!![index].setSelectedButton(true)
    }

    companion object {
        private var instance: MainActivity? = null

        /**
         * Throws if no MainActivity has run initView yet.
         */
        fun instance(): MainActivity {
            return instance!!
        }
    }



    /**
     * 监听按键事件
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            // exitTime starts at 0, so the first press always lands here. For example, presses at
            // 0 ms and 1500 ms exit, while presses at 0 ms and 2500 ms only show the toast again.
            if (System.currentTimeMillis() - exitTime > 2000) {
                ToastUtils.showShort("再按一次退出程序")
                exitTime = System.currentTimeMillis()
            } else {
                // Finishes every activity App tracks, then ends the process.
                App.instance().finishAllActivity()
                System.exit(0)
                finish()

            }
            // The back press is consumed in both branches, so the default back handling never
            // runs.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

}
