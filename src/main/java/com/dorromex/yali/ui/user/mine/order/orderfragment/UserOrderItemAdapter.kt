/*
 * Binds each order row in a user order list. It shows the shop logo, name, item count and total,
 * then picks a state label and up to three action buttons from o_status, label_type, o_type and
 * refund status. Last, it fills a nested list with the order's items. Taps on the three row
 * buttons go through BaseQuickAdapter's child-click mechanism. Taps on a nested item's tv_btn are
 * forwarded to iReduceListener with that button's text and both positions, so the listener must be
 * assigned before the rows can be tapped.
 */
package com.dorromex.yali.ui.user.mine.order.orderfragment

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.util.ImageLoader

class UserOrderItemAdapter : BaseQuickAdapter<UserOrderItemBean.ResultBean, BaseViewHolder>(R.layout.item_user_order) {

    /**
     * Replaced by a new instance on every convert call, so it only refers to the kid adapter of
     * the row bound most recently.
     */
    lateinit var myOrderItemKidAdapter: MyOrderItemKidAdapter

    override fun convert(helper: BaseViewHolder, item: UserOrderItemBean.ResultBean) {
        val logoView = helper.getView<ImageView>(R.id.img_head_logo)
        ImageLoader.loadShopImage(mContext, logoView, item.logo)

        helper.setText(R.id.tv_shop_name, item.store_name)
        // The count is orderItem.size, so an order with 3 items and total_amount "59.00" reads
        // 共3件商品  合计：¥59.00.
        helper.setText(R.id.tv_join_num, "共" + item.orderItem.size + "件商品  合计：¥" + item.total_amount)
        val tvState = helper.getView<TextView>(R.id.tv_state)

        // These registrations send taps on the row buttons to the adapter's
        // OnItemChildClickListener, along with the row position.
        helper.addOnClickListener(R.id.tv_btn_1)
        helper.addOnClickListener(R.id.tv_btn_2)
        helper.addOnClickListener(R.id.tv_btn_3)

        val tvBtn1 = helper.getView<TextView>(R.id.tv_btn_1)
        val tvBtn2 = helper.getView<TextView>(R.id.tv_btn_2)
        val tvBtn3 = helper.getView<TextView>(R.id.tv_btn_3)

        // View holders are recycled, so all three buttons are hidden first and each branch below
        // re-shows only the ones it needs. INVISIBLE rather than GONE keeps their layout space, so
        // the visible buttons stay in fixed slots.
        tvBtn1.visibility = View.INVISIBLE
        tvBtn2.visibility = View.INVISIBLE
        tvBtn3.visibility = View.INVISIBLE
        // tvState is not reset before this switch, so an o_status that matches no case leaves its
        // state text as it was.
        when (item.o_status) {
            "0" -> {
                tvState.text = "待付款"
                tvBtn2.visibility = View.VISIBLE
                tvBtn2.text = "取消订单"
                tvBtn3.visibility = View.VISIBLE
                tvBtn3.text = "立即付款"
            }
            "200" -> {
                tvState.text = "待发货"
                // With refund info present, the refund status decides the buttons, and a status
                // outside the listed cases leaves all three hidden. Without refund info, the
                // default pair is shown: refund request and shipping reminder.
                if (item.refund_info != null) {
                    when (item.refund_info!!.refund_status) {
                        "0" -> {
                            tvBtn3.visibility = View.VISIBLE
                            tvBtn3.text = "取消申请"
                        }
                        "400" -> {
                            tvBtn2.visibility = View.VISIBLE
                            tvBtn2.text = "重新申请"
                            tvBtn3.visibility = View.VISIBLE
                            tvBtn3.text = "提醒发货"
                        }
                        "-2" -> {
                            tvBtn2.visibility = View.VISIBLE
                            tvBtn2.text = "申请退款"
                            tvBtn3.visibility = View.VISIBLE
                            tvBtn3.text = "提醒发货"
                        }
                        "303" -> {
                            tvBtn3.visibility = View.VISIBLE
                            tvBtn3.text = "联系商家"
                        }
                        "305" -> {
                            tvBtn3.visibility = View.VISIBLE
                            tvBtn3.text = "删除订单"
                        }
                    }
                } else {
                    tvBtn2.visibility = View.VISIBLE
                    tvBtn2.text = "申请退款"

                    tvBtn3.visibility = View.VISIBLE
                    tvBtn3.text = "提醒发货"
                }

            }
            "201" -> {
                // When label_type is 2 the order is shown as 待使用 and only tvBtn3 is ever used. Any
                // other label_type shows 待收货 with logistics and receipt actions.
                if (item.label_type == 2) {
                    tvState.text = "待使用"
                    if (item.refund_info != null) {
                        // Even though the null check is on refund_info, this branch switches on
                        // the first order item's refund_status, so orderItem must not be empty
                        // here.
                        when (item.orderItem[0].refund_status) {
                            "0" -> {
                                tvBtn3.visibility = View.VISIBLE
                                tvBtn3.text = "取消申请"
                            }
                            "400" -> {
                                tvBtn3.visibility = View.VISIBLE
                                tvBtn3.text = "重新申请"
                            }
                            "101" -> {

                            }
                            "202" -> {

                            }
                            "303" -> {
                                tvBtn3.visibility = View.VISIBLE
                                tvBtn3.text = "联系商家"
                            }
                            "305" -> {
                                tvBtn3.visibility = View.VISIBLE
                                tvBtn3.text = "删除订单"
                            }
                        }
                    } else {
                        tvBtn3.visibility = View.VISIBLE
                        tvBtn3.text = "申请售后"
                    }

                } else {
                    tvState.text = "待收货"
                    if (item.refund_info != null) {
                        // Status "400" is the only case here that fills all three buttons. Cases
                        // "202" and any unlisted status show none.
                        when (item.refund_info!!.refund_status) {
                            "0" -> {
                                tvBtn3.visibility = View.VISIBLE
                                tvBtn3.text = "取消申请"
                            }
                            "400" -> {
                                tvBtn1.visibility = View.VISIBLE
                                tvBtn1.text = "重新申请"
                                tvBtn2.visibility = View.VISIBLE
                                tvBtn2.text = "查看物流"
                                tvBtn3.visibility = View.VISIBLE
                                tvBtn3.text = "确认收货"
                            }
                            "202" -> {

                            }
                            "303" -> {
                                tvBtn3.visibility = View.VISIBLE
                                tvBtn3.text = "联系商家"
                            }
                            "305" -> {
                                tvBtn3.visibility = View.VISIBLE
                                tvBtn3.text = "删除订单"
                            }
                            "101" -> {
                                tvBtn2.visibility = View.VISIBLE
                                tvBtn2.text = "取消申请"
                                tvBtn3.visibility = View.VISIBLE
                                tvBtn3.text = "填写单号"
                            }
                        }
                    } else {
                        tvBtn2.visibility = View.VISIBLE
                        tvBtn2.text = "查看物流"
                        tvBtn3.visibility = View.VISIBLE
                        tvBtn3.text = "确认收货"
                    }
                }
            }
            "205" -> {
                tvState.text = "已完成"
                // rid becomes true if any item has rid 0, a refund_status of "-2", or an empty
                // refund_status. deledOrder is overwritten on each pass, so it ends up reflecting
                // only the last item, and it stays true for an empty list. Example: items (rid 3,
                // "") and (rid 7, "305") leave rid true and deledOrder true, so with
                // is_allow_refund 1 both 申请售后 and 删除订单 appear.
                var rid = false
                var deledOrder = true
                for (bean in item.orderItem) {
                    if (bean.rid != 0 && bean.refund_status != "-2") {
                        if (bean.refund_status.isNullOrEmpty()) {
                            rid = true
                        }
                    } else {
                        rid = true
                    }
                    deledOrder = bean.refund_status == "305"
                }
                //1是允许售后，0是不允许售后
                if (rid) {
                    // Only the first item's is_allow_refund is consulted, so this line also needs
                    // a non-empty orderItem.
                    if (item.orderItem[0].is_allow_refund == 1) {
                        if (deledOrder) {
                            tvBtn2.visibility = View.VISIBLE
                            tvBtn2.text = "申请售后"
                            tvBtn3.visibility = View.VISIBLE
                            tvBtn3.text = "删除订单"

                        } else {
                            tvBtn2.visibility = View.VISIBLE
                            tvBtn2.text = "申请售后"
                        }
                    } else {
                        if (deledOrder) {
                            tvBtn3.visibility = View.VISIBLE
                            tvBtn3.text = "删除订单"
                        }
                    }
                }
            }
            "101", "102" -> {
                tvState.text = "已取消"
                tvBtn3.visibility = View.VISIBLE
                tvBtn3.text = "删除订单"
            }
            "190" -> {
                // An o_type other than "5" or "2" sets neither a state text nor a button.
                if (item.o_type == "5") {
                    tvState.text = "AA购"
                    tvBtn3.visibility = View.VISIBLE
                    tvBtn3.text = "取消订单"
                } else if (item.o_type == "2") {
                    tvState.text = "待拼团"
                    tvBtn3.visibility = View.VISIBLE
                    tvBtn3.text = "取消订单"
                }
            }
            "202" -> {
                tvState.text = "待评价"
                // This is the same scan as for "205", except that status "400" also counts as
                // eligible. Here the delete button appears in the else branch, when no item
                // qualified and the last item's status is "305".
                var rid = false
                var deledOrder = true
                for (bean in item.orderItem) {
                    if (bean.rid != 0 && bean.refund_status != "-2") {
                        if (bean.refund_status.isNullOrEmpty() || bean.refund_status == "400") {
                            rid = true
                        }
                    } else {
                        rid = true
                    }
                    deledOrder = bean.refund_status == "305"
                }

                if (rid) {
                    if (item.orderItem[0].is_allow_refund == 1) {

                        // label_type 2 drops the logistics button, which matches the 待使用 branch of
                        // case "201".
                        if (item.label_type == 2) {
                            tvBtn2.visibility = View.VISIBLE
                            tvBtn2.text = "申请售后"
                            tvBtn3.visibility = View.VISIBLE
                            tvBtn3.text = "立即评价"
                        } else {
                            tvBtn1.visibility = View.VISIBLE
                            tvBtn1.text = "申请售后"
                            tvBtn2.visibility = View.VISIBLE
                            tvBtn2.text = "查看物流"
                            tvBtn3.visibility = View.VISIBLE
                            tvBtn3.text = "立即评价"
                        }

                    } else {
                        if (item.label_type == 2) {
                            tvBtn3.visibility = View.VISIBLE
                            tvBtn3.text = "立即评价"
                        } else {
                            tvBtn2.visibility = View.VISIBLE
                            tvBtn2.text = "查看物流"
                            tvBtn3.visibility = View.VISIBLE
                            tvBtn3.text = "立即评价"
                        }
                    }
                } else {
                    if (deledOrder) {
                        tvBtn3.visibility = View.VISIBLE
                        tvBtn3.text = "删除订单"
                    }
                }
            }
        }
        // The row's position is captured here so that the nested click handler can report which
        // order its tapped item belongs to.
        val parentPosition: Int  = helper.layoutPosition!!
        val recyclerView = helper.getView<RecyclerView>(R.id.rcv_order_item)
        myOrderItemKidAdapter = MyOrderItemKidAdapter()
        myOrderItemKidAdapter.o_status = item.o_status
        // Only taps on tv_btn are forwarded. The listener receives the button's current label as
        // its action, the item's index within orderItem, and the captured row position.
        myOrderItemKidAdapter.setOnItemChildClickListener { adapter, view, position ->
            var childBtn = view.findViewById<TextView>(R.id.tv_btn)

            if (view.id == R.id.tv_btn) {
                iReduceListener.onItemChildClickListener(childBtn.text.toString(), view, position, parentPosition)
            }
        }

        // Vertical scrolling is turned off so the nested list does not scroll on its own inside
        // the outer list.
        recyclerView.layoutManager = object : LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        // Focus is cleared and disabled so that the nested list does not take focus from the outer
        // list.
        recyclerView.adapter = myOrderItemKidAdapter
        recyclerView.clearFocus()
        recyclerView.isFocusable = false
        recyclerView.isLayoutFrozen = true //直接在RecyclerView上设置不可触摸
        // Data is supplied last, after o_status, the click listener and the layout manager are in
        // place, so the kid adapter binds its items with all of them already set.
        myOrderItemKidAdapter.setNewData(item.orderItem)
    }

    /**
     * This must be assigned before any nested tv_btn is tapped. Otherwise the click handler
     * throws, because the lateinit property would still be uninitialized.
     */
    lateinit var iReduceListener: IReduceListener

    interface IReduceListener {
        /**
         * text is the tapped nested button's label, position is the item's index in the order, and
         * parentPosition is the order row's layout position.
         */
        fun onItemChildClickListener(text: String, view: View, position: Int, parentPosition: Int)
    }
}
