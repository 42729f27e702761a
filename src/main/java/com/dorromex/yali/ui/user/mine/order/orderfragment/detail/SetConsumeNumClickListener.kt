/*
 * Handles a click on an order detail screen. It asks the user for a consume code only after a
 * consume date exists, then sends that code through the activity's presenter.
 */
package com.dorromex.yali.ui.user.mine.order.orderfragment.detail

import android.view.View
import com.dorromex.yali.util.utilcode.ToastUtils
import com.dorromex.yali.wedget.XTimeCodeDialog
import com.lxj.xpopup.XPopup

//订单设置核销码
internal class SetConsumeNumClickListener(private val activity: UserOrderDetailActivity) :
    View.OnClickListener {

    override fun onClick(v: View?) {

        // With no consume date yet, the click only shows a toast and returns.
        if (activity.consume_time.isEmpty()) {
            ToastUtils.showShort("请先设置消费日期")
            return
        }
        // The code dialog opens only while consume_num is empty. Once a code exists, the click
        // does nothing.
        if (activity.consume_num.length <= 0) {
            XPopup.Builder(activity.mContext).asCustom(
                XTimeCodeDialog(
                    activity.mContext,
                    object : XTimeCodeDialog.DialogDelegate {
                        override fun onSubmit(num: String) {
                            // Sends type "2" with the entered code, and an empty string in the
                            // date slot.
                            activity.mPresenter.orderSetCancelDate(
                                activity.order_id,
                                "2",
                                num,
                                ""
                            )
                        }
                    })
            ).show()
        }
    }
}
