/*
 * Shows the other-settings screen with one toggle image. On start it asks the presenter for the
 * current store VIP setting, and a tap on the image asks the presenter to change that setting.
 * Both answers come back as a string through the View callbacks, and each callback redraws the
 * same image from that string. getMPresenter builds the presenter and attaches this activity to it
 * before returning it.
 */
package com.dorromex.yali.ui.shop.mine.memberset.other

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity

class OtherSetActivity : BaseActivity<OtherSetContract.Presenter>(), OtherSetContract.View {
    override fun getContext(): Context {
        return mContext
    }

    override fun onEmpty() {
    }

    override fun onError() {
    }

    override fun setListener() {
        findViewById<TextView>(R.id.tv_title).setText("其他设置")
        findViewById<ImageView>(R.id.image_back).setOnClickListener { finish() }
        // Tapping does not flip the image locally. The icon changes only when the server's answer
        // reaches onStoreVipUpsetSuccess.
        findViewById<ImageView>(R.id.iv_image).setOnClickListener { mPresenter.storeVipUpset() }
    }

    override fun processLogic() {
        mPresenter.storeVipSet()
    }

    override fun initLogic() {
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_other_set
    }

    override fun getMPresenter(): OtherSetContract.Presenter {
        val present = OtherSetPresenter()
        present.attachView(this)
        return present
    }

    override fun onStoreVipSetSuccess(info: String) {
        // Only the exact string "1" selects but_guanb_s. Any other value, including an empty one,
        // shows but_guanb_n.
        if (info == "1") {
            findViewById<ImageView>(R.id.iv_image).setImageResource(R.mipmap.but_guanb_s)
        } else {
            findViewById<ImageView>(R.id.iv_image).setImageResource(R.mipmap.but_guanb_n)
        }
    }

    override fun onStoreVipUpsetSuccess(info: String) {
        if (info == "1") {
            findViewById<ImageView>(R.id.iv_image).setImageResource(R.mipmap.but_guanb_s)
        } else {
            findViewById<ImageView>(R.id.iv_image).setImageResource(R.mipmap.but_guanb_n)
        }
    }

}
