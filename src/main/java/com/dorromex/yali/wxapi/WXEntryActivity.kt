/*
 * Receives WeChat SDK callbacks: onCreate passes the launching intent to the shared API object,
 * which calls back onResp. A successful auth response hands its code to WxLoginPresenter on a new
 * thread. The presenter reports the user through onWxloginSuccess, which routes to phone binding,
 * or saves the token and user and opens the user main screen. A denied or cancelled auth shows a
 * toast and closes the activity.
 */
package com.dorromex.yali.wxapi

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Toast

import com.dorromex.yali.App
import com.dorromex.yali.ui.shop.login.UserBean
import com.dorromex.yali.ui.user.UserMainActivity
import com.dorromex.yali.ui.user.account.bindphone.UserBindPhoneActivity
import com.dorromex.yali.util.LoginUtils
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

class WXEntryActivity : Activity(), IWXAPIEventHandler, WxLoginContract.View {
    /**
     * Set in onCreate before handleIntent, so it exists by the time onResp dereferences it with
     * !!.
     */
    private var mPresenter: WxLoginContract.Presenter? = null

    companion object {
        private var TAG = "WXEntryActivityLog"
    }

    override fun onWxloginSuccess(bean: UserBean) {
        // Status "0" opens phone binding and passes only the id. Any other status stores the token
        // and user before the main screen starts.
        if (bean.status == "0") {
            val intent = Intent(this, UserBindPhoneActivity::class.java)
            intent.putExtra("uid", bean.id)
            startActivity(intent)
            finish()
        } else {
            LoginUtils.saveToken(bean.token)
            LoginUtils.saveUser(bean)
            startActivity(Intent(this, UserMainActivity::class.java))
            finish()
        }
    }

    override fun getContext(): Context {
        return this
    }

    override fun onError() {
    }

    override fun onEmpty() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter = WxLoginPresenter(this, this)
        App.instance().mWXapi.handleIntent(intent, this)
    }

    override fun onResp(baseResp: BaseResp) {
        // Finishes for a share response, but the errCode handling below still runs for the same
        // response.
        if (baseResp.type == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX)
        {
            finish()
        }
        Log.d(TAG, "onResp: " + baseResp.errStr)
        Log.d(TAG, "onResp: 错误码${baseResp.errCode}")
        when (baseResp.errCode) {
            BaseResp.ErrCode.ERR_AUTH_DENIED -> {
                Toast.makeText(this, "用户拒绝授权登录", Toast.LENGTH_SHORT).show()
                finish()
            }
            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                Toast.makeText(this, "用户取消授权登录", Toast.LENGTH_SHORT).show()
                finish()
            }
            // Only an auth response carries a code. An OK response of another type does nothing
            // further here.
            BaseResp.ErrCode.ERR_OK -> if (baseResp is SendAuth.Resp) { //登录
                val code = baseResp.code
                Log.d(TAG, "code: $code")
                Thread(Runnable { mPresenter!!.wxlogin(code) }).start()
            }
        }
    }

    override fun onReq(baseReq: BaseReq) {
    }
}
