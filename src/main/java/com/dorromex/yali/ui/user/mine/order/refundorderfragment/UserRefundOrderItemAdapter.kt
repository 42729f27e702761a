/*
 * Binds each refund or after-sale order row: its refund number, a status label chosen from
 * refund_status, and at most one action button. It also builds a nested, non-scrolling list of the
 * order's items. Clicks on the row buttons are registered with BaseQuickAdapter's child-click
 * mechanism. Clicks inside the nested list are forwarded through iReduceListener together with the
 * outer row position. iReduceListener must be assigned before any nested button is clicked.
 */
package com.dorromex.yali.ui.user.mine.order.refundorderfragment

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.ui.user.mine.order.orderfragment.MyOrderItemKidAdapter

class UserRefundOrderItemAdapter : BaseQuickAdapter<UserRefundOrderItemBean.ResultBean, BaseViewHolder>(R.layout.item_user_refund_order) {

    override fun convert(helper: BaseViewHolder, item: UserRefundOrderItemBean.ResultBean) {
        helper.setText(R.id.tv_order_code, "售后单号：" + item.refund_sn)

        val btnState = helper.getView<TextView>(R.id.tv_state)

        helper.addOnClickListener(R.id.tv_btn_1)
        helper.addOnClickListener(R.id.tv_btn_2)
        helper.addOnClickListener(R.id.tv_btn_3)
        val tvBtn = helper.getView<TextView>(R.id.tv_btn_1)
        val tvBtn2 = helper.getView<TextView>(R.id.tv_btn_2)
        val tvBtn3 = helper.getView<TextView>(R.id.tv_btn_3)
        // Rows are recycled, so all three buttons are hidden on every bind before the status
        // decides which one to show. Only tv_btn_3 is ever made visible here.
        tvBtn.visibility = View.INVISIBLE
        tvBtn2.visibility = View.INVISIBLE
        tvBtn3.visibility = View.INVISIBLE


        // A status not listed below sets no state text and leaves every button hidden.
        when (item.refund_status) {
            "0" -> {
                // o_status must parse as an integer. For example, "201" gives the after-sale
                // label, while "200" or "101" gives the refund label.
                if ((item.o_status.toInt() > 200)) {
                    btnState.text = "售后待审核"
                } else {
                    btnState.text = "退款待审核"
                }
                tvBtn3.visibility = View.VISIBLE
                tvBtn3.text = "取消申请"
            }
            "101" -> {
                btnState.text = "同意待退货"
                tvBtn3.visibility = View.VISIBLE
                tvBtn3.text = "填写单号"
            }
            "202" -> {
                btnState.text = "已退货待退款"
            }
            "303" -> {
                btnState.text = "退款失败,请联系商家"
                tvBtn3.visibility = View.VISIBLE
                tvBtn3.text = "联系商家"
            }
            "305" -> {
                btnState.text = "售后完成"
                tvBtn3.visibility = View.VISIBLE
                tvBtn3.text = "删除订单"
            }
            "400" -> {
                btnState.text = "售后驳回"
                // The re-apply button appears only when is_allow_refund is exactly 1. Otherwise a
                // rejected row shows no action.
                if (item.is_allow_refund == 1) {
                    tvBtn3.visibility = View.VISIBLE
                    tvBtn3.text = "重新申请"
                }
            }
        }

        // The outer position is captured at bind time so a nested click can be traced back to its
        // parent row.
        val parentPosition = helper.layoutPosition

        val itemListView = helper.getView<RecyclerView>(R.id.rv_second)
        // A fresh child adapter is created on every bind, so the field always refers to the
        // adapter of the most recently bound row.
        myOrderItemKidAdapter = MyOrderItemKidAdapter()
        myOrderItemKidAdapter.o_status = item.o_status
        myOrderItemKidAdapter.onItemChildClickListener = object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
                // findViewById returns the view itself when its id matches. So when tv_btn is
                // clicked, tvBtn is that button and its label is what gets forwarded.
                val tvBtn = view.findViewById<TextView>(R.id.tv_btn)

                when (view.id) {
                    R.id.tv_btn -> {

                        // The host decides the action from the button's text, not its id, so
                        // changing a label in the child adapter changes the dispatch.
                        iReduceListener.onItemChildClickListener(tvBtn.text.toString(), view, position, parentPosition)
                    }
                    else -> {
                    }
                }
            }

        }
        // nested list must not scroll on its own inside the outer list
        val manager = object : LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        itemListView.layoutManager = manager
        itemListView.adapter = myOrderItemKidAdapter
        itemListView.clearFocus()
        itemListView.isFocusable = false
        // Freezing the layout and dropping focus keeps the inner list from taking focus and scroll
        // gestures from the outer list.
        itemListView.isLayoutFrozen = true
        // Data is set last, after the layout manager, adapter and o_status are already in place.
        myOrderItemKidAdapter.setNewData(item.orderItem)
    }

    /**
     * Reports a nested item button click with the button text, the clicked view, the item's
     * position in the nested list and the outer row position.
     */
    interface IReduceListener {
        fun onItemChildClickListener(text: String, view: View, position: Int, parentPosition: Int)
    }

    /**
     * lateinit, so a nested click before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var iReduceListener: IReduceListener

    lateinit var myOrderItemKidAdapter: MyOrderItemKidAdapter
}
