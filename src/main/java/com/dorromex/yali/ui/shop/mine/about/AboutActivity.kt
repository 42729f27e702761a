/*
 * Shows the about screen. The version label is set locally, while the presenter fetches the
 * contact phone and mail, which onInfoSuccess fills in. Two rows open WebActivity with a URL from
 * UrlUtils and a fixed title, and the header's back image finishes the activity.
 */
package com.dorromex.yali.ui.shop.mine.about

import android.content.Context
import android.content.Intent
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.ui.other.web.WebActivity

import java.lang.reflect.Method

class AboutActivity : BaseActivity<AboutContract.Presenter>(), AboutContract.View {

    var pwdIsShow: Boolean = false

    override fun getLayoutRes(): Int {
        return R.layout.activity_about
    }

    override fun onError() {

    }

    override fun onEmpty() {

    }

    /**
     * Only called with non-null data, but either field may still be null, which a TextView shows
     * as empty text.
     */
    override fun onInfoSuccess(bean: AboutBean) {
        val tvMobile = findViewById(R.id.tv_mobile) as TextView
        tvMobile.text = bean.mobile

        val tvMail = findViewById(R.id.tv_mail) as TextView
        tvMail.text = bean.mail
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun processLogic() {
        // The request runs asynchronously, so the version label below is set before the contact
        // fields arrive.
        getMPresenter().info()
        val tvversionName = findViewById(R.id.tv_versionName) as TextView
        // For a versionName of 1.4.2 this shows V1.4.2.
        tvversionName.text = "V" + getVersionName()
    }

    override fun getMPresenter(): AboutContract.Presenter {
        val mPresenter = AboutPresenter()
        mPresenter.attachView(this)
        return mPresenter
    }

    override fun initLogic() {
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        tvTitle.text = "关于我们"
        findViewById<ImageView>(R.id.image_back).setOnClickListener() {
            finish()
        }
    }

    override fun setListener() {
        // Both links reuse WebActivity and differ only in their url and title extras.
        findViewById<LinearLayout>(R.id.ll_about_yali).setOnClickListener() {
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra("url", UrlUtils.aboutUs)
            intent.putExtra("title", "关于青禾")
            startActivity(intent)
        }
        findViewById<TextView>(R.id.tv_user_deal).setOnClickListener() {
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra("url", UrlUtils.userdeal)
            intent.putExtra("title", "青禾商家端用户协议")
            startActivity(intent)
        }
    }

    private fun getVersionName(): String {
        val manager = packageManager
        // Reads this app's own package info with no extra flags; versionName comes from the build
        // configuration.
        val info = manager.getPackageInfo(packageName, 0)
        return info.versionName// 版本
    }

    fun disableShowInput(et: EditText) {
        val cls: Class<EditText>
        cls = EditText::class.java
        val setShowSoftInputOnFocus: Method
        try {
            setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", Boolean::class.java)
            setShowSoftInputOnFocus.isAccessible = true
            setShowSoftInputOnFocus.invoke(et, false)
        } catch (e: Exception) {

        }

    }
}
