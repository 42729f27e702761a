package com.dorromex.yali.ui.splash

import android.content.Context
import android.content.Intent
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.ui.shop.MainActivity
import com.dorromex.yali.ui.user.UserMainActivity
import com.dorromex.yali.util.PreferencesUtils

/**
 * Launcher: stores the putawayAndroid flag, then opens the side last used (app_type "shop" the
 * merchant home, which asks for a login when there is no token; otherwise the customer home).
 * If the flag request fails, the side opens after 3 s anyway.
 */
class SplashActivity : BaseActivity<SplashContract.Presenter>(), SplashContract.View {

    private var opened = false

    override fun getLayoutRes(): Int = R.layout.activity_splash

    override fun getMPresenter(): SplashContract.Presenter = SplashPresenter().apply { attachView(this@SplashActivity) }

    override fun getContext(): Context = mContext

    override fun initLogic() {
    }

    override fun setListener() {
    }

    override fun processLogic() {
        mPresenter.putawayAndroid()
        handler.postDelayed({ openHome() }, 3000)
    }

    override fun onPutawayAndroidSuccess(bean: String) {
        PreferencesUtils.putString(mContext, "putawayAndroid", bean)
        openHome()
    }

    private fun openHome() {
        if (opened || isFinishing) return
        opened = true
        val shop = PreferencesUtils.getString(mContext, "app_type") == "shop"
        startActivity(Intent(mContext, if (shop) MainActivity::class.java else UserMainActivity::class.java))
        finish()
    }

    override fun onEmpty() {
    }

    override fun onError() {
    }
}
