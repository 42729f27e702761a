/*
 * Shows a screen where the user asks for an SMS code sent to the stored mobile number, then
 * submits a new password with that code. The send button calls the presenter's smsCode. The
 * presenter answers through onCodeSuccess, which starts a 60-second countdown on the button, or
 * through onCodeError, which makes the button clickable again. Submit checks that both fields are
 * filled, then calls changePwd; on success the screen finishes. The timer is built in
 * processLogic, started in onCodeSuccess and cancelled in onDestroy.
 */
package com.dorromex.yali.ui.shop.mine.changepwd

import android.content.Context
import android.os.CountDownTimer
import android.widget.EditText

import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.util.LoginUtils
import kotlinx.android.synthetic.main.activity_change_pwd.*

class ChangePwdActivity : BaseActivity<ChangePwdContract.Presenter>(), ChangePwdContract.View {

    // onCodeSuccess uses this with !!, so processLogic must have created it before a code request
    // succeeds.
    var timer: CountDownTimer? = null
    var jumpType: String = ""

    override fun getContext(): Context = mContext

    override fun getLayoutRes(): Int {
        return R.layout.activity_change_pwd
    }

    override fun initLogic() {
        //设置标题名字
        tv_title.text = ""
        jumpType = intent.getStringExtra("jumpType")
        // Only the exact value "forget" picks the forgot-password subtitle; any other value gets
        // the change-password one.
        if (jumpType=="forget") {
            tv_fu_title.text = "忘记密码"
        } else {
            tv_fu_title.text = "修改密码"
        }
        image_back.setOnClickListener { finish() }
        // The mobile is filled only when a stored user exists; otherwise the field keeps its
        // layout text, and both requests send that text.
        if (LoginUtils.getUser() != null) {
            tv_mobile.setText(LoginUtils.getUser()!!.mobile)
        }
    }

    fun disableShowInput(et: EditText) {
        val cls = EditText::class.java
        try {
            // The method is looked up by reflection, and any exception is swallowed, so on failure
            // the keyboard behaviour stays unchanged.
            val method = cls.getMethod("setShowSoftInputOnFocus", Boolean::class.javaPrimitiveType)
            method.isAccessible = true
            method.invoke(et, false)
        } catch (e: Exception) {

        }
    }

    override fun setListener() {
        tv_send.setOnClickListener {
            // The label contains this character only while the countdown shows, so clicks during
            // the countdown do nothing.
            if (tv_send.text.toString().contains("秒")) {
                return@setOnClickListener
            }
            mPresenter.smsCode(tv_mobile.text.toString(), "2")
            // The button stays unclickable until the countdown's onFinish or onCodeError turns it
            // back on.
            tv_send.isClickable = false
        }
        ll_submit.setOnClickListener {
            // The code is checked before the password, and each empty field shows its own hint as
            // the toast.
            if (et_code.text.toString().isEmpty()) {
                showToast(et_code.hint.toString())
                return@setOnClickListener
            }
            if (et_pwd.text.toString().isEmpty()) {
                showToast(et_pwd.hint.toString())
                return@setOnClickListener
            }
            mPresenter.changePwd(tv_mobile.text.toString(), et_pwd.text.toString(), et_code.text.toString() )
        }
    }

    override fun processLogic() {
        // The timer runs 60 000 ms with 1 000 ms ticks; with 42 500 ms left, integer division
        // shows 42 seconds.
        timer = object : CountDownTimer((1000 * 60).toLong(), 1000) {

            override fun onTick(millisUntilFinished: Long) {
                tv_send.text = "还剩" + millisUntilFinished / 1000 + "秒"
            }

            override fun onFinish() {
                tv_send.setText("重新获取")
                tv_send.isClickable = true


            }
        }
    }

    override fun getMPresenter(): ChangePwdContract.Presenter = ChangePwdPresenter().apply { attachView(this@ChangePwdActivity) }

    override fun onChangePwdSuccess(info: String) {
        showToast(info)
        finish()
    }

    override fun onCodeSuccess(info: String) {
        showToast(info)
        timer!!.start()
    }

    override fun onError() {
    }

    override fun onEmpty() {
    }

    // A failed code request leaves the label unchanged, so only clickability needs restoring for a
    // retry.
    override fun onCodeError() {
        tv_send.isClickable = true
    }

    override fun onDestroy() {
        // The timer is cancelled before teardown so ticks stop writing to the button's views.
        timer?.cancel()
        super.onDestroy()
    }

    var pwdIsShow = false

}
