/*
 * Binds one order row for a shop's order list: buyer avatar and name, order number, item count and
 * total, a status label, and at most one visible action button chosen by order status. Each
 * order's line items are shown through a fresh OrderItemKidAdapter in a nested list that cannot
 * scroll. Clicks on a line item's tv_btn are passed up through iReduceListener with the button
 * text and both positions. iReduceListener must be assigned before any such click, or the lateinit
 * access throws.
 */
package com.dorromex.yali.ui.shop.order.orderfragment

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.util.ImageLoader

class OrderItemAdapter : BaseQuickAdapter<OrderItemBean.ResultBean, BaseViewHolder>(R.layout.item_order) {
    /**
     * Receives nested button clicks; the caller decides the action from the button text it gets.
     */
    lateinit var iReduceListener: IReduceListener
    /**
     * Reassigned on every bind, so it only refers to the adapter of the row bound most recently.
     */
    lateinit var orderItemKidAdapter: OrderItemKidAdapter

    /**
     * position is the line item's index inside the order, and parentPosition is the order row's
     * layout position.
     */
    interface IReduceListener {
        fun onItemChildClickListener(text: String, view: View, position: Int, parentPosition: Int)
    }

    /**
     * The footer count is orderItem.size, the number of line entries, not the sum of quantities;
     * with two entries it reads 共2件商品.
     */
    override fun convert(helper: BaseViewHolder, item: OrderItemBean.ResultBean) {
        val im_com_logo = helper.getView<ImageView>(R.id.im_com_logo)
        ImageLoader.loadHead(mContext, im_com_logo, item.head_pic)
        helper.setText(R.id.tv_com_name, item.username)
        helper.setText(R.id.tv_order_code, "订单号：${item.order_sn}")
        helper.setText(R.id.tv_shop_sum, "共${item.orderItem.size}件商品  合计：¥${item.total_amount}")
        val tv_btn1 = helper.getView<TextView>(R.id.tv_btn1)
        val tv_btn2 = helper.getView<TextView>(R.id.tv_btn2)
        val tv_btn3 = helper.getView<TextView>(R.id.tv_btn3)
        val tv_status = helper.getView<TextView>(R.id.tv_status)
        helper.addOnClickListener(R.id.tv_btn1)
        helper.addOnClickListener(R.id.tv_btn2)
        helper.addOnClickListener(R.id.tv_btn3)
        //重置按钮为不可见
        tv_btn1.setVisibility(View.INVISIBLE)
        tv_btn2.setVisibility(View.INVISIBLE)
        tv_btn3.setVisibility(View.INVISIBLE)
        /**
         * 待买家付款:0    已取消:101 102    待拼团/AA购:190    待发货:200    待收货/待核销:201    待评价:202    已评价:205
         */
        when (item.o_status) {
            "0" -> {
                tv_status.setText("待买家付款")
                tv_btn3.setVisibility(View.VISIBLE)
                tv_btn3.setText("提醒付款")
            }
            "101" -> {
                tv_status.setText("已取消")
                tv_btn3.setVisibility(View.VISIBLE)
                tv_btn3.setText("删除订单")
            }
            "102" -> {
                tv_status.setText("已取消")
                tv_btn3.setVisibility(View.VISIBLE)
                tv_btn3.setText("删除订单")
            }
            "190" -> {
                // Status 190 sets only the label, for o_type 2 or 5, and shows no button.
                when (item.o_type) {
                    "2" -> {
                        tv_status.setText("待买家拼团")
                    }
                    "5" -> {
                        tv_status.setText("AA购")
                    }
                }
            }
            "200" -> {
                tv_status.setText("待发货")
                tv_btn3.setVisibility(View.VISIBLE)
                tv_btn3.setText("发货")
            }
            "201" -> {
                // label_type 为 2 的订单待核销，其余待收货
                if (item.label_type == "2") {
                    tv_status.setText("待核销")
                } else {
                    tv_status.setText("待买家收货")
                    tv_btn3.setVisibility(View.VISIBLE)
                    tv_btn3.setText("查看发货物流")
                }
            }
            "202" -> {
                tv_status.setText("待买家评价")
                tv_btn3.setVisibility(View.VISIBLE)
                tv_btn3.setText("提醒评价")
            }
            "205" -> {
                tv_status.setText("买家已评价")
            }
        }

        //设置子recycleView
        val parentPosition = helper.layoutPosition
        val item_rel = helper.getView<RecyclerView>(R.id.item_rel)
        // A new child adapter is created on every bind, so it also takes the current order's
        // status.
        orderItemKidAdapter = OrderItemKidAdapter()
        orderItemKidAdapter.o_status = item.o_status
        // parentPosition is captured from this bind, so a click reports the order row it was bound
        // for.
        orderItemKidAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val text = view.findViewById<TextView>(R.id.tv_btn)
                when (view.id) {
                    // The button's current text goes to the listener, which lets the caller tell
                    // actions apart by label.
                    R.id.tv_btn -> iReduceListener.onItemChildClickListener(text.text.toString(), view, position, parentPosition)
                }
            }
        })
        // Vertical scrolling is turned off so the nested list does not scroll on its own inside
        // the outer list.
        item_rel.layoutManager = object : LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        item_rel.adapter = orderItemKidAdapter
        item_rel.clearFocus()
        item_rel.isFocusable = false
        // The layout is frozen before the data is set, which keeps the nested list from laying out
        // or scrolling again.
        item_rel.isLayoutFrozen = true
        orderItemKidAdapter.setNewData(item.orderItem)
    }
}
