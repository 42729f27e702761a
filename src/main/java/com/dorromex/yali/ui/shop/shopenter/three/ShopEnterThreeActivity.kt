/*
 * Last shop entry screen. It shows the mobile number passed in the "mobile" extra. Back and submit
 * both finish the login screen and the first two entry screens through their static instance
 * fields, then finish this one, which closes the whole entry flow at once.
 */
package com.dorromex.yali.ui.shop.shopenter.three

import android.content.Context
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.ui.shop.shopenter.one.ShopEnterOneActivity
import com.dorromex.yali.ui.shop.shopenter.shoplogin.ShopLoginActivity
import com.dorromex.yali.ui.shop.shopenter.two.ShopEnterTwoActivity
import kotlinx.android.synthetic.main.activity_shop_enter_three.*

/**
 * 商家入驻
 */
class ShopEnterThreeActivity : BaseActivity<ShopEnterThreeContract.Presenter>(),ShopEnterThreeContract.View {
    override fun getContext(): Context = mContext

    override fun getMPresenter(): ShopEnterThreeContract.Presenter = ShopEnterThreePresenter().apply { attachView(this@ShopEnterThreeActivity) }

    override fun getLayoutRes(): Int = R.layout.activity_shop_enter_three

    override fun initLogic() {

    }

    override fun processLogic() {

    }

    override fun setListener() {
        tv_title.text = "商家入驻"
        image_back.setOnClickListener{
            // Each earlier screen clears its own instance when destroyed, so the null checks skip
            // screens already gone.
            if (ShopLoginActivity.instance!=null)
                ShopLoginActivity.instance?.finish()
            if (ShopEnterOneActivity.instance!=null)
                ShopEnterOneActivity.instance?.finish()
            if (ShopEnterTwoActivity.instance!=null)
                ShopEnterTwoActivity.instance?.finish()
            finish()
        }
        // Throws if the starting intent has no "mobile" extra.
        mobile = intent.getStringExtra("mobile")!!
        tv_mobile.text = mobile
        // Submitting sends no request here and only closes the flow, the same way back does.
        ll_submit.setOnClickListener{
            if (ShopLoginActivity.instance!=null)
                ShopLoginActivity.instance?.finish()
            if (ShopEnterOneActivity.instance!=null)
                ShopEnterOneActivity.instance?.finish()
            if (ShopEnterTwoActivity.instance!=null)
                ShopEnterTwoActivity.instance?.finish()
            finish()
        }
    }

    override fun onError() {

    }

    override fun onEmpty() {

    }

    var mobile = ""

}
