/*
 * Binds a mobile number and password to the account whose id arrives in the "uid" intent extra,
 * after SMS-code verification. initLogic reads the uid and takes any clipboard text as the invite
 * code, and setListener wires the form buttons to the presenter. Sending a code disables the send
 * button until the presenter answers: an error re-enables it at once, while success starts the
 * 60-second timer built in processLogic, whose finish re-enables it. A successful bind saves the
 * returned token and user, opens the user main screen and closes this one.
 */
package com.dorromex.yali.ui.user.account.bindphone

import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.text.Editable
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.ui.shop.login.UserBean
import com.dorromex.yali.ui.user.UserMainActivity
import com.dorromex.yali.util.LoginUtils
import com.dorromex.yali.util.utilcode.ClipboardUtils

class UserBindPhoneActivity : BaseActivity<UserBindPhoneContract.Presenter>(), UserBindPhoneContract.View {

    /**
     * Built in processLogic and started only by onCodeSuccess, so a code response must not arrive
     * before processLogic has run.
     */
    var timer: CountDownTimer? = null
    var uid: String = ""
    /**
     * Stays empty unless the clipboard holds text, and is then sent unchanged with the bind
     * request.
     */
    var invite_code: String = ""//邀请码

    /**
     * Starts false and flips on each tap of the show/hide control.
     */
    var pwdIsShow: Boolean = false

    override fun getLayoutRes(): Int {
        return R.layout.user_activity_bind_phone
    }

    override fun getContext(): Context {
        return getMContext()
    }

    override fun initLogic() {
        val tv_title = findViewById<TextView>(R.id.tv_title)
        tv_title.setText("")

        // 返回按钮
        findViewById<ImageView>(R.id.image_back).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })

        uid = intent.getStringExtra("uid")
        // Any clipboard content is accepted here, with no check that it looks like a code.
        if (ClipboardUtils.getText() != null) {
            invite_code = ClipboardUtils.getText().toString()
        }
    }

    /**
     * Calls setShowSoftInputOnFocus(false) by reflection so focusing the field does not raise the
     * soft keyboard; any exception is swallowed and the field keeps its default behaviour.
     */
    fun disableShowInput(et: EditText) {
        try {
            val method = EditText::class.java.getMethod(
                "setShowSoftInputOnFocus",
                Boolean::class.java
            )
            method.setAccessible(true)
            method.invoke(et, false)
        } catch (e: Exception) {

        }

    }

    override fun setListener() {

        // 显示隐藏密码
        findViewById<LinearLayout>(R.id.ll_pwd_show_or_hide).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // When the flag is true, it is cleared, the password shows as plain text and the
                // login_chakmm_s icon is used; otherwise the text is masked and the login_chakmm_n
                // icon is used.
                if (pwdIsShow) {
                    pwdIsShow = false
                    findViewById<EditText>(R.id.et_pwd).setTransformationMethod(HideReturnsTransformationMethod.getInstance())
                    findViewById<ImageView>(R.id.iv_pwd_show_or_hide).setBackgroundResource(R.mipmap.login_chakmm_s)
                } else {
                    pwdIsShow = true
                    findViewById<EditText>(R.id.et_pwd).setTransformationMethod(PasswordTransformationMethod.getInstance())
                    findViewById<ImageView>(R.id.iv_pwd_show_or_hide).setBackgroundResource(R.mipmap.login_chakmm_n)
                }
            }
        })

        // 清空用户名
        findViewById<LinearLayout>(R.id.ll_clear_username).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Replaces the number with an empty Editable rather than clearing the field in
                // place.
                findViewById<EditText>(R.id.et_mobile).setText(Editable.Factory.getInstance().newEditable(""))
            }
        })

        // 发送验证码
        findViewById<TextView>(R.id.tv_send).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                //手机号
                if (findViewById<EditText>(R.id.et_mobile).text.toString().isEmpty()) {
                    // The field's hint doubles as the prompt shown when it is empty.
                    showToast(this@UserBindPhoneActivity.findViewById<EditText>(R.id.et_mobile).hint.toString())
                    return
                }

                // While the countdown runs, the label reads like "还剩42秒", so taps are ignored
                // until onFinish replaces it with text lacking 秒.
                if (findViewById<TextView>(R.id.tv_send).text.toString().contains("秒")) {

                } else {

                    //获取验证码
                    mPresenter.smsCode(findViewById<EditText>(R.id.et_mobile).text.toString(), "1")
                    // Blocks repeat taps while the request is in flight; onCodeError or the
                    // timer's onFinish makes it clickable again.
                    findViewById<TextView>(R.id.tv_send).isClickable = false

                }


            }
        })

        // Checks mobile, then code, then password, and toasts the hint of the first empty one, so
        // only a complete form reaches bindMobile.
        findViewById<LinearLayout>(R.id.ll_submit).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                //手机号
                if (findViewById<EditText>(R.id.et_mobile).text.toString().isEmpty()) {
                    showToast(this@UserBindPhoneActivity.findViewById<EditText>(R.id.et_mobile).hint.toString())
                    return
                }

                //验证码
                if (findViewById<EditText>(R.id.et_code).text.toString().isEmpty()) {
                    showToast(this@UserBindPhoneActivity.findViewById<EditText>(R.id.et_code).hint.toString())
                    return
                }

                //密码
                if (findViewById<EditText>(R.id.et_pwd).text.toString().isEmpty()) {
                    showToast(this@UserBindPhoneActivity.findViewById<EditText>(R.id.et_pwd).hint.toString())
                    return
                }

                //绑定手机号
                mPresenter.bindMobile(uid, findViewById<EditText>(R.id.et_mobile).text.toString(), findViewById<EditText>(R.id.et_pwd).text.toString(), findViewById<EditText>(R.id.et_code).text.toString(), invite_code)
            }
        })
    }

    override fun processLogic() {
        // Runs 60,000 ms in 1,000 ms ticks; with millisUntilFinished at 42,500 the integer
        // division gives 42 and the label reads "还剩42秒".
        timer = object : CountDownTimer( 60*1000, 1000){
            override fun onTick(millisUntilFinished: Long) {
                findViewById<TextView>(R.id.tv_send).setText("还剩" + millisUntilFinished/1000 + "秒")
            }

            // Restores a label without 秒 and clickability, so the next tap sends a new code.
            override fun onFinish() {
                findViewById<TextView>(R.id.tv_send).setText("重新获取")
                findViewById<TextView>(R.id.tv_send).isClickable = true
            }

        }
    }

    /**
     * Stores the token and the full user before opening the main screen, so the next screen can
     * read them.
     */
    override fun onBindMobileSuccess(bean: UserBean) {
        LoginUtils.saveToken(bean.token)
        LoginUtils.saveUser(bean)
        startActivity(Intent(mContext, UserMainActivity::class.java))
        finish()
    }

    override fun onCodeSuccess(info: String) {
        showToast(info)
        timer!!.start()
    }

    /**
     * Only clickability is restored; the label stays as it was, so the next tap sends again.
     */
    override fun onCodeError() {
        findViewById<TextView>(R.id.tv_send).isClickable = true
    }

    override fun onError() {
    }

    override fun onEmpty() {
    }

    override fun onDestroy() {
        // Cancelled first so no pending tick writes to views of a destroyed activity.
        timer?.cancel()
        super.onDestroy()
    }

    /**
     * Builds a fresh presenter and attaches this activity as its view on each call.
     */
    override fun getMPresenter(): UserBindPhoneContract.Presenter {
        val presenter = UserBindPhonePresenter()
        presenter.attachView(this@UserBindPhoneActivity)
        return presenter
    }
}
