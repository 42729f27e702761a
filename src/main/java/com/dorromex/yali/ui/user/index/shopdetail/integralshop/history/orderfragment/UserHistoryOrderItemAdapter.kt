/*
 * Binds one exchange-order row: goods image and name, order number, quantity, points per item and
 * the total. The order status chooses the status label and which of the three action groups is
 * visible. The tv_1 to tv_3 buttons are registered as child clicks so the list's owner receives
 * their taps.
 */
package com.dorromex.yali.ui.user.index.shopdetail.integralshop.history.orderfragment

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.util.ImageLoader

/**
 * 文件描述：兑换记录
 */
class UserHistoryOrderItemAdapter : BaseQuickAdapter<UserHistoryOrderItemBean, BaseViewHolder>(R.layout.item_user_history_order) {
    override fun convert(helper: BaseViewHolder, item: UserHistoryOrderItemBean) {
        var imageLoad = helper.getView<ImageView>(R.id.image_goods)
        ImageLoader.loadImage(mContext, imageLoad, item.thumb)
        helper.setText(R.id.tv_desc, item.name)
        val ll1 = helper.getView<LinearLayout>(R.id.ll_1)
        val ll2 = helper.getView<LinearLayout>(R.id.ll_2)
        val ll3 = helper.getView<LinearLayout>(R.id.ll_3)

        // Registering the buttons on every bind lets their taps reach the adapter's child-click
        // listener. Buttons in hidden groups cannot be tapped.
        helper.addOnClickListener(R.id.tv_1)
        helper.addOnClickListener(R.id.tv_2)
        helper.addOnClickListener(R.id.tv_3)
        // Status "1" shows only group 3. Statuses "2" and "3" show groups 2 and 3. Any other
        // status changes no label or visibility, so a reused row keeps what its previous binding
        // set.
        when (item.status) {
            "1" -> {
                helper.setText(R.id.tv_state, "待发货")
                // tv_3 reads remind, confirm or delete depending on status, so a click on it must
                // be read against the item's status.
                helper.setText(R.id.tv_3, "提醒发货")
                ll1.visibility = View.GONE
                ll2.visibility = View.GONE
                ll3.visibility = View.VISIBLE
            }
            "2" -> {
                helper.setText(R.id.tv_state, "待收货")
                helper.setText(R.id.tv_2, "查看物流")
                helper.setText(R.id.tv_3, "确认收货")
                ll1.visibility = View.GONE
                ll2.visibility = View.VISIBLE
                ll3.visibility = View.VISIBLE
            }
            "3" -> {
                helper.setText(R.id.tv_state, "已完成")
                helper.setText(R.id.tv_2, "查看物流")
                helper.setText(R.id.tv_3, "删除订单")
                ll1.visibility = View.GONE
                ll2.visibility = View.VISIBLE
                ll3.visibility = View.VISIBLE
            }
        }

        helper.setText(R.id.tv_order_code, "订单号：${item.order_sn}")
        // With number "3" this shows X3.
        helper.setText(R.id.tv_quantity, "X${item.number}")
        helper.setText(R.id.tv_single_price, "${item.market_points}积分")

        // Both fields must be integer strings, or the total is left blank; for example, 50 points times 3
        // gives a total of 150积分.
        val values = item.market_points.toIntOrNull()?.let { p -> item.number.toIntOrNull()?.let { p * it } }
        helper.setText(R.id.tv_all_price, if (values == null) "" else "合计：${values}积分")
    }
}
