/*
 * Binds each after-sale record to a list card: it shows the service number, picks a status label
 * and up to three action buttons from refund_status, o_status, label_type and refund_type, and
 * fills a nested non-scrolling list with the record's goods. Clicks on the three card buttons are
 * registered as item child clicks, which the host handles through the base adapter. Clicks on a
 * goods row's tv_btn go to iReduceListener with that row's index and the card's position.
 * iReduceListener must be assigned before any goods-row button can be clicked.
 */
package com.dorromex.yali.ui.shop.order.refundorderfragment

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.ui.shop.order.orderfragment.OrderItemKidAdapter

class RefundOrderItemAdapter : BaseQuickAdapter<RefundOrderItemBean.ResultBean, BaseViewHolder>(R.layout.item_refund_order) {
    /**
     * A new instance is created on every convert call, so this field only refers to the nested
     * adapter of the card bound most recently.
     */
    lateinit var orderItemKidAdapter: OrderItemKidAdapter
    /**
     * Lateinit, so reading it before it is assigned throws. That read happens as soon as a
     * goods-row tv_btn is clicked.
     */
    lateinit var iReduceListener: IReduceListener

    override fun convert(helper: BaseViewHolder, item: RefundOrderItemBean.ResultBean) {
        //售后单号
        helper.setText(R.id.tv_service_num, "售后单号：" + item.refund_sn)
        val mStatus = helper.getView<TextView>(R.id.tv_state)
        //多item点击事件
        helper.addOnClickListener(R.id.tv_leftBtn)
        helper.addOnClickListener(R.id.tv_midBtn)
        helper.addOnClickListener(R.id.tv_rightBtn)
        val mLeftBtn = helper.getView<TextView>(R.id.tv_leftBtn)
        val mMidBtn = helper.getView<TextView>(R.id.tv_midBtn)
        val mRightBtn = helper.getView<TextView>(R.id.tv_rightBtn)

        // All three buttons are reset first because view holders are recycled. Without this, a
        // button shown for one record would stay on a reused card whose status shows no buttons,
        // such as "-2". INVISIBLE keeps their space, so the card's layout does not shift.
        mLeftBtn.visibility = View.INVISIBLE
        mMidBtn.visibility = View.INVISIBLE
        mRightBtn.visibility = View.INVISIBLE

        when (item.refund_status) {
            // 0:正常 -2：用户取消售后   退款状态: 0-未退款，101-同意退货,202退货成功，303退款失败，305 退款成功，400拒绝退货'
            "0" -> {
                // toInt throws if o_status is empty or not numeric, and the bean defaults it to
                // "". For example, "201" takes this branch, while "200" falls to the else branch.
                if (item.o_status.toInt() > 200) {
                    mStatus.text = "售后待审核"
                    // label_type "2" gets the same two-button layout as refund_type "1". Only the
                    // remaining case shows all three buttons.
                    if (item.label_type == "2") {
                        mMidBtn.visibility = View.VISIBLE
                        mMidBtn.text = "同意退款"

                        mRightBtn.visibility = View.VISIBLE
                        mRightBtn.text = "拒绝"
                    } else if (item.refund_type == "1") {
                        //仅退款
                        mMidBtn.visibility = View.VISIBLE
                        mMidBtn.text = "同意退款"

                        mRightBtn.visibility = View.VISIBLE
                        mRightBtn.text = "拒绝"
                    } else {
                        //退货退款
                        mLeftBtn.visibility = View.VISIBLE
                        mLeftBtn.text = "同意退款"
                        mMidBtn.visibility = View.VISIBLE
                        mMidBtn.text = "同意退货退款"

                        mRightBtn.visibility = View.VISIBLE
                        mRightBtn.text = "拒绝"
                    }
                } else {
                    // When o_status is 200 or below, the only difference between the two cases is
                    // the right button's text, which depends on label_type.
                    mStatus.text = "退款待审核"
                    if (item.label_type == "2") {
                        mMidBtn.visibility = View.VISIBLE
                        mMidBtn.text = "同意退款"

                        mRightBtn.visibility = View.VISIBLE
                        mRightBtn.text = "拒绝"
                    } else {
                        mMidBtn.visibility = View.VISIBLE
                        mMidBtn.text = "同意退款"

                        mRightBtn.visibility = View.VISIBLE
                        mRightBtn.text = "拒绝,继续发货"
                    }
                }
            }
            "-2" -> mStatus.text = "用户取消售后"
            "101" -> mStatus.text = "同意待退货"
            "202" -> {
                mStatus.text = "已退货待退款"
                mMidBtn.visibility = View.VISIBLE
                mMidBtn.text = "查看退货物流"
                mRightBtn.visibility = View.VISIBLE
                mRightBtn.text = "打款"
            }
            "303" -> mStatus.text = "退款失败,自行退款"
            "305" -> {
                mStatus.text = "售后完成"
                mRightBtn.visibility = View.VISIBLE
                mRightBtn.text = "删除订单"
            }
            "400" -> mStatus.text = "售后驳回"
        }
        // The position is captured at bind time and closed over by the goods-row listener. This
        // lets the host tell which record a clicked goods row belongs to.
        val parentPosition = helper.layoutPosition

        var mGoodsRecyc = helper.getView<RecyclerView>(R.id.my_shippedRC)

        orderItemKidAdapter = OrderItemKidAdapter()
        orderItemKidAdapter.o_status = item.o_status
        orderItemKidAdapter.setOnItemChildClickListener(object :OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View, i: Int) {
                var tv_btn = view.findViewById<TextView>(R.id.tv_btn)
                when(view.id) {
                    R.id.tv_btn -> {
                        // The button text is forwarded so the host can choose the action by label.
                        // i is the row index inside the nested goods list, not in this adapter.
                        iReduceListener.onItemChildClickListener(text = tv_btn.text.toString(), view = view, position = i, parentPosition = parentPosition)
                    }
                }
            }
        })
        // Vertical scrolling is disabled so the nested list does not scroll on its own inside the
        // outer list.
        mGoodsRecyc!!.layoutManager = object : LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }

        mGoodsRecyc.adapter = orderItemKidAdapter
        // Making the nested list non-focusable keeps it from taking focus away from the outer
        // list.
        mGoodsRecyc.clearFocus()
        mGoodsRecyc.isFocusable = false
        mGoodsRecyc.isLayoutFrozen = true

        // Data is set last, after the adapter is attached and its o_status is assigned, so the
        // rows are built with this record's o_status.
        orderItemKidAdapter.setNewData(item.orderItem)
    }

    /**
     * Implemented by the host to handle goods-row button clicks. It receives the button text, the
     * clicked view, the goods-row index and the card position.
     */
    interface IReduceListener {
        fun onItemChildClickListener(text: String, view: View, position: Int, parentPosition: Int)
    }

}
