/*
 * Shows a fixed "兑换成功" screen after an exchange and sends the user on to the order history screen
 * when they leave. The layout comes from getLayoutRes, and initLogic sets the title and the
 * back-arrow handler. The presenter is built and attached to this view in getMPresenter. Leaving
 * by the back arrow or by the system back key opens the history screen with the same tab extra.
 */
package com.dorromex.yali.ui.user.index.shopdetail.integralshop.shopdetail.affirmOrder

import android.content.Context
import android.content.Intent

import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.ui.user.index.shopdetail.integralshop.history.UserHistoryOrderActivity
import kotlinx.android.synthetic.main.user_activity_affirm_result.*

/**
 * 积分兑换成功
 */
class UserAffirmResultActivity : BaseActivity<UserAffirmResultContract.Presenter>(), UserAffirmResultContract.View {

    override fun getContext(): Context
        = mContext

    // 订单id
    var order_id = ""

    override fun getLayoutRes(): Int = R.layout.user_activity_affirm_result

    /**
     * 处理逻辑
     */
    override fun initLogic() {

        tv_title.text = "兑换成功"
        // Opens the history screen with selectTab set to the string "1", then finishes so this
        // screen leaves the back stack.
        image_back.setOnClickListener {
            startActivity(Intent(mContext, UserHistoryOrderActivity::class.java).putExtra("selectTab","1"))
              finish()
        }
    }

    /**
     * 数据为空时的处理
     */
    override fun onEmpty() {
    }

    /**
     * 出错的处理
     */
    override fun onError() {
    }

    /**
     * 处理逻辑
     */
    override fun processLogic() {
    }

    /**
     * 设置监听
     */
    override fun setListener() {
    }

    /**
     * 获取Presenter
     */
    override fun getMPresenter(): UserAffirmResultContract.Presenter =
        UserAffirmResultPresenter().apply {
            // Attaching inside apply means the returned presenter is already linked to this
            // activity.
            attachView(this@UserAffirmResultActivity)
        }

    override fun onBackPressed() {
        // The default back handling runs first, and the history screen is still started after it.
        super.onBackPressed()
        // 返回之后跳转到对应订单
        startActivity(Intent(mContext, UserHistoryOrderActivity::class.java).putExtra("selectTab","1"))
    }

}
