/*
 * Shows the consult page, with links to a WeChat QR code screen, a phone dial prompt and an in-app
 * chat. Each time the fragment becomes visible, it asks the presenter for contact details.
 * onContactWaySuccess then fills the phone text and stores the QR image address. The click
 * listeners read that state: the QR item passes wx_img_url on, while the phone item and its dialog
 * use the text shown in tv_phone rather than a stored number.
 */
package com.dorromex.yali.ui.user.consult

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.gyf.immersionbar.ImmersionBar
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseLazyFragment
import com.dorromex.yali.ui.user.consult.weixinercode.WeixinErCodeActivity
import com.dorromex.yali.util.LoginUtils
import com.dorromex.yali.util.utilcode.ToastUtils
import com.meiqia.meiqiasdk.util.MQIntentBuilder
import kotlinx.android.synthetic.main.user_fragment_consult.*
import java.util.HashMap

class ConsultFragment : BaseLazyFragment<ConsultContract.Present>(), ConsultContract.View {

    /**
     * Empty until a contact reply arrives, so a tap before then passes an empty address to
     * WeixinErCodeActivity.
     */
    var wx_img_url = ""

    override fun getLayoutRes(): Int {
        return R.layout.user_fragment_consult
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The activity check skips the request while the fragment is detached. Every return to
        // visible sends a fresh request.
        if(activity != null && isVisibleToUser){
            mPresenter.contactWay()
        }
    }

    override fun initAll() {

    }


    override fun processLogic() {

    }

    override fun setListener() {

        ll_weixin_ercode.setOnClickListener {
            val intent = Intent(mContext, WeixinErCodeActivity::class.java)
            intent.putExtra("wx_img_url",wx_img_url)
            startActivity(intent)
        }

        ll_phone.setOnClickListener {
            // The shown phone text acts as the loaded flag: empty means no number has arrived yet.
            if ( tv_phone.text.isNotEmpty() ){
                showBindDialog()
            }else{
                ToastUtils.showShort("没有获取到手机号")
            }
        }

        ll_meiqia.setOnClickListener {

            // Builds the chat SDK's client info from the logged-in user. With no user, every value
            // is null.
            val user = LoginUtils.getUser()
            val clientInfo = HashMap<String, String?>()
            clientInfo["name"] = user?.username ?: null
            var head_pic: String? = user?.head_pic
            // An avatar path without "http" is treated as relative and gets the app host
            // prepended. For example, "/img/a.png" becomes host + "/img/a.png", while any value
            // containing "http" stays as is.
            if (!TextUtils.isEmpty(head_pic)){
                if (!head_pic?.contains("http")!!){
                    head_pic = "http://www.app-host.example" + head_pic
                }
            }
            clientInfo["avatar"] = head_pic ?: null
            clientInfo["mobile"] = user?.mobile ?: null
            // The user id is passed as the customized id alongside the client info.
            val intent = MQIntentBuilder(mContext)
                    .setClientInfo(clientInfo)
                    .setCustomizedId(user?.id)
                    .build()
            startActivity(intent)

        }

    }

    override fun onEmpty() {

    }

    override fun loadData(isRefresh: Boolean) {

    }

    override fun onError() {

    }

    override fun onContactWaySuccess(bean: ConsultBean) {

        // 电话号码
        if (tv_phone != null){
            tv_phone.text = bean.phone
        }
        // 微信二维码地址
        wx_img_url = bean.wx

    }

    // 拨打电话（跳转到拨号页面）
    fun callPhone(phoneNum: String) {
        // ACTION_DIAL only opens the dialer with the number filled in; it does not place the call.
        val intent = Intent(Intent.ACTION_DIAL)
        val data = Uri.parse("tel:$phoneNum")
        intent.data = data
        startActivity(intent)
    }

    // 显示一个电话时弹出的dialog
    fun showBindDialog() {
        val builder = AlertDialog.Builder(mContext)
        val inflater = LayoutInflater.from(mContext)
        // Reuses a cancel/confirm layout and rewrites its three texts for the call prompt.
        val view = inflater.inflate(R.layout.user_xpo_shop_item_cancel_logout, null)
        builder.setView(view)
        val customizeDialog = builder.create()
        val title = view.findViewById<View>(R.id.tv_content) as TextView
        val actionCancel = view.findViewById<View>(R.id.tv_cancle) as TextView
        val actionOk = view.findViewById<View>(R.id.tv_confirm) as TextView
        title.text = "确定拨打电话吗？"
        actionCancel.text = "取消"
        actionOk.text = "确定"

        actionCancel.setOnClickListener {
            customizeDialog.dismiss()
        }
        actionOk.setOnClickListener {
            // Reads tv_phone again at confirm time, so it uses the current text rather than the
            // text shown when the dialog opened.
            if (tv_phone.text.toString().isNotEmpty()) {
                callPhone(tv_phone.text.toString())
            } else {
                ToastUtils.showShort("电话号码不能为空")
            }
            // The dialog closes after either outcome.
            customizeDialog.dismiss()
        }
        customizeDialog.show()
    }

    // 每次访问都会新建并绑定一个 Presenter
    override fun getMPresenter(): ConsultContract.Present
        = ConsultPresenter().apply { attachView(this@ConsultFragment) }

    /**
     * Returns the fragment's stored mContext as a non-null Context.
     */
    override fun getContext(): Context {
        return mContext
    }

    fun setImmersionBar() {
        // Sets the status bar colour, dark icons and keyboard resizing for this page; init applies
        // them.
        ImmersionBar.with(this).run {
            fitsSystemWindows(true)
            statusBarColor(R.color.color_wait)
            statusBarDarkFont(true, 0.2f)
            keyboardEnable(true)
            keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }.init()
    }

}
