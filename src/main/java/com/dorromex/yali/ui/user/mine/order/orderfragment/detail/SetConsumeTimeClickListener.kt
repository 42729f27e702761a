/*
 * When an order has no consume date yet, a click chains two popups. The first is an
 * XTimeUseredDialog showing today's date, and submitting it opens an XTimeSetDialog. The date
 * chosen there goes to orderSetCancelDate with type "1". Both dialogs are stored on activity
 * fields before being shown. If consume_time is already set, the click does nothing.
 */
package com.dorromex.yali.ui.user.mine.order.orderfragment.detail

import android.view.View
import com.dorromex.yali.wedget.XTimeSetDialog
import com.dorromex.yali.wedget.XTimeUseredDialog
import com.lxj.xpopup.XPopup
import java.util.Calendar

//订单设置消费日期
internal class SetConsumeTimeClickListener(private val activity: UserOrderDetailActivity) :
    View.OnClickListener {

    override fun onClick(v: View?) {

        if (activity.consume_time.isEmpty()) {
            val c = Calendar.getInstance()
            val year = c.get(Calendar.YEAR) //获取年
            // Calendar.MONTH counts from 0, which is why 1 is added below.
            val month = c.get(Calendar.MONTH)   //获取月份，0表示1月份
            val day = c.get(Calendar.DAY_OF_MONTH)    //获取当前天数
            // For example, MONTH 2 and day 5 become "…年3月5日".
            val calendarDate: String =
                year.toString() + "年" + (month + 1).toString() + "月" + day.toString() + "日"
            // Current time in whole epoch seconds, with the milliseconds dropped, so 1700000123456
            // ms becomes "1700000123".
            val time = (c.timeInMillis / 1000).toString()
            activity.xTimeUseredDialog = XPopup.Builder(activity.mContext).asCustom(
                XTimeUseredDialog(
                    activity.mContext,
                    calendarDate,
                    time,
                    object : XTimeUseredDialog.DialogDelegate {
                        override fun onSubmit() {

                            // The second dialog is built only when the first is submitted, and it
                            // reuses the same date text and seconds value.
                            activity.xTimeSetDialog = XPopup.Builder(activity.mContext).asCustom(
                                XTimeSetDialog(
                                    activity.mContext,
                                    calendarDate,
                                    time,
                                    object : XTimeSetDialog.DialogDelegate {
                                        override fun onSubmit(consume_time: String) {
                                            // Sends type "1" with an empty code and the date the
                                            // dialog returned.
                                            activity.mPresenter.orderSetCancelDate(
                                                activity.order_id,
                                                "1",
                                                "",
                                                consume_time
                                            )
                                        }
                                    }
                                )
                            ) as XTimeSetDialog
                            activity.xTimeSetDialog.show()
                        }
                    }
                )
            ) as XTimeUseredDialog
            //显示
            activity.xTimeUseredDialog.show()
        }
    }
}
