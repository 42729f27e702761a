/*
 * Shop login screen that checks the username and password fields are not empty, disables the login
 * button and passes the credentials to the presenter. The presenter answers through
 * onUsercheckSuccess or onLoginFail, and both turn the button back on. On success it opens
 * ShopEnterOneActivity with the returned id as "uid". The companion instance is set in initLogic
 * and cleared in onDestroy, so the later entry screens can finish this one.
 */
package com.dorromex.yali.ui.shop.shopenter.shoplogin

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.ui.shop.shopenter.one.ShopEnterOneActivity
import com.dorromex.yali.util.utilcode.ToastUtils
import kotlinx.android.synthetic.main.activity_shop_login.*

/**
 * 商家登录
 */
class ShopLoginActivity : BaseActivity<ShopLoginContract.Presenter>(), ShopLoginContract.View {

    companion object {
        // Kept so the later shop entry screens can close this one
        var instance: ShopLoginActivity ?= null
    }
    override fun getContext(): Context = mContext
    // Flipped by each click on the toggle. It is false after a click that shows the password as
    // typed and true after a click that masks it.
    var pwdIsShow = false
    override fun getLayoutRes(): Int = R.layout.activity_shop_login

    override fun getMPresenter(): ShopLoginContract.Presenter = ShopLoginPresenter().apply { attachView(this@ShopLoginActivity) }

    override fun processLogic() {

    }

    override fun initLogic() {
        instance = this
    }

    override fun onDestroy() {
        // A newer login screen may already have replaced instance, so only a reference to this
        // activity is cleared.
        if (instance === this) instance = null
        super.onDestroy()
    }

    override fun setListener() {
        image_back.setOnClickListener{finish()}
        ll_pwd_show_or_hide.setOnClickListener {
            if (pwdIsShow){
                pwdIsShow = false
                et_pwd.transformationMethod = HideReturnsTransformationMethod.getInstance()
                iv_pwd_show_or_hide.setBackgroundResource(R.mipmap.login_but_yin)
            }else{
                pwdIsShow = true
                et_pwd.transformationMethod = PasswordTransformationMethod.getInstance()
                iv_pwd_show_or_hide.setBackgroundResource(R.mipmap.login_but_yin_n)
            }
        }
        ll_clear_username.setOnClickListener {
            // Replaces the text with a new empty Editable rather than editing the existing one.
            et_username.text = Editable.Factory.getInstance().newEditable("")
        }
        tv_login.setOnClickListener {
            if (et_username.text.toString().isEmpty()){
                // The field's hint text doubles as the error message.
                ToastUtils.showShort(et_username.hint)
                return@setOnClickListener
            }
            if (et_pwd.text.toString().isEmpty()){
                ToastUtils.showShort(et_pwd.hint)
                return@setOnClickListener
            }
            // Stays disabled until the presenter reports back, which blocks duplicate requests.
            tv_login.isEnabled = false
            mPresenter.usercheck(et_username.text.toString(),et_pwd.text.toString())
        }

    }

    override fun onUsercheckSuccess(info: String, bean: ShopLoginBean) {
        tv_login.isEnabled = true
        // The next step opens whatever the account's status is.
        val intent = Intent(mContext, ShopEnterOneActivity::class.java)
        intent.putExtra("uid",bean.id)
        startActivity(intent)
        // Only status "5" shows the server's info message. Any other status navigates silently.
        when(bean.status){
            "5" ->{
                showToast(info)
            }
        }
    }

    override fun onLoginFail() {
        tv_login.isEnabled = true

    }

    override fun onError() {

    }

    override fun onEmpty() {

    }
}
