package com.dorromex.yali.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.dorromex.yali.App
import com.dorromex.yali.util.eventBus.EventCode
import com.dorromex.yali.util.eventBus.EventJ
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

import org.greenrobot.eventbus.EventBus

/**
 * The WeChat SDK opens this with a pay result. It posts EventJ(20, errCode) (0 paid, -1 failed,
 * -2 cancelled) to the pay and recharge screens waiting for it, and closes.
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An intent that carries no WeChat response has nothing to report.
        if (!App.instance().mWXapi.handleIntent(intent, this)) finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        App.instance().mWXapi.handleIntent(intent, this)
    }

    override fun onReq(baseReq: BaseReq) {
    }

    override fun onResp(baseResp: BaseResp) {
        if (baseResp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            EventBus.getDefault().post(EventJ(EventCode.WECHAT_PAYMENT_CODE, baseResp.errCode))
        }
        finish()
    }
}
