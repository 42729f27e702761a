/*
 * Shows an order's amount and lets the user pay it from balance, Alipay or WeChat. initLogic reads
 * itemSize and orderCode from the Intent and preselects a method. onResume asks the presenter for
 * pay info, which fills in the price, the balance and the is_pwd flag. The submit button passes
 * the chosen pay_type to the presenter's payment call, and the presenter's reply drives the next
 * step: the Alipay SDK on a worker thread reporting to mHandler, a WeChat PayReq whose result
 * comes back as an EventBus event, or a direct finish for balance. Each of these, when it
 * succeeds, ends in onPayFinish, which opens the result screen and closes this one.
 */
package com.dorromex.yali.ui.user.productdetail.submitorder.payorder

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast

import com.alipay.sdk.app.PayTask
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.ui.user.mine.paypwd.UserPayPwdActivity
import com.dorromex.yali.ui.user.productdetail.submitorder.payorder.result.UserPayResultActivity
import com.dorromex.yali.util.eventBus.EventCode
import com.dorromex.yali.util.eventBus.EventJ
import com.dorromex.yali.util.utilcode.ToastUtils
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import kotlinx.android.synthetic.main.user_activity_pay_order.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UserPayOrderActivity : BaseActivity<UserPayOrderContract.Presenter>(), UserPayOrderContract.View {

    /**
     * Static holder for the live activity, so other code can reach it without an Intent;
     * getInstance and instance() both return the same field.
     */
    companion object {
        /**
         * Holds the last activity that ran processLogic; cleared in onDestroy.
         */
        private var instance: UserPayOrderActivity? = null
        fun getInstance(): UserPayOrderActivity? {
            return instance
        }

        fun setInstance(instance: UserPayOrderActivity?) {
            this.instance = instance
        }

        fun instance(): UserPayOrderActivity? {
            return instance
        }
    }

    /**
     * Tags a Message for mHandler: SDK_PAY_FLAG marks an Alipay result sent from the worker thread
     * started in onPaymentSuccess.
     */
    private val SDK_PAY_FLAG = 1
    private val SDK_AUTH_FLAG = 2
    /**
     * Stays empty when the launching Intent has no orderCode extra; it is sent as the order id to
     * payInfo and payment and passed on to the result screen.
     */
    var orderCode = ""

    var itemSize = 0

    /**
     * Copied from the server in onPayInfoSuccess; while it is 0, balance payment opens the
     * password-setup screen instead of the password dialog.
     */
    var is_pwd :Int = 0

    /**
     * Chosen method: 1 Alipay, 2 WeChat, 3 balance, matching the rows wired in setListener.
     */
    var pay_type: Int = 3

    override fun getLayoutRes(): Int {
        return R.layout.user_activity_pay_order
    }

    override fun getMPresenter(): UserPayOrderContract.Presenter {
        return UserPayOrderPresenter().apply { attachView(this@UserPayOrderActivity) }
    }

    override fun getContext(): Context {
        return getMContext()
    }

    override fun initLogic() {
        // Undone in onDestroy; without this registration the WeChat result would never reach
        // onMessageEvent.
        EventBus.getDefault().register(this)
        tv_title.text = "支付订单"
        image_back.setOnClickListener {
            finish()
        }
        if (intent.hasExtra("itemSize")) {
            itemSize = intent.getIntExtra("itemSize", 0)
            // Balance is offered only for a single item: for example, itemSize 2 hides the balance
            // row and preselects Alipay, while 1 or a missing extra preselects balance.
            if (itemSize > 1) {
                ll_balance.visibility = View.GONE
                selectPayType(1)
            } else {
                ll_balance.visibility = View.VISIBLE
                selectPayType(3)
            }
        } else {
            ll_balance.visibility = View.VISIBLE
            selectPayType(3)
        }
        if (intent.hasExtra("orderCode")) {
            orderCode = intent.getStringExtra("orderCode")
        }
    }

    /**
     * The check images do not follow the code order: payType 1 marks iv_is_checked_2, 2 marks
     * iv_is_checked_3, and 3 marks iv_is_checked_1. Any other value updates pay_type but leaves
     * the images as they were.
     */
    fun selectPayType(payType: Int) {
        pay_type = payType
        when (payType) {
            1 -> {
                iv_is_checked_1.setImageResource(R.mipmap.rb_but_n)
                iv_is_checked_2.setImageResource(R.mipmap.rb_but_s)
                iv_is_checked_3.setImageResource(R.mipmap.rb_but_n)
            }
            2 -> {
                iv_is_checked_1.setImageResource(R.mipmap.rb_but_n)
                iv_is_checked_2.setImageResource(R.mipmap.rb_but_n)
                iv_is_checked_3.setImageResource(R.mipmap.rb_but_s)
            }
            3 -> {
                iv_is_checked_1.setImageResource(R.mipmap.rb_but_s)
                iv_is_checked_2.setImageResource(R.mipmap.rb_but_n)
                iv_is_checked_3.setImageResource(R.mipmap.rb_but_n)
            }
        }
    }

    override fun setListener() {
        ll_balance.setOnClickListener {
            selectPayType(3)
        }
        ll_alipay.setOnClickListener {
            selectPayType(1)
        }
        ll_weixin.setOnClickListener {
            selectPayType(2)
        }
        // The first argument to payment is always "2". Alipay and WeChat send an empty password;
        // balance sends one only through showDealDialog.
        ll_submit.setOnClickListener {
            when (pay_type) {
                3 -> {
                    // Because onResume reloads pay info, coming back from the password screen
                    // refreshes is_pwd before the next tap.
                    if (is_pwd == 0) {
                        showToast("未设置支付密码，请先设置支付密码！")
                        var intent = Intent(this, UserPayPwdActivity::class.java)
                        startActivity(intent)
                    } else {
                        showDealDialog()
                    }
                }
                1 -> {
                    mPresenter.payment("2", pay_type.toString(), orderCode, "")
                }
                2 -> {
                    mPresenter.payment("2", pay_type.toString(), orderCode, "")
                }

            }
        }
    }

    override fun processLogic() {
        instance = this
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so price, balance and is_pwd are fetched again
        // each time the screen returns.
        mPresenter.payInfo(orderCode)
    }

    override fun onPayInfoSuccess(bean: UserPayOrderBean) {
        // Formats the price string to two decimals, for example "12.5" becomes 12.50; a null price
        // object or a non-numeric string throws here.
        tv_price.text = String.format("%.2f", bean.price!!.price.toDouble())
        is_pwd = bean.is_pwd
        tv_balance.text = "¥" + bean.price!!.balance
    }

    /**
     * A no-argument Handler binds to the looper of the thread that creates the activity, so
     * handleMessage runs on the UI thread and can show toasts for results posted from the pay
     * thread.
     */
    @SuppressLint("HandlerLeak")
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == SDK_PAY_FLAG) {
                val payResult = PayResult(msg.obj as String)
                var resultInfo = payResult.result
                var resultStatus = payResult.resultStatus
                // Only status "9000" counts as paid and leads to onPayFinish; every other status
                // shows a toast and leaves the user on this screen to try again.
                when (resultStatus) {
                    "9000" -> {
                        //支付成功
                        onPayFinish()
                    }
                    "8000" -> {
                        ToastUtils.showLong("正在处理中")
                    }
                    "4000" -> {
                        ToastUtils.showLong("订单支付失败")
                    }
                    "6001" -> {
                        ToastUtils.showLong("支付取消")
                    }
                    "6002" -> {
                        ToastUtils.showLong("支付失败，网络连接出错")
                    }
                    else -> {
                        ToastUtils.showLong("支付失败,请稍后重试")
                    }
                }
            } else if (msg.what == SDK_AUTH_FLAG) {
                val authResult = AuthResult(msg.obj as Map<String, String>, true)
                val resultStatus = authResult.resultStatus
                // 判断resultStatus 为“9000”且result_code
                // 为“200”则代表授权成功
                if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.resultCode, "200")) {
                    var resultInfo = String.format("authCode:%s", authResult.authCode)
                    ToastUtils.showLong("授权成功\n" + resultInfo)
                } else {
                    // 其他状态值则为授权失败
                    var resultInfo = String.format("authCode:%s", authResult.authCode)
                    ToastUtils.showLong("授权失败" + resultInfo)
                }
            }
        }
    }
    override fun onPaymentSuccess(
        bean: WxPayBean,
        pay_type: String
    ) {
        when (pay_type) {
            "1" -> {

            }
            "2" -> {
                // An empty appid in the reply is treated as nothing left to pay, so the WeChat app
                // is skipped.
                if (bean.appid.isEmpty()) {
                    onPayFinish()
                    return
                }
                // The request fields are copied straight from the server reply. The WeChat verdict
                // comes back later through onMessageEvent, not as a return value of sendReq.
                var api = WXAPIFactory.createWXAPI(this, bean.appid, true)
                api.registerApp(bean.appid)

                var request: PayReq = PayReq()
                request.appId = bean.appid
                request.partnerId = bean.partnerid
                request.prepayId = bean.prepayid
                request.packageValue = bean.packageX
                request.nonceStr = bean.noncestr
                // PayReq takes the timestamp as a string, so the numeric value is converted.
                request.timeStamp = bean.timestamp.toString() + ""
                request.sign = bean.sign
                api.sendReq(request)
            }
            "3" -> {

            }
        }
    }

    override fun onPaymentSuccess(
        orderInfo: String, pay_type: String
    ) {
        when (pay_type) {
            "1" -> {
                // An empty order string likewise skips the Alipay SDK and finishes directly.
                if (orderInfo.isEmpty()) {
                    onPayFinish()
                    return
                }
                try {
                    // PayTask.pay blocks until the Alipay flow ends, so it runs on its own thread
                    // and hands the result string to mHandler as an SDK_PAY_FLAG message.
                    var payRunnable: Runnable = Runnable {
                        var alipay = PayTask(this)
                        var result = alipay.pay(orderInfo, true)
                        var msg: Message = Message()
                        msg.what = SDK_PAY_FLAG
                        msg.obj = result
                        mHandler.sendMessage(msg)
                    }
                    var payThread: Thread = Thread(payRunnable)
                    payThread.start()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            "2" -> {

            }
            "3" -> {
                // For balance, the server's reply text is shown as a toast before moving on.
                showToast(orderInfo)
                onPayFinish()
            }
        }
    }


    /**
     * Collects the six-character payment password for balance pay. The dialog cannot be cancelled
     * with back or an outside touch, so it closes only through image_close or when six characters
     * are reached.
     */
    fun showDealDialog() {
        var builder: AlertDialog.Builder = AlertDialog.Builder(this)
        var view = LayoutInflater.from(this).inflate(R.layout.user_layout_deal_dialog, null)
        builder.setView(view)
        var edit_hollow 	 = view.findViewById<EditText>(R.id.edit_hollow)
        var image_close		 = view.findViewById<ImageView>(R.id.image_close)
        var customizeDialog = builder.create()
        customizeDialog.setCancelable(false)
        edit_hollow.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable) {
                // Submission fires on the change that makes the text exactly six long, for example
                // typing the sixth digit; shorter input only waits. pay_type is 3 here, since only
                // the balance branch opens this dialog.
                if (s.toString().length == 6) {
                    mPresenter.payment("2", pay_type.toString(), orderCode, edit_hollow.text.toString())
                    customizeDialog.dismiss()
                    hideSoftKeyboard(edit_hollow)
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

        })
        image_close.setOnClickListener {
            customizeDialog.dismiss()
            hideSoftKeyboard(edit_hollow)
        }
        customizeDialog.show()

    }
    override fun onEmpty() {
    }

    override fun onError() {
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // The identity check stops an older activity's destroy from clearing a newer one's
        // registration.
        if (instance === this) {
            instance = null
        }
    }

    /**
     * Receives the WeChat result relayed through EventBus with WECHAT_PAYMENT_CODE. Only ERR_OK
     * finishes the payment; the two failure codes just show a toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventJ) {
        if (event.code == EventCode.WECHAT_PAYMENT_CODE) {
            when (event.num) {
                BaseResp.ErrCode.ERR_OK -> {
                    onPayFinish()
                }
                BaseResp.ErrCode.ERR_COMM -> {
                    Toast.makeText(this, "取消支付", Toast.LENGTH_SHORT).show()
                }
                BaseResp.ErrCode.ERR_USER_CANCEL -> {
                    Toast.makeText(this, "取消支付", Toast.LENGTH_SHORT).show()

                }
            }
        }
    }

    fun onPayFinish() {
        // This activity is still registered when it posts, so it also receives its own event. 100
        // matches none of the handled BaseResp codes (0, -1, -2), so the event has no effect here.
        EventBus.getDefault().post(EventJ(EventCode.WECHAT_PAYMENT_CODE, 100))
        var intent = Intent(this, UserPayResultActivity::class.java)
        // The result screen receives orderCode under the key order_id.
        intent.putExtra("order_id", orderCode)
        startActivity(intent)
        finish()
    }


}
