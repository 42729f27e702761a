/*
 * Hosts five tab fragments in a ViewPager and keeps a row of five tab buttons in step with the
 * visible page. initView builds the buttons, then the fragments and adapter, then shows page 0.
 * Swiping goes through onPageSelected, and setFragmentShow moves the pager directly. Tabs 3 and 4
 * open the login screen when no token is stored. Back must be pressed twice within two seconds to
 * exit, and an EventBus event can return the user to tab 0.
 */
package com.dorromex.yali.ui.user

import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.view.KeyEvent
import com.dorromex.yali.App
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseKActivity
import com.dorromex.yali.ui.shop.CustomFragmentPagerAdapter
import com.dorromex.yali.ui.user.account.UserLoginActivity
import com.dorromex.yali.ui.user.cart.CartFragment
import com.dorromex.yali.ui.user.consult.ConsultFragment
import com.dorromex.yali.ui.user.index.IndexFragment
import com.dorromex.yali.ui.user.mine.UserMineFragment
import com.dorromex.yali.ui.user.recommend.RecommendFragment
import com.dorromex.yali.util.LoginUtils
import com.dorromex.yali.util.PreferencesUtils
import com.dorromex.yali.util.eventBus.EventCode
import com.dorromex.yali.util.eventBus.EventJ
import com.dorromex.yali.util.utilcode.ToastUtils
import com.dorromex.yali.wedget.NativeTabButton2
import kotlinx.android.synthetic.main.user_activity_main.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UserMainActivity : BaseKActivity() {
    /**
     * Holds the last activity whose initView ran; instance() throws if none has run, and the
     * reference is not cleared in onDestroy.
     */
    companion object {
        private var instance: UserMainActivity? = null
        fun instance(): UserMainActivity = instance!!
    }
    var type = ""

    private var mFragments: Array<Fragment>? = null
    private var mTabButtons: Array<NativeTabButton2>? = null
    private var adapter: CustomFragmentPagerAdapter? = null

    override fun layoutId(): Int = R.layout.user_activity_main
    override fun useImmersionBar(): Boolean = true

    /**
     * The title, selected-icon and unselected-icon arrays are indexed by tab position and must
     * each hold one entry per button in initTab.
     */
    private val title = intArrayOf(R.string.user_main_tab0, R.string.user_main_tab1, R.string.user_main_tab2, R.string.user_main_tab3, R.string.user_main_tab4)
    private val checkImage = intArrayOf(R.mipmap.tabbar_shouy_s, R.mipmap.tabbar_fx_s, R.mipmap.tabbar_xiaox_s, R.mipmap.tabbar_cart_s, R.mipmap.tabbar_wod_s)
    private val unCheckImage = intArrayOf(R.mipmap.tabbar_shouy_n, R.mipmap.tabbar_fx_n, R.mipmap.tabbar_xiaox_n, R.mipmap.tabbar_cart_n, R.mipmap.tabbar_wod_n)

    override fun initView() {
        // initTab must run before setFragmentShow, which reads mTabButtons, and initFragment sets
        // the adapter that setCurrentItem needs.
        instance = this
        initTab()
        initFragment()
        setFragmentShow(0)
    }

    override fun initData() {
        EventBus.getDefault().register(this)
        // Records that the user side of the app is active; the EventBus registration here is
        // undone in onDestroy.
        PreferencesUtils.putString(mContext, "app_type", "user")
    }

    private fun initTab() {
        mTabButtons = arrayOf(tab0, tab1, tab2, tab3, tab4)
        for (i in mTabButtons!!.indices) {
            mTabButtons!![i].setTitle(getString(title[i]))
            mTabButtons!![i].setIndex(i)

            mTabButtons!![i].setSelectedImage(ContextCompat.getDrawable(this, checkImage[i]))
            mTabButtons!![i].setUnselectedImage(ContextCompat.getDrawable(this, unCheckImage[i]))
        }
    }

    private fun initFragment() {
        mFragments = arrayOf(
                IndexFragment(),//首页
                RecommendFragment(),//发现
                ConsultFragment(),//资讯
                CartFragment(),//购物车
                UserMineFragment()//我的
        )
        adapter = CustomFragmentPagerAdapter(mFragments, supportFragmentManager)
        // A limit of 5 keeps all five fragments alive, so switching tabs does not recreate one.
        viewPage.offscreenPageLimit = 5
        viewPage.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(p0: Int) {
            }

            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
            }

            // Clears every button, then highlights the one matching the new page index.
            override fun onPageSelected(page: Int) {
                for (button in mTabButtons!!) {
                    button.setSelectedButton(false)
                }
                mTabButtons!![page].setSelectedButton(true)
                when (page) {
                    0 -> {
                        val mFragment = mFragments!![0] as IndexFragment
                    }
                    1 -> {
                        val mFragment = mFragments!![1] as RecommendFragment
                    }
                    2 -> {
                        val mFragment = mFragments!![2] as ConsultFragment
                    }
                    3 -> {
                        // Without a token the login screen is started, but the pager still stays
                        // on the selected tab.
                        if (LoginUtils.token.isNullOrEmpty()) {
                            startActivity(Intent(mContext, UserLoginActivity::class.java))
                        } else {
                            val mFragment = mFragments!![3] as CartFragment
                        }
                    }
                    4 -> {
                        if (LoginUtils.token.isNullOrEmpty()) {
                            startActivity(Intent(mContext, UserLoginActivity::class.java))
                        } else {
                            val mFragment = mFragments!![4] as UserMineFragment
                        }
                    }
                }
            }
        })
        viewPage.adapter = adapter
    }

    /**
     * Updates the buttons directly because setCurrentItem with the index already current, such as
     * 0 at startup, does not trigger onPageSelected.
     */
    fun setFragmentShow(index: Int) {
        viewPage.setCurrentItem(index, false)
        for (button in mTabButtons!!) {
            button.setSelectedButton(false)
        }
        mTabButtons!![index].setSelectedButton(true)
    }

    /**
     * Time of the last back press that showed the exit toast; 0 means there has been none yet.
     */
    private var exitTime = 0L

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            // Example: a press at 10000 ms with exitTime 0 shows the toast and stores 10000. A
            // second press at 11500 ms exits, while one at 12500 ms shows the toast again.
            if (System.currentTimeMillis() - exitTime > 2000) {
                ToastUtils.showShort("再按一次退出程序")
                exitTime = System.currentTimeMillis()
            } else {
                // Finishes every tracked activity, then ends the process.
                App.instance().finishAllActivity()
                System.exit(0)
                finish()
            }
            // Consuming the back key stops the default handling from closing only this activity.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        super.onDestroy()

        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventJ) {
        // Only LOGIN_HOME_CODE events with num 101, sent when another screen asks for the home
        // tab, switch the pager to tab 0.
        if (event.code == EventCode.LOGIN_HOME_CODE) {
            if (event.num == 101)//其他界面跳到首页
                setFragmentShow(0)

        }
    }

}
