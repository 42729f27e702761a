/*
 * Login screen for the user side of the app: it checks the username and password fields, passes
 * them to the presenter, and on success stores the token and user, posts a LOGIN_HOME_CODE event
 * and opens UserMainActivity. getMPresenter creates the presenter and attaches this activity, and
 * the presenter answers through the View callbacks. The "app_type" preference is set to "user" in
 * processLogic and to "shop" when switching to the shop login. The WeChat button only sends an
 * authorization request through the app-wide API object.
 */
package com.dorromex.yali.ui.user.account

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.KeyEvent
import android.widget.EditText

import com.dorromex.yali.App
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.ui.shop.login.LoginActivity
import com.dorromex.yali.ui.shop.login.UserBean
import com.dorromex.yali.ui.user.UserMainActivity
import com.dorromex.yali.ui.user.account.bindphone.UserBindPhoneActivity
import com.dorromex.yali.ui.user.account.changepwd.UserChangePwdActivity
import com.dorromex.yali.ui.user.account.register.UserRegisterActivity
import com.dorromex.yali.util.LoginUtils
import com.dorromex.yali.util.PreferencesUtils
import com.dorromex.yali.util.eventBus.EventCode
import com.dorromex.yali.util.eventBus.EventJ
import com.dorromex.yali.util.utilcode.ToastUtils
import com.tencent.mm.opensdk.modelmsg.SendAuth

import java.lang.reflect.Method

import kotlinx.android.synthetic.main.user_activity_login.*

import org.greenrobot.eventbus.EventBus

/**
 * 类描述：登录页
 */
class UserLoginActivity : BaseActivity<UserLoginContract.Presenter>(), UserLoginContract.View {
    /**
     * A click while this is true sets it false and shows the password as plain text; a click while
     * false sets it true and masks it.
     */
    var pwdIsShow = false

    override fun getLayoutRes(): Int
        = R.layout.user_activity_login

    /**
     * Back navigation always posts EventJ(EventCode.LOGIN_HOME_CODE, 101) and then opens UserMainActivity, whether from
     * the title arrow, the back press or a successful login.
     */
    override fun initLogic() {
        tv_title.text = ""

        image_back.setOnClickListener {
            EventBus.getDefault().post(EventJ(EventCode.LOGIN_HOME_CODE, 101))
            val intent = Intent(mContext, UserMainActivity::class.java)
            startActivity(intent)
            // Finishing keeps this login screen off the back stack behind the main screen.
            finish()
        }
    }

    override fun onBackPressed() {
        // Unlike the title arrow, this calls no finish itself; the default super.onBackPressed is
        // what ends the activity before the main screen starts.
        super.onBackPressed()
        EventBus.getDefault().post(EventJ(EventCode.LOGIN_HOME_CODE, 101))
        val intent = Intent(mContext, UserMainActivity::class.java)
        startActivity(intent)
    }

    override fun getContext(): Context
        = mContext

    override fun setListener() {
        ll_switch.setOnClickListener {
            // Writes "shop" before leaving, the counterpart of the "user" value written in
            // processLogic.
            PreferencesUtils.putString(mContext, "app_type", "shop")
            val intent = Intent(mContext, LoginActivity::class.java)
            startActivity(intent)
            finish()
        }
        ll_pwd_show_or_hide.setOnClickListener {
            if (pwdIsShow) {
                pwdIsShow = false
                et_pwd.transformationMethod = HideReturnsTransformationMethod.getInstance()
                iv_pwd_show_or_hide.setBackgroundResource(R.mipmap.login_chakmm_s)
            } else {
                pwdIsShow = true
                et_pwd.transformationMethod = PasswordTransformationMethod.getInstance()
                iv_pwd_show_or_hide.setBackgroundResource(R.mipmap.login_chakmm_n)
            }
        }
        ll_clear_username.setOnClickListener {
            et_username.text = Editable.Factory.getInstance().newEditable("")
        }
        tv_login.setOnClickListener {
            // Checks run in order, username first. Each field's hint is the toast text. Text is
            // not trimmed, so a value of only spaces passes.
            if (et_username.text.toString().isEmpty()) {
                ToastUtils.showShort(et_username.hint)
            } else {
                if (et_pwd.text.toString().isEmpty()) {
                    ToastUtils.showShort(et_pwd.hint)
                } else {
                    mPresenter.login(et_username.text.toString(), et_pwd.text.toString())
                }
            }
        }
        tv_forget.setOnClickListener {
            // This screen is not finished, so closing the password page returns here.
            val intent = Intent(this@UserLoginActivity, UserChangePwdActivity::class.java)
            startActivity(intent)
        }
        tv_register.setOnClickListener {
            val intent = Intent(this@UserLoginActivity, UserRegisterActivity::class.java)
            startActivity(intent)
        }
        iv_weixin.setOnClickListener { wxLogin() }
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Consumes every back key event, down and up, so the system back key does nothing on this
        // screen; all other keys go through normal dispatch.
        return if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            true
        } else super.dispatchKeyEvent(event)
    }

    override fun processLogic() {
        PreferencesUtils.putString(mContext, "app_type", "user")
    }

    override fun onEmpty() {

    }

    override fun onError() {

    }

    override fun onLoginSuccess(bean: UserBean) {
        // The token is read with !!, so a reply without a token throws before anything is saved.
        LoginUtils.saveToken(bean.token!!)
        LoginUtils.saveUser(bean)
        EventBus.getDefault().post(EventJ(EventCode.LOGIN_HOME_CODE, 101))
        val intent = Intent(mContext, UserMainActivity::class.java)
        startActivity(intent)
        finish()
    }

    override fun onLoginFail(msg: String) {

    }

    override fun onWxloginSuccess(bean: WxUserBean) {
        // Status 0 opens phone binding with the user id as the "uid" extra. Any other value, such
        // as 1, saves the token and user and opens the main screen like onLoginSuccess. Both
        // branches need info to be non-null.
        if (bean.status == 0) {
            val intent = Intent(mContext, UserBindPhoneActivity::class.java)
            intent.putExtra("uid", bean.info!!.id)
            startActivity(intent)
            finish()
        } else {
            LoginUtils.saveToken(bean.info!!.token!!)
            LoginUtils.saveUser(bean.info!!)
            EventBus.getDefault().post(EventJ(EventCode.LOGIN_HOME_CODE, 101))
            val intent = Intent(mContext, UserMainActivity::class.java)
            startActivity(intent)
            finish()
        }
    }

    override fun getMPresenter(): UserLoginContract.Presenter
        {
            // Each call builds a new presenter and attaches this activity, so the presenter's
            // callbacks reach this screen.
            val mPresenter = UserLoginPresenter()
            mPresenter.attachView(this)
            return mPresenter
        }

    fun disableShowInput(et: EditText) {
        try {
            val cls = EditText::class.java
            val method: Method
            // getMethod finds the public method inherited from TextView. Any failure is swallowed.
            method = cls.getMethod("setShowSoftInputOnFocus", Boolean::class.javaPrimitiveType)
            method.isAccessible = true
            method.invoke(et, false)
        } catch (e: Exception) {
            // the method may be unavailable on this platform; the keyboard then stays as is
        }
    }

    /**
     * 微信登录
     */
    private fun wxLogin() {
        // Without the WeChat client, only a toast is shown and no request is sent.
        if (!App.instance().mWXapi.isWXAppInstalled()) {
            ToastUtils.showShort("您还未安装微信客户端")
            return;
        }
        val req = SendAuth.Req();
        // The snsapi_userinfo scope asks for user-info authorization; the state string is returned
        // with the WeChat response.
        req.scope = "snsapi_userinfo";
        req.state = "yali_wx_login";
        App.instance().mWXapi.sendReq(req)
    }
}
