/*
 * Lets a user verify consumption of a service order by showing its QR image and order number and
 * submitting the verification code. It reads order_id and checkType from the intent, asks the
 * order-detail presenter for the order, and fills the screen in onOrderInfoSuccess. Submitting
 * sends the code as a type "2" request and closes the screen on success. The other contract
 * callbacks do nothing here.
 */
package com.dorromex.yali.ui.user.mine.order.orderfragment.detail

import android.content.Context
import android.view.View
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.util.ImageLoader
import com.dorromex.yali.util.utilcode.ToastUtils
import kotlinx.android.synthetic.main.user_activity_check.*

/**
 * 校验消费 of a service order: shows the order's QR (which the merchant scans) and its number, and
 * takes the verification code once a consumption date is set (checkType 1; 0 = no date yet).
 */
class CheckActivity : BaseActivity<UserOrderDetailContract.Presenter>(), UserOrderDetailContract.View {

    var order_id = ""
    var checkType = 0

    override fun getLayoutRes(): Int = R.layout.user_activity_check

    override fun getMPresenter(): UserOrderDetailContract.Presenter = UserOrderDetailPresenter().apply { attachView(this@CheckActivity) }

    override fun getContext(): Context = mContext

    override fun initLogic() {
        tv_title.text = "校验消费"
        // A missing extra becomes an empty id, which is still passed to the presenter.
        order_id = intent.getStringExtra("order_id") ?: ""
        checkType = intent.getIntExtra("checkType", 0)
        // The tip shows only while no consumption date exists (checkType 0).
        tv_tip.visibility = if (checkType == 0) View.VISIBLE else View.GONE
    }

    override fun setListener() {
        image_back.setOnClickListener { finish() }
        tv_submit.setOnClickListener {
            when {
                checkType == 0 -> ToastUtils.showShort("请先设置消费日期")
                // An empty code shows the field's own hint as the toast text.
                et_code.text.toString().isEmpty() -> ToastUtils.showShort(et_code.hint)
                // Type "2" sets the code: only num is sent, the time stays empty.
                else -> mPresenter.orderSetCancelDate(order_id, "2", et_code.text.toString(), "")
            }
        }
    }

    override fun processLogic() {
        // Fetches the order named by order_id; the result arrives in onOrderInfoSuccess.
        mPresenter.orderInfo(order_id)
    }

    override fun onOrderInfoSuccess(bean: UserOrderDetailBean) {
        ImageLoader.loadImage(mContext, iv_code, bean.qrcode)
        tv_sn.text = "订单编号：" + bean.order_sn
    }

    // Any successful set request shows the server's message and closes the screen, whatever its
    // type.
    override fun onOrderSetCancelDateSuccess(info: String, type: String) {
        ToastUtils.showShort(info)
        finish()
    }

    // These contract callbacks are not used by this screen, so cancel, delete, error and empty
    // results change nothing here.
    override fun onCancelOrderSuccess(info: String) {
    }

    override fun onDelOrderSuccess(info: String) {
    }

    override fun onRemindDeliverySuccess(info: String) {
    }

    override fun onReceiptSuccess(info: String) {
    }

    override fun onOrderRefundCancelSuccess(info: String) {
    }

    override fun onEmpty() {
    }

    override fun onError() {
    }
}
