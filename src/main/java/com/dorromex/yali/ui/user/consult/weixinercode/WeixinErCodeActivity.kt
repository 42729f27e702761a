/*
 * Shows a store's WeChat QR code and can dial the store's service phone. initLogic reads the
 * intent extras: a "shopDetail" jumpType starts a service request through the presenter and shows
 * a phone button, and a wx_img_url extra loads an image into iv_code straight away. The reply
 * comes back later in onServiceSuccess, which replaces that image and fills service_mobile. The
 * phone button and showBindDialog read service_mobile, and the save button writes iv_code's
 * current bitmap to the gallery.
 */
package com.dorromex.yali.ui.user.consult.weixinercode

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.util.ImageLoader
import com.dorromex.yali.util.utilcode.FileUtils
import com.dorromex.yali.util.utilcode.ToastUtils
import kotlinx.android.synthetic.main.user_activity_wexin_ercode.*

class WeixinErCodeActivity : BaseActivity<WeixinErCodeContract.Presenter>(), WeixinErCodeContract.View {

    var jumpType = ""  //入口区分
    var store_id = ""
    var service_mobile = ""  //电话号码

    override fun getContext(): Context {
        return mContext
    }

    override fun getLayoutRes(): Int {
        return R.layout.user_activity_wexin_ercode
    }

    // Creates a new presenter and attaches this activity as its view on every call; initLogic
    // calls it directly, so the service request is sent through a presenter created there.
    override fun getMPresenter(): WeixinErCodeContract.Presenter {
        val presenter = WeixinErCodePresenter()
        presenter.attachView(this)
        return presenter
    }

    override fun processLogic() {

    }


    override fun initLogic() {
        tv_title.text = "微信咨询"

        image_back.setOnClickListener {
            finish()
        }

        // Both extras are read only when jumpType is present; without it the screen shows only the
        // image extra, if any.
        if (intent.getStringExtra("jumpType") != null) {
            jumpType = intent.getStringExtra("jumpType")
            store_id = intent.getStringExtra("store_id")

            // Only the "shopDetail" entry fetches the store's service info and shows the phone
            // button; any other jumpType leaves tv_right as the layout sets it.
            if (jumpType.equals("shopDetail")) {
                getMPresenter().service(store_id)
                tv_right.text = "电话咨询"

                tv_right.visibility = View.VISIBLE
                tv_right.setOnClickListener {
                    // service_mobile stays empty until onServiceSuccess runs, so a tap before the
                    // reply arrives only shows a toast.
                    if (service_mobile.isNotEmpty()){
                        showBindDialog()
                    }else{
                        ToastUtils.showShort("没有获取到手机号")
                    }
                }
            }
        }

        // This runs after the service request has been sent but before its asynchronous reply, so
        // when both extras are given, the service_wx image from the reply later replaces this one.
        if (intent.getStringExtra("wx_img_url") != null) {
            val wx_img_url = intent.getStringExtra("wx_img_url")

            ImageLoader.loadImage(mContext, iv_code, wx_img_url)
        }
    }

    // Reuses a generic confirm layout and fills in the texts here; confirming dials service_mobile
    // as it is at tap time, then closes the dialog.
    fun showBindDialog() {
        val builder = AlertDialog.Builder(mContext)
        val view = LayoutInflater.from(mContext).inflate(R.layout.user_xpo_shop_item_cancel_logout, null)
        builder.setView(view)
        val customizeDialog = builder.create()
        val tvTitle = view.findViewById<TextView>(R.id.tv_content)
        val tvCancel = view.findViewById<TextView>(R.id.tv_cancle)
        val tvSure = view.findViewById<TextView>(R.id.tv_confirm)

        tvTitle.text = "确定拨打电话吗？"
        tvCancel.text = "取消"
        tvSure.text = "确定"
        tvCancel.setOnClickListener {
            customizeDialog.dismiss()
        }
        tvSure.setOnClickListener {
            callPhone(service_mobile)
            customizeDialog.dismiss()
        }
        customizeDialog.show()
    }

    // ACTION_DIAL opens the dialer with the number filled in and leaves the user to place the
    // call.
    fun callPhone(phoneNum: String) {
        //用intent启动拨打电话
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum))
        startActivity(intent)
    }

    override fun setListener() {
        ll_save.setOnClickListener {
            // Captures what iv_code currently shows at its on-screen width and height, so tapping
            // before the image has loaded saves whatever is drawn at that moment.
            FileUtils.saveBmp2Gallery(
                application,
                FileUtils.saveBit(iv_code, iv_code.width, iv_code.height),
                "center"
            )
        }
    }

    override fun onEmpty() {

    }

    override fun onError() {

    }

    // Called only when the reply carries data; it sets both the QR image and the number the phone
    // button checks.
    override fun onServiceSuccess(bean: WeixinErCodeBean) {
        ImageLoader.loadImage(mContext, iv_code, bean.service_wx)
        service_mobile = bean.service_mobile
    }

}
