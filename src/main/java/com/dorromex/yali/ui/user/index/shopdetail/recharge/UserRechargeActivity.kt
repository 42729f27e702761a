/*
 * Lets the user pay, by Alipay or WeChat, for one of four purchase kinds chosen by the
 * rechargeJumpType intent extra. initLogic reads the extras and shows the matching section, and
 * the submit listener builds the arguments for mPresenter.payment for that kind. The outcome comes
 * back through the two onPaymentSuccess overloads: the string one either starts an Alipay PayTask
 * or, for pay_type "3", finishes at once, and the WxPayBean one sends a WeChat PayReq. Alipay
 * results reach mHandler from a worker thread, and WeChat results arrive as an EventJ on the
 * EventBus registered in initLogic and unregistered in onDestroy. All success paths end in
 * onPayFinish, which shows a toast and closes the screen.
 */
package com.dorromex.yali.ui.user.index.shopdetail.recharge

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.Toast

import com.alipay.sdk.app.PayTask
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.ui.user.index.shopdetail.CardBean
import com.dorromex.yali.ui.user.index.shopdetail.CoalitionBean
import com.dorromex.yali.ui.user.index.shopdetail.UserShopDetailBean
import com.dorromex.yali.ui.user.mine.child.UserChildBean
import com.dorromex.yali.ui.user.productdetail.submitorder.payorder.AuthResult
import com.dorromex.yali.ui.user.productdetail.submitorder.payorder.PayResult
import com.dorromex.yali.ui.user.productdetail.submitorder.payorder.WxPayBean
import com.dorromex.yali.util.eventBus.EventCode
import com.dorromex.yali.util.eventBus.EventJ
import com.dorromex.yali.util.utilcode.ToastUtils
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import kotlinx.android.synthetic.main.user_activity_card_recharge.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UserRechargeActivity : BaseActivity<UserRechargeContract.Presenter>(), UserRechargeContract.View {
    
    /**
     * Acts only for pay_type "2". It builds a WeChat PayReq from the bean and hands it to the
     * WeChat app. The payment result arrives later through onMessageEvent, not here.
     */
    override fun onPaymentSuccess(bean: WxPayBean, pay_type: String) {
        when (pay_type) {
            "1" -> {
            }
            "2" -> {
                val msgApi = WXAPIFactory.createWXAPI(this, bean.appid, true)
                // The app id is registered on the API object before sendReq uses it.
                msgApi.registerApp(bean.appid)
                
                val req = PayReq()
                req.appId = bean.appid
                req.partnerId = bean.partnerid
                req.prepayId = bean.prepayid
                req.packageValue = bean.packageX
                req.nonceStr = bean.noncestr
                // The numeric timestamp is turned into a string because the PayReq field holds
                // text.
                req.timeStamp = bean.timestamp.toString() + ""
                req.sign = bean.sign
                msgApi.sendReq(req)
            }
            "3" -> {
            }
        }
    }
    
    /**
     * For "1", orderInfo is an Alipay order string. For "3", no payment SDK is used: orderInfo is
     * shown as a message and the screen finishes. "2" is ignored.
     */
    override fun onPaymentSuccess(orderInfo: String, pay_type: String) {
        when (pay_type) {
            "1" -> {
                try {
                    // PayTask.pay blocks until the user is done, so it runs on a new thread. Its
                    // result is posted to mHandler so that it is handled on the main thread.
                    val payRunnable = Runnable {
                        val alipay = PayTask(this)
                        // 调用支付接口
                        
                        val result = alipay.pay(orderInfo, true)
                        val msg = Message()
                        msg.what = SDK_PAY_FLAG
                        msg.obj = result
                        mHandler.sendMessage(msg)
                    }
                    
                    // 必须异步调用
                    val payThread = Thread(payRunnable)
                    payThread.start()
                    
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            "2" -> {
            }
            "3" -> {
                showToast(orderInfo)
                onPayFinish()
            }
        }
    }
    
    /**
     * These values set Message.what so that handleMessage can tell a pay result from an auth
     * result.
     */
    private val SDK_PAY_FLAG = 1
    private val SDK_AUTH_FLAG = 2
    
    @SuppressLint("HandlerLeak")
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                SDK_PAY_FLAG -> {
                    // msg.obj is the raw value returned by PayTask.pay, and PayResult splits out
                    // its status.
                    val payResult = PayResult(msg.obj as String)
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    val resultInfo = payResult.result// 同步返回需要验证的信息
                    val resultStatus = payResult.resultStatus
                    // Only "9000" closes the screen through onPayFinish. Every other status shows
                    // a toast and leaves the screen open, so the user can submit again.
                    when (resultStatus) {
                        "9000" -> onPayFinish()
                        "8000" -> ToastUtils.showLong("正在处理中")
                        "4000" -> ToastUtils.showLong("订单支付失败")
                        "6001" -> ToastUtils.showLong("支付取消")
                        "6002" -> ToastUtils.showLong("支付失败，网络连接出错")
                        else ->
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            ToastUtils.showLong("支付失败,请稍后重试")
                    }
                }
                SDK_AUTH_FLAG -> {
                    val authResult = AuthResult(msg.obj as Map<String, String>, true)
                    val resultStatus = authResult.resultStatus
                    
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.resultCode, "200")) {
                        ToastUtils.showLong("授权成功\n" + String.format("authCode:%s", authResult.authCode))
                    } else {
                        // 其他状态值则为授权失败
                        ToastUtils.showLong("授权失败" + String.format("authCode:%s", authResult.authCode))
                    }
                }
            }
        }
    }
    
    
    /**
     * ThreadMode.MAIN delivers events on the UI thread, so Toasts and finish can be called
     * directly. Only WECHAT_PAYMENT_CODE events are handled, and event.num is read as a WeChat
     * BaseResp error code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventJ) {
        when (event.code) {
            EventCode.WECHAT_PAYMENT_CODE -> {
                when (event.num) {
                    // Only ERR_OK finishes. Errors and cancels show a toast and keep the screen
                    // open.
                    BaseResp.ErrCode.ERR_OK -> onPayFinish()
                    BaseResp.ErrCode.ERR_COMM -> Toast.makeText(this, "支付异常", Toast.LENGTH_SHORT).show()
                    BaseResp.ErrCode.ERR_USER_CANCEL -> Toast.makeText(this, "支付已取消", Toast.LENGTH_SHORT).show()
                    else -> Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
    
    // 1 开通会员 2充值 3售卡 4加盟费
    fun onPayFinish() {
        when (rechargeJumpType) {
            "1" -> ToastUtils.showShort("开通成功")
            "2" -> ToastUtils.showShort("充值成功")
            "3" -> ToastUtils.showShort("开通成功")
            "4" -> ToastUtils.showShort("开通成功")
        }
        finish()
    }
    
    override fun getContext(): Context {
        return mContext
    }
    
    override fun onEmpty() {
    
    }
    
    override fun onError() {
    
    }
    
    override fun getMPresenter(): UserRechargeContract.Presenter {
        // Returns a new presenter with this activity already attached as its view.
        return UserRechargePresenter().apply { attachView(this@UserRechargeActivity) }
    }
    
    override fun getLayoutRes(): Int {
        return R.layout.user_activity_card_recharge
    }
    
    /**
     * These lateinit fields are assigned only in initLogic, and only for the matching type:
     * level_bean for "1", card_bean for "3" and coalitionBean for "4". Reading one that was never
     * assigned throws.
     */
    lateinit var bean: UserChildBean
    var store_id: String = ""
    lateinit var card_bean: CardBean
    lateinit var coalitionBean: CoalitionBean
    lateinit var level_bean: UserShopDetailBean.LevelBean
    
    /**
     * 1 开通会员 2充值 3售卡 4加盟费
     */
    var rechargeJumpType: String = ""
    
    override fun initLogic() {
        // Registration must happen before the WeChat result event is posted. It is paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this)
        tv_title.text = "充值"
        image_back.setOnClickListener {
            finish()
        }
        // These extras decide which section is made visible and which bean extra is read.
        rechargeJumpType = intent.getStringExtra("rechargeJumpType")
        store_id = intent.getStringExtra("store_id")
        when (rechargeJumpType) {
            "1" -> {
                ll_1.visibility = View.VISIBLE
                level_bean = intent.getSerializableExtra("level_bean") as UserShopDetailBean.LevelBean
                tv_price.text = level_bean.limit
            }
            "2" -> {
                ll_2.visibility = View.VISIBLE
            }
            "3" -> {
                ll_3.visibility = View.VISIBLE
                card_bean = intent.getSerializableExtra("card_bean") as CardBean
                tv_name.text = card_bean.name
                // The summary text depends on the card type. For example, type "3" with num 10 and
                // price 99 shows "10次/¥99". Any other type leaves tv_surplus unchanged.
                when (card_bean.type) {
                    "1" -> tv_surplus.text = "售价：¥${card_bean.price}/¥${card_bean.amount}"
                    "3" -> tv_surplus.text = "${card_bean.num}次/¥${card_bean.price}"
                    "4" -> tv_surplus.text = "不限次数/¥${card_bean.price}"
                }
            }
            "4" -> {
                ll_3.visibility = View.VISIBLE
                // The franchise case reads the same "card_bean" key but casts it to CoalitionBean.
                // It reuses the ll_3 section.
                coalitionBean = intent.getSerializableExtra("card_bean") as CoalitionBean
                tv_name.text = coalitionBean.name
                tv_surplus.text = "售价：¥${coalitionBean.price}"
            }
        }
    }
    
    
    override fun processLogic() {
        // Applies the default pay_type of 1, so the Alipay check icon is shown from the start.
        selectPayType(pay_type)
    }
    
    /**
     * Holds 1 or 2, set only through selectPayType, and sent as the second payment argument.
     */
    var pay_type = 1
    override fun setListener() {
        ll_submit.setOnClickListener {
            when (rechargeJumpType) {
                "1" -> mPresenter.payment("1", pay_type.toString(), "", "", level_bean.limit.toString(), store_id, "", card_bean.type.toString(), card_bean.id.toString(), "")
                "2" -> {
                    // Only blocks an empty amount. The text's number format is not checked here.
                    if (et_price.text == null || et_price.text!!.isEmpty()) {
                        ToastUtils.showShort("请输入充值金额")
                        return@setOnClickListener
                    }
                    mPresenter.payment("1", pay_type.toString(), "", "", et_price.text.toString(), store_id, "", "1", "", "")
                    //充值
                }
                "3" -> {
                    //售卡
                    val type: String
                    val consume_type: String
                    // Card type "1" maps to type "1" with consume_type "2". Any other card type
                    // maps to type "3" with an empty consume_type. The card id goes in both the
                    // seventh and ninth arguments.
                    if (card_bean.type == "1") {
                        type = "1"
                        consume_type = "2"
                    } else {
                        type = "3"
                        consume_type = ""
                    }
                    
                    mPresenter.payment(type, pay_type.toString(), "", "", "", store_id, card_bean.id.toString(), consume_type, card_bean.id.toString(), "")
                }
                "4" -> {//加盟费
                    // This is the only branch that fills the last argument, with coalitionBean.id.
                    mPresenter.payment("4", pay_type.toString(), "", "", "", store_id, "", "", "", coalitionBean.id)
                }
            }
        }
        ll_alipay.setOnClickListener {
            selectPayType(1)
        }
        ll_weixin.setOnClickListener {
            selectPayType(2)
        }
    }
    
    /**
     * iv_is_checked_2 marks Alipay (1) and iv_is_checked_3 marks WeChat (2), with rb_but_s
     * selected and rb_but_n unselected. Any other value is still stored in pay_type but leaves
     * both icons as they were.
     */
    fun selectPayType(payType: Int) {
        pay_type = payType
        when (payType) {
            1 -> {
                iv_is_checked_2.setImageResource(R.mipmap.rb_but_s)
                iv_is_checked_3.setImageResource(R.mipmap.rb_but_n)
            }
            2 -> {
                iv_is_checked_2.setImageResource(R.mipmap.rb_but_n)
                iv_is_checked_3.setImageResource(R.mipmap.rb_but_s)
            }
        }
    }
    
    override fun onDestroy() {
        super.onDestroy()
        // Unregistering stops the bus from keeping a reference to this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this)
    }
}
