/*
 * Shows a screen with a fixed title and a back button that closes the activity. Its presenter is
 * built with this activity already attached as its view. The listener, processing, error, empty
 * and list-result hooks do nothing here.
 */
package com.dorromex.yali.ui.user.mine.order.service

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.ui.user.mine.order.orderfragment.UserOrderItemBean

class UserServiceActivity: BaseActivity<UserServiceContract.Presenter>(), UserServiceContract.View {

    /**
     * The layout from getLayoutRes must contain tv_title and image_back, or these lookups fail.
     */
    override fun initLogic() {
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        tvTitle.text = "我的订单"
        val imageBack = findViewById<ImageView>(R.id.image_back)
        imageBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }

        })
    }

    override fun setListener() {

    }

    override fun processLogic() {

    }

    override fun getContext(): Context {
        return mContext
    }

    override fun getLayoutRes(): Int
        = R.layout.user_activity_service
    /**
     * Each call builds a new UserServicePresenter and attaches this activity to it before
     * returning it.
     */
    override fun getMPresenter(): UserServiceContract.Presenter
        = UserServicePresenter().apply { attachView(this@UserServiceActivity) }

    override fun onError() {

    }

    override fun onEmpty() {

    }

    override fun onOrderListSuccess(bean: UserOrderItemBean) {

    }

}
