/*
 * getMPresenter attaches a LoginPresenter to this activity, so the request's outcome comes back as
 * onLoginSuccess or onLoginFail. The login button is disabled while a request runs, and both
 * callbacks enable it again. The app_type preference is written as "shop" on start and as "user"
 * when switching sides; SplashActivity reads it to choose the home screen on the next launch.
 */
package com.dorromex.yali.ui.shop.login

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.ui.shop.MainActivity
import com.dorromex.yali.ui.shop.shopenter.shoplogin.ShopLoginActivity
import com.dorromex.yali.ui.user.account.UserLoginActivity
import com.dorromex.yali.util.LoginUtils
import com.dorromex.yali.util.PreferencesUtils
import com.dorromex.yali.util.utilcode.ToastUtils
import kotlinx.android.synthetic.main.activity_login.*

/**
 * 商家登录: Api/PublicApi/login with mobile and password; the token and account are saved and the
 * merchant home opens. Also leads to the store application (商家入驻) and to the customer side.
 */
class LoginActivity : BaseActivity<LoginContract.Presenter>(), LoginContract.View {

    // The password starts masked; each tap on the eye toggles this flag.
    var pwdIsShow = false

    override fun getLayoutRes(): Int = R.layout.activity_login

    override fun getMPresenter(): LoginContract.Presenter = LoginPresenter().apply { attachView(this@LoginActivity) }

    override fun getContext(): Context = mContext

    override fun initLogic() {
        PreferencesUtils.putString(mContext, "app_type", "shop")
    }

    override fun setListener() {
        ll_pwd_show_or_hide.setOnClickListener {
            pwdIsShow = !pwdIsShow
            // Swapping the transformation method changes only how the text is shown, never the
            // text itself.
            et_pwd.transformationMethod = if (pwdIsShow) HideReturnsTransformationMethod.getInstance() else PasswordTransformationMethod.getInstance()
            iv_pwd_show_or_hide.setBackgroundResource(if (pwdIsShow) R.mipmap.login_but_yin else R.mipmap.login_but_yin_n)
        }
        ll_clear_username.setOnClickListener {
            // The username field is cleared by setting a new empty Editable.
            et_username.text = Editable.Factory.getInstance().newEditable("")
        }
        tv_login.setOnClickListener {
            // An empty field shows its own hint as the toast and sends nothing.
            if (et_username.text.toString().isEmpty()) {
                ToastUtils.showShort(et_username.hint)
                return@setOnClickListener
            }
            if (et_pwd.text.toString().isEmpty()) {
                ToastUtils.showShort(et_pwd.hint)
                return@setOnClickListener
            }
            // Disabling the button blocks a second request until one of the callbacks enables it
            // again.
            tv_login.isEnabled = false
            mPresenter.login(et_username.text.toString(), et_pwd.text.toString())
        }
        tv_enter.setOnClickListener {
            startActivity(Intent(mContext, ShopLoginActivity::class.java))
        }
        ll_switch.setOnClickListener {
            PreferencesUtils.putString(mContext, "app_type", "user")
            startActivity(Intent(mContext, UserLoginActivity::class.java))
            finish()
        }
    }

    override fun processLogic() {
    }

    override fun onLoginSuccess(bean: UserBean) {
        tv_login.isEnabled = true
        // The token and account are stored before the merchant home opens. finish() keeps the
        // login screen out of the back stack.
        LoginUtils.saveToken(bean.token)
        LoginUtils.saveUser(bean)
        startActivity(Intent(mContext, MainActivity::class.java))
        finish()
    }

    override fun onLoginFail() {
        tv_login.isEnabled = true
    }

    override fun onEmpty() {
    }

    override fun onError() {
    }
}
