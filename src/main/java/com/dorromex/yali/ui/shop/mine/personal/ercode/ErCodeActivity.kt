/*
 * Shows a QR code image loaded from the "invite_code" extra and lets the user share an invite
 * through OnekeyShare. Tapping tv_code opens the share, which uses an image made from cl_bg. The
 * presenter adds no logic.
 */
package com.dorromex.yali.ui.shop.mine.personal.ercode

import android.content.Context
import android.text.TextUtils
import android.view.View

import cn.sharesdk.onekeyshare.OnekeyShare

import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.util.ImageLoader
import com.dorromex.yali.util.utilcode.FileUtils

import kotlinx.android.synthetic.main.activity_ercode.*

class ErCodeActivity : BaseActivity<ErCodeContract.Presenter>(), ErCodeContract.View {
    override fun getLayoutRes(): Int
        = R.layout.activity_ercode

    override fun useImmersionBar(): Boolean {
        return true
    }

    override fun getContext(): Context {
        return getMContext()
    }

    override fun processLogic() {

    }

    override fun initLogic() {
        tv_title.text = "我的二维码"
        // The title text is set but hidden.
        tv_title.visibility = View.INVISIBLE
        image_back.setOnClickListener {
            finish()
        }
        // The image is loaded into er_code only when the extra is present.
        if (intent.getStringExtra("invite_code") != null) {
            ImageLoader.loadImage(getMContext(), er_code, intent.getStringExtra("invite_code"))
        }

    }

    override fun setListener() {
        //分享
        tv_code.setOnClickListener {
            showShare("https://www.baidu.com")
        }
    }

    override fun onEmpty() {
    }

    override fun onError() {
    }

    // Builds a new presenter and attaches this activity as its view before returning it.
    override fun getMPresenter(): ErCodeContract.Presenter {
        return ErCodePresenter().apply { this.attachView(this@ErCodeActivity) }
    }

    private fun showShare(url:String) {

        //相对地址补全域名
        var url = url
        // A non-empty address without "http" counts as relative and gets the shop host prefixed,
        // so "/a" becomes the host followed by "/a".
        if (!TextUtils.isEmpty(url) && !url.contains("http")) {
            url = "http://www.shop-host.example$url"
        }

        val oks = OnekeyShare()

        //关闭sso授权
        oks.disableSSOWhenAuthorize()

        //设置分享标题
        oks.setTitle("邀请好友")
        //设置网址
        oks.setTitleUrl(url)
        // The share image is whatever FileUtils.saveBit returns for cl_bg at its current width and
        // height.
        oks.setImageData(FileUtils.saveBit(cl_bg,cl_bg.width,cl_bg.height))

        //text是分享文本
        oks.setText("扫一扫立即加入我们")

        //启动分享
        oks.show(getMContext())
    }
}
