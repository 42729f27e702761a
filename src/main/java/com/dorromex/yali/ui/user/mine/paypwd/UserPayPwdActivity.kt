/*
 * Sets a payment password for the logged-in user, whose stored mobile number is shown and reused
 * for every request. Tapping send asks the presenter for an SMS code. The 60-second countdown
 * starts only when the presenter reports that the code was sent. Submitting checks the code and
 * password, then hands the mobile number, password and code to the presenter. The timer is built
 * in processLogic, so it must exist before onCodeSuccess arrives. The send button's clickable flag
 * and label show whether a countdown is running.
 */
package com.dorromex.yali.ui.user.mine.paypwd

import android.content.Context
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.util.LoginUtils
import com.dorromex.yali.util.utilcode.ToastUtils
import kotlinx.android.synthetic.main.user_activity_pay_pwd.*

class UserPayPwdActivity : BaseActivity<UserPayPwdContract.Presenter>(), UserPayPwdContract.View {

    override fun getLayoutRes(): Int {
       return R.layout.user_activity_pay_pwd
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun initLogic() {
        tv_title.text = "支付密码"
        image_back.setOnClickListener {
            finish()
        }
        // Without a logged-in user the layout's default text stays in tv_mobile, and that text is
        // what gets sent as the mobile number.
        if (null != LoginUtils.user){
            tv_mobile.text = LoginUtils.user!!.mobile
        }
    }
    override fun setListener() {
        et_pwd.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Only warns, without trimming the input, so every keystroke past six characters
                // shows the toast again.
                if (s.length>6) {
                    ToastUtils.showShort("密码长度不能多于6位")
                }
            }
        })

        tv_send.setOnClickListener {
            // The label contains "秒" (seconds) only while onTick is showing the countdown, for
            // example "还剩42秒", so taps during the countdown do nothing.
            if (tv_send.text.toString().contains("秒")){
                return@setOnClickListener
            }
            // The button stays disabled until onCodeSuccess starts the timer or onCodeError turns
            // it back on.
            mPresenter.smsCode(tv_mobile.text.toString(),"4")
            //禁止获取验证码
            tv_send.isClickable = false
        }

        ll_submit.setOnClickListener {
            val codeLenght = et_code.text.toString().length
            // Checks run in order: code empty, then password empty, then password length; each
            // failure shows the field's hint or a message and stops.
            if (codeLenght==0){
                showToast(et_code.hint.toString())
                return@setOnClickListener
            }
            val pwdLenght = et_pwd.text.toString().length
            if (pwdLenght==0){
                showToast(et_pwd.hint.toString())
                return@setOnClickListener
            }
            // The limit counts characters after trimming outer spaces, so " 123456 " passes as
            // six, while the untrimmed text is what gets submitted.
            val pwdTrimLenght = et_pwd.text.toString().trim().length
            if (pwdTrimLenght>6){
                showToast("密码长度不能多于6位")
                return@setOnClickListener
            }
            mPresenter.paymentPwd(tv_mobile.text.toString(),et_pwd.text.toString(),et_code.text.toString())
        }

    }
    override fun processLogic() {
        // The timer runs 60000 ms with 1000 ms ticks, and integer division sets the label: 42600
        // ms left shows 42.
        timer = object : CountDownTimer(60000, 1000) {
            override fun onFinish() {//计时完毕时触发
                // "重新获取" means resend, and replacing the countdown label also stops the "秒" check
                // from blocking taps.
                tv_send.text="重新获取"
                tv_send.isClickable = true
            }
            override fun onTick(millisUntilFinished: Long) {//计时过程显示
                tv_send.text="还剩"+millisUntilFinished / 1000+"秒"
            }
        }
    }

    override fun onEmpty() {
    }

    override fun onError() {
    }

     override fun onCodeSuccess(info: String) {
         showToast(info)
         // The !! fails if processLogic has not yet created the timer.
         timer!!.start()

    }

     override fun onCodeError() {
         // Makes the button clickable again so the user can retry; the label is left unchanged.
         tv_send.isClickable = true
    }

    override fun onPaymentPwdSuccess(info: String) {
        showToast(info)
        finish()
    }

    var timer : CountDownTimer?=null
    var pwdIsShow = false

    override fun onDestroy() {
        // Cancelling stops ticks from writing to views after the screen is gone.
        timer?.cancel()
        super.onDestroy()
    }

    override fun getMPresenter(): UserPayPwdContract.Presenter {
        // Each call creates a new presenter and attaches this activity as its view.
        return UserPayPwdPresenter().apply { attachView(this@UserPayPwdActivity) }
    }
}
