/*
 * Runs the registration screen. It collects a mobile number, password and SMS code, takes any
 * clipboard text as the invite code, and passes them to the presenter. The presenter answers
 * through the View callbacks, which save the token and user and open the main screen. The
 * send-code button is disabled while a request is pending and is re-enabled on error, or when the
 * 60-second countdown built in processLogic ends. The WeChat button only sends an auth request;
 * onWxloginSuccess then routes by status.
 */
package com.dorromex.yali.ui.user.account.register

import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.text.Editable
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import com.dorromex.yali.App
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.ui.other.web.WebActivity
import com.dorromex.yali.ui.shop.login.UserBean
import com.dorromex.yali.ui.user.UserMainActivity
import com.dorromex.yali.ui.user.account.WxUserBean
import com.dorromex.yali.ui.user.account.bindphone.UserBindPhoneActivity
import com.dorromex.yali.util.LoginUtils
import com.dorromex.yali.util.utilcode.ClipboardUtils
import com.dorromex.yali.util.utilcode.ToastUtils
import com.tencent.mm.opensdk.modelmsg.SendAuth
import kotlinx.android.synthetic.main.user_activity_register.*

class UserRegisterActivity : BaseActivity<UserRegisterContract.Presenter>(), UserRegisterContract.View {

    // Status 0 opens phone binding with the user id. Any other status is treated as a usable
    // account, so its token and user are saved. bean.info must be non-null in both branches, and
    // its token too in the second.
    override fun onWxloginSuccess(bean: WxUserBean) {
        if (bean.status == 0) {
            /**
             * 跳转绑定手机号界面
             */
            startActivity(Intent(mContext, UserBindPhoneActivity::class.java)
                    .apply {
                        putExtra("uid", bean.info!!.id)
                    })
            // Finishing removes the register screen, so Back does not return to it after leaving.
            finish()
        } else {
            LoginUtils.saveToken(bean.info!!.token!!)
            LoginUtils.saveUser(bean.info!!)
            startActivity(Intent(mContext, UserMainActivity::class.java))
            finish()
        }
    }

    // Re-enables the button disabled when the code was requested, so the user can retry without
    // waiting for a countdown.
    override fun onCodeError() {
        tv_send.setClickable(true)
    }

    override fun onCodeSuccess(info: String) {
        showToast(info)
        // Requires processLogic to have built the timer, otherwise this throws. The button stays
        // unclickable until the timer's onFinish.
        timer!!.start()
    }

    // Same save-then-open sequence as the non-zero WeChat branch. token must be non-null.
    override fun onRegisterSuccess(bean: UserBean) {
        tv_send.setClickable(true)
        LoginUtils.saveToken(bean.token!!)
        LoginUtils.saveUser(bean)
        startActivity(Intent(mContext, UserMainActivity::class.java))
        finish()

    }

    // The message is not shown; the only effect is re-enabling the send button.
    override fun onRegisterFail(msg: String) {
        tv_send.setClickable(true)
    }

    override fun onEmpty() {
    }

    override fun onError() {

    }

    // Flipped on every tap of the show/hide control; it picks which transformation and icon are
    // applied next.
    var pwdIsShow = false
    // Null until processLogic runs; cancelled in onDestroy so no tick touches the views after
    // destruction.
    var timer: CountDownTimer? = null

    override fun onDestroy() {
        timer?.cancel()
        super.onDestroy()
    }

    // Stays empty unless the clipboard held text when the screen was set up; always sent with
    // register.
    var invite_code=""

    override fun getContext(): Context
        = mContext
    override fun getLayoutRes(): Int
        = R.layout.user_activity_register

    override fun initLogic() {
        tv_title.text = "";
        image_back.setOnClickListener { finish() }

        // 剪贴板内容作为邀请码
        window.decorView.post {
            // Any clipboard text at all is used, with no check of its form.
            if (ClipboardUtils.getText()!=null){
                invite_code=ClipboardUtils.getText().toString()
            }
        }
    }

    override fun setListener() {

        tv_privacy_deal.setOnClickListener {
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra("url", UrlUtils.privacydeal)
            intent.putExtra("title", "隐私协议")
            startActivity(intent)
        }
        ll_pwd_show_or_hide.setOnClickListener {


            if (pwdIsShow) {
                pwdIsShow = false
                //pwdIsShow为true表示点击之后密码显示,无需操作设置明文即可
                et_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance())
                iv_pwd_show_or_hide.setBackgroundResource(R.mipmap.login_chakmm_s)
            } else {
                pwdIsShow = true
                //pwdIsShow为false表示点击之后密码不显示,需设置密文
                et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance())
                iv_pwd_show_or_hide.setBackgroundResource(R.mipmap.login_chakmm_n)
            }
        }


        ll_clear_username.setOnClickListener {
            // Clears only the mobile field; password and code stay as typed.
            et_mobile.setText(Editable.Factory.getInstance().newEditable(""))

        }


        ll_submit.setOnClickListener {
            // Only mobile and password are checked. An empty SMS code is still sent, and the field
            // hint doubles as the toast text.
            if (et_mobile.text.toString().length == 0) {
                ToastUtils.showShort(et_mobile.hint)
                return@setOnClickListener
            }
            if (et_pwd.text.toString().length == 0) {
                ToastUtils.showShort(et_pwd.hint)
                return@setOnClickListener
            }

            mPresenter.register(et_mobile.text.toString(), et_pwd.text.toString(), et_code.text.toString(),invite_code)

        }

        tv_send.setOnClickListener {
            if (et_mobile.text.toString().length == 0) {
                showToast(et_mobile.hint.toString())
                tv_send.setClickable(true)
                return@setOnClickListener
            }
            // The text contains this character only while onTick is writing the countdown, so taps
            // during the countdown do nothing.
            if (tv_send.text.toString().contains("秒")) {
                return@setOnClickListener
            }
            //1代表注册的验证码

            mPresenter.smsCode(et_mobile.text.toString(), "1")
            // Blocks double requests until onCodeError or the timer's onFinish re-enables it.
            tv_send.setClickable(false)

        }
        tv_registerdeal.setOnClickListener(View.OnClickListener {
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra("url", UrlUtils.registerdeal)
            intent.putExtra("title", "注册协议")
            startActivity(intent)
        })

        iv_weixin.setOnClickListener(View.OnClickListener {
            wxLogin()
        })

    }

    override fun processLogic() {
        // 60000 ms total, ticking every 1000 ms.
        timer = object : CountDownTimer(60000, 1000) {

            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates. For example, 59999 ms left shows 59.
                tv_send.text = "还剩" + millisUntilFinished / 1000 + "秒"
            }

            override fun onFinish() {
                tv_send.text = "重新获取"
                tv_send.setClickable(true)
            }
        }
    }

    // Builds a new presenter each call and attaches this screen as its view before returning it.
    override fun getMPresenter(): UserRegisterContract.Presenter
        {
            val mPresenter = UserRegisterPresenter()
            mPresenter.attachView(this)
            return mPresenter
        }


    // Calls setShowSoftInputOnFocus(false) by reflection. Any exception is swallowed, leaving the
    // field unchanged.
    fun disableShowInput(et: EditText) {
        try {
            val method = EditText::class.java.getMethod("setShowSoftInputOnFocus", Boolean::class.javaPrimitiveType)
            method.isAccessible = true
            method.invoke(et, false)
        } catch (e: Exception) {
        }

    }

    // Without the WeChat client installed it only shows a toast. Otherwise it sends the auth
    // request with a fixed scope and state; this method does not receive the reply.
    private fun wxLogin() {
        if (!App.instance().mWXapi.isWXAppInstalled) {
            ToastUtils.showShort("您还未安装微信客户端")
            return
        }
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "yali_wx_login"
        App.instance().mWXapi.sendReq(req)
    }
}
