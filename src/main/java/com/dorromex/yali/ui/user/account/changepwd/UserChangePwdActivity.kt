/*
 * Screen for resetting a password with a phone number and SMS code. Clicks check the fields and
 * then ask the presenter to send a code or submit the change, and the presenter answers through
 * the View callbacks. A successful code send starts a 60-second countdown that blocks resending. A
 * successful change closes the screen.
 */
package com.dorromex.yali.ui.user.account.changepwd

import android.content.Context
import android.os.CountDownTimer
import android.text.Editable
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.widget.EditText
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import kotlinx.android.synthetic.main.user_activity_change_pwd.*
import java.lang.reflect.Method

class UserChangePwdActivity : BaseActivity<UserChangePwdContract.Presenter>(), UserChangePwdContract.View {
    override fun getMPresenter(): UserChangePwdContract.Presenter {
        // Each call builds a new presenter that is already attached to this activity.
        return UserChangePwdPresenter().apply { attachView(this@UserChangePwdActivity) }
    }

    override fun getLayoutRes(): Int {
        return R.layout.user_activity_change_pwd
    }

    override fun initLogic() {
        tv_title.text = ""
        image_back.setOnClickListener {
            finish()
        }
    }

    override fun onCodeError() {
        tv_send.isClickable = true
    }

    override fun onEmpty() {

    }

    override fun onError() {

    }

    override fun setListener() {
        // Toggles et_pwd between plain and masked text by swapping its transformation method and
        // icon; pwdIsShow records which branch ran last.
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
            et_mobile.text = Editable.Factory.getInstance().newEditable("")
        }

        // Needs a non-empty mobile number; after sending, the button stays unclickable until
        // onCodeError or the countdown's onFinish makes it clickable again.
        tv_send.setOnClickListener {
            if (et_mobile.text.toString().isEmpty()) {
                showToast(et_mobile.hint.toString())
                return@setOnClickListener
            }
            // A running countdown shows seconds on the button
            if (tv_send.text.toString().contains("秒")){
                return@setOnClickListener
            }
            mPresenter.smsCode(et_mobile.text.toString(), "2")
            tv_send.isClickable = false
        }
        ll_submit.setOnClickListener {
            // Fields are checked in the order mobile, code, password; the first empty one has its
            // hint shown as a toast and nothing is sent.
            if (et_mobile.text.toString().isEmpty()) {
                showToast(et_mobile.hint.toString())
                return@setOnClickListener
            }
            if (et_code.text.toString().isEmpty()) {
                showToast(et_code.hint.toString())
                return@setOnClickListener
            }
            if (et_pwd.text.toString().isEmpty()) {
                showToast(et_pwd.hint.toString())
                return@setOnClickListener
            }
            mPresenter.changePwd(et_mobile.text.toString(), et_pwd.text.toString(), et_code.text.toString())
        }

    }

    override fun getContext(): Context {
        return mContext
    }

    override fun onChangePwdSuccess(info: String) {
        showToast(info)
        finish()
    }

    override fun onDestroy() {
        // Cancelling stops onTick from writing to the button after the screen is destroyed.
        timer?.cancel()
        super.onDestroy()
    }

    var timer: CountDownTimer? = null
    override fun onCodeSuccess(info: String) {
        showToast(info)
        // timer is only assigned in processLogic, so the !! throws if a code success arrives
        // before that has run.
        timer!!.start()
    }

    var pwdIsShow = false

    override fun processLogic() {
        // Ticks every 1000 ms for 60000 ms; each tick shows the whole seconds left by integer
        // division, so 59400 ms gives 59.
        timer = object : CountDownTimer(60000, 1000) {

            override fun onTick(millisUntilFinished: Long) {
                tv_send.text = "还剩" + millisUntilFinished / 1000 + "秒"
            }

            override fun onFinish() {
                tv_send.text = "重新获取"
                tv_send.isClickable = true
            }


        }


    }

    /**
     * Stops the soft keyboard from opening on focus by calling setShowSoftInputOnFocus(false)
     * through reflection; any failure, such as the method not being found, is silently ignored.
     */
    fun disableShowInput(et: EditText) {
        val cls = EditText::class.java
        val setShowSoftInputOnFocus: Method
        try {
            setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", Boolean::class.javaPrimitiveType)
            setShowSoftInputOnFocus.isAccessible = true
            setShowSoftInputOnFocus.invoke(et, false)
        } catch (e: Exception) {
        }
    }
}
