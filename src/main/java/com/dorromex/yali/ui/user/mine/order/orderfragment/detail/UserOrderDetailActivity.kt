/*
 * Shows the detail page of one user order and drives every action the user can take on it. getData
 * asks a presenter for the order by order_id on each resume, and onOrderInfoSuccess renders the
 * result: the status text and icon, the goods list, the price breakdown, refund details and, for
 * label_type 2 orders, times, tourists and a verification QR code. Up to three action buttons get
 * their labels from o_status, o_type, label_type and refund_status. A click is routed by label
 * text in btnClick, which either opens another screen or asks for confirmation and then calls the
 * presenter. Each success callback shows a toast and reloads the order, except deletion, which
 * closes the screen.
 */
package com.dorromex.yali.ui.user.mine.order.orderfragment.detail

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.ui.shop.order.logistics.LogisticsActivity
import com.dorromex.yali.ui.user.mine.evaluate.EvaluateActivity
import com.dorromex.yali.ui.user.mine.order.orderfragment.MyOrderItemKidAdapter
import com.dorromex.yali.ui.user.mine.order.orderfragment.OrderItemBean
import com.dorromex.yali.ui.user.mine.order.orderfragment.addOrderReturn.UserAddOrderReturnActivity
import com.dorromex.yali.ui.user.mine.refundapply.RefundApplyActivity
import com.dorromex.yali.ui.user.productdetail.ProductDetailActivity
import com.dorromex.yali.ui.user.productdetail.submitorder.payorder.UserPayOrderActivity
import com.dorromex.yali.util.ImageLoader
import com.dorromex.yali.util.utilcode.ToastUtils
import com.dorromex.yali.wedget.XTimeSetDialog
import com.dorromex.yali.wedget.XTimeUseredDialog
import com.lzy.ninegrid.ImageInfo
import com.lzy.ninegrid.preview.NineGridViewClickAdapter
import kotlinx.android.synthetic.main.user_activity_order_detail.*
import kotlinx.android.synthetic.main.user_xpo_shop_item_cancel_logout.view.*

class UserOrderDetailActivity : BaseActivity<UserOrderDetailContract.Presenter>(), UserOrderDetailContract.View {

    // Backing list for the goods adapter. It is cleared and refilled on every load, and the item
    // click listener indexes it by adapter position, so it must stay in step with the adapter's
    // data.
    var orderItemList: ArrayList<OrderItemBean> = ArrayList()

    // Created in processLogic and used in onOrderInfoSuccess, so processLogic must run before the
    // first order result arrives.
    lateinit var myOrderItemKidAdapter: MyOrderItemKidAdapter

    // Callback after a consumption date is saved. Every type shows the message and reloads; only
    // type "1" also closes the two time dialogs.
    override fun onOrderSetCancelDateSuccess(info: String, type: String) {
        ToastUtils.showShort(info)
        // Both dialogs are lateinit, so this branch needs both to have been assigned before a type
        // "1" result comes back, otherwise dismiss throws.
        if (type == "1") {
            xTimeUseredDialog.dismiss()
            xTimeSetDialog.dismiss()
            getData()
        } else {
            getData()
        }
    }

    // Confirm-receipt success, reached from the "确认收货" confirmation dialog. It reloads so the
    // buttons move on to the next status.
    override fun onReceiptSuccess(info: String) {
        ToastUtils.showShort(info)
        getData()
    }

    override fun onRemindDeliverySuccess(info: String) {
        ToastUtils.showShort(info)
        getData()
    }

    // Cancel-order success, reached from the "取消订单" confirmation dialog. The reload picks up the
    // cancelled status, "101" or "102", which offers only "删除订单".
    override fun onCancelOrderSuccess(info: String) {
        ToastUtils.showShort(info)
        getData()
    }

    // Success after the refund request is withdrawn. The reload recomputes the buttons from the
    // new refund_status.
    override fun onOrderRefundCancelSuccess(info: String) {
        ToastUtils.showShort(info)
        getData()
    }

    // Unlike the other success callbacks, this one closes the screen instead of reloading the
    // order.
    override fun onDelOrderSuccess(info: String) {
        ToastUtils.showShort(info)
        finish()
    }

    // Shows the QR block and copies consumption time, consumption code and guard_set from the
    // order into activity fields, which the tv_check listener reads later. It reads only the first
    // order item, so it expects orderItem to be non-empty. It is called only for o_status 201, 202
    // and 205.
    fun setErCode(bean: UserOrderDetailBean) {
        ll_er_code.visibility = View.VISIBLE
        ImageLoader.loadImage(mContext, iv_code, bean.qrcode)
        consume_time = bean.orderItem[0].consume_time//消费时间
        consume_num = bean.orderItem[0].consume_num//消费码（核销码）
        guard_set = bean.guard_set//1表示需要监管 0不需要监管
        // Any other status leaves the QR block visible but does not touch the button row, the
        // check info or their labels.
        when (bean.o_status) {
            "201" -> {//待收货-->待使用
                // With guard_set "1" the button row is always shown. The check details appear only
                // once a consumption code exists, and they use consume_time as the use time.
                if (guard_set == "1") {//需要监管
                    ll_btn.visibility = View.VISIBLE
                    ll_check_info.visibility = View.GONE
                    if (consume_time.isEmpty()) {
                        tv_set_check_time.text = "设置消费日期"
                    } else {
                        tv_set_check_time.text = "已设置消费日期"
                    }
                    if (consume_num.isEmpty()) {//消费码（核销码）
                        tv_check.text = "校验消费"
                    } else {
                        tv_check.text = "已消费"
                        ll_check_info.visibility = View.VISIBLE
                        tv_check_state.text = "验证成功，请凭本页面通过"
                        tv_check_code.text = consume_num
                        tv_check_use_time.text = consume_time
                    }
                } else {//不需要监管
                    // Without supervision the button row stays hidden until a consumption code
                    // exists. After that the row and the check details show, with the order's
                    // complete_time as the use time instead of consume_time.
                    ll_btn.visibility = View.GONE
                    ll_check_info.visibility = View.GONE
                    if (consume_time.isEmpty()) {
                        tv_set_check_time.text = "设置消费日期"
                    } else {
                        tv_set_check_time.text = "已设置消费日期"
                    }
                    if (consume_num.isEmpty()) {//消费码（核销码）
                        tv_check.text = "校验消费"
                    } else {
                        ll_btn.visibility = View.VISIBLE
                        ll_check_info.visibility = View.VISIBLE
                        tv_check.text = "已消费"
                        tv_check_state.text = "验证成功，请凭本页面通过"
                        tv_check_code.text = consume_num
                        tv_check_use_time.text = bean.complete_time
                    }
                }
            }
            "202" -> {//待评价-->已使用
                // For statuses 202 and 205, an empty consume_time hides both rows whatever
                // guard_set is. On the branches below consume_time is therefore non-empty, so the
                // date label always reads "已设置消费日期".
                if (consume_time.isEmpty()) { //未设置消费时间
                    ll_btn.visibility = View.GONE
                    ll_check_info.visibility = View.GONE
                } else if (guard_set == "1") {//需要监管
                    ll_btn.visibility = View.VISIBLE
                    ll_check_info.visibility = View.GONE
                    if (consume_time.isEmpty()) {
                        tv_set_check_time.text = "设置消费日期"
                    } else {
                        tv_set_check_time.text = "已设置消费日期"
                    }
                    if (consume_num.isEmpty()) {//消费码（核销码）
                        tv_check.text = "校验消费"
                    } else {
                        tv_check.text = "已消费"
                        ll_check_info.visibility = View.VISIBLE
                        tv_check_state.text = "验证成功，请凭本页面通过"
                        tv_check_code.text = consume_num
                        tv_check_use_time.text = consume_time
                    }
                } else {//不需要监管
                    ll_btn.visibility = View.GONE
                    ll_check_info.visibility = View.GONE
                    if (consume_time.isEmpty()) {
                        tv_set_check_time.text = "设置消费日期"
                    } else {
                        tv_set_check_time.text = "已设置消费日期"
                    }
                    if (consume_num.isEmpty()) {//消费码（核销码）
                        tv_check.text = "校验消费"
                    } else {
                        ll_btn.visibility = View.VISIBLE
                        ll_check_info.visibility = View.VISIBLE
                        tv_check.text = "已消费"
                        tv_check_state.text = "验证成功，请凭本页面通过"
                        tv_check_code.text = consume_num
                        tv_check_use_time.text = bean.complete_time
                    }
                }
            }
            "205" -> {//已完成
                // Same rules as status 202. An empty consume_time hides both rows, otherwise
                // guard_set decides which use time is shown.
                if (consume_time.isEmpty()) { //未设置消费时间
                    ll_btn.visibility = View.GONE
                    ll_check_info.visibility = View.GONE
                } else if (guard_set == "1") {//需要监管
                    ll_btn.visibility = View.VISIBLE
                    ll_check_info.visibility = View.GONE
                    if (consume_time.isEmpty()) {
                        tv_set_check_time.text = "设置消费日期"
                    } else {
                        tv_set_check_time.text = "已设置消费日期"
                    }
                    if (consume_num.isEmpty()) {//消费码（核销码）
                        tv_check.text = "校验消费"
                    } else {
                        tv_check.text = "已消费"
                        ll_check_info.visibility = View.VISIBLE
                        tv_check_state.text = "验证成功，请凭本页面通过"
                        tv_check_code.text = consume_num
                        tv_check_use_time.text = consume_time
                    }
                } else {//不需要监管
                    ll_btn.visibility = View.GONE
                    ll_check_info.visibility = View.GONE
                    if (consume_time.isEmpty()) {
                        tv_set_check_time.text = "设置消费日期"
                    } else {
                        tv_set_check_time.text = "已设置消费日期"
                    }
                    if (consume_num.isEmpty()) {//消费码（核销码）
                        tv_check.text = "校验消费"
                    } else {
                        ll_btn.visibility = View.VISIBLE
                        ll_check_info.visibility = View.VISIBLE
                        tv_check.text = "已消费"
                        tv_check_state.text = "验证成功，请凭本页面通过"
                        tv_check_code.text = consume_num
                        tv_check_use_time.text = bean.complete_time
                    }
                }
            }
        }
    }

    // Renders one order result. It stores the bean for the button handlers, refreshes the goods
    // list, recomputes the three buttons and fills every section. Sections whose status or type
    // matches no branch keep whatever visibility and text they had from the layout or an earlier
    // load.
    override fun onOrderInfoSuccess(bean: UserOrderDetailBean) {
        // The button listeners read this field, so no button click can be handled until the first
        // result has been stored here.
        userOrderDetailBean = bean
        ImageLoader.loadImage(mContext, im_shop_logo, bean.logo)
        tv_shop_name.text = bean.store_name
        // The status is handed over before setNewData, so the rebound rows see the current
        // o_status.
        myOrderItemKidAdapter.o_status = bean.o_status
        orderItemList.clear()
        orderItemList.addAll(bean.orderItem)
        myOrderItemKidAdapter.setNewData(orderItemList)

        // All three buttons are hidden first, and each status branch then shows only the ones it
        // needs. This stops a button from a previous status surviving a reload.
        tv_btn_1.visibility = View.GONE
        tv_btn_2.visibility = View.GONE
        tv_btn_3.visibility = View.GONE

        // An o_status not listed here, or "190" with an o_type other than "5" or "2", leaves all
        // buttons hidden and the status text and icon unchanged.
        when (bean.o_status) {
            "0" -> {
                tv_o_status.text = "待付款"
                iv_type.setImageResource(R.mipmap.dingdxq_icon_daifk)
                tv_btn_2.visibility = View.VISIBLE
                tv_btn_2.text = "取消订单"
                tv_btn_3.visibility = View.VISIBLE
                tv_btn_3.text = "立即付款"

            }
            "101" -> {
                tv_o_status.text = "已取消"
                iv_type.setImageResource(R.mipmap.dingdxq_icon_yiqx)
                tv_btn_3.visibility = View.VISIBLE
                tv_btn_3.text = "删除订单"
            }
            "102" -> {
                tv_o_status.text = "已取消"
                iv_type.setImageResource(R.mipmap.dingdxq_icon_yiqx)
                tv_btn_3.visibility = View.VISIBLE
                tv_btn_3.text = "删除订单"
            }
            "190" -> {
                when (bean.o_type) {
                    "5" -> {
                        tv_o_status.text = "AA购"
                        iv_type.setImageResource(R.mipmap.dingdxq_icon_daiaa)
                        tv_btn_3.visibility = View.VISIBLE
                        tv_btn_3.text = "取消订单"
                    }
                    "2" -> {
                        tv_o_status.text = "待拼团"
                        iv_type.setImageResource(R.mipmap.dingdxq_icon_daipt)
                        tv_btn_3.visibility = View.VISIBLE
                        tv_btn_3.text = "取消订单"
                    }
                }
            }
            "200" -> {
                tv_o_status.text = "待发货"
                iv_type.setImageResource(R.mipmap.dingdxq_icon_daifh)
                // A null refund_info and a refund_status of "-2" produce the same buttons, so "-2"
                // is handled like an order with no refund.
                if (bean.refund_info == null) {
                    tv_btn_2.visibility = View.VISIBLE
                    tv_btn_2.text = "申请退款"
                    tv_btn_3.visibility = View.VISIBLE
                    tv_btn_3.text = "提醒发货"
                } else {
                    val refundInfo = bean.refund_info
                    // A refund_status not listed, for example "101" or "202", shows no button at
                    // all for a status-200 order.
                    when (refundInfo!!.refund_status) {
                        "0" -> {
                            tv_btn_3.visibility = View.VISIBLE
                            tv_btn_3.text = "取消申请"
                        }
                        "-2" -> {
                            tv_btn_2.visibility = View.VISIBLE
                            tv_btn_2.text = "申请退款"
                            tv_btn_3.visibility = View.VISIBLE
                            tv_btn_3.text = "提醒发货"
                        }
                        "303" -> {
                            tv_btn_3.visibility = View.VISIBLE
                            tv_btn_3.text = "联系商家"
                        }
                        "400" -> {
                            tv_btn_2.visibility = View.VISIBLE
                            tv_btn_2.text = "重新申请"
                            tv_btn_3.visibility = View.VISIBLE
                            tv_btn_3.text = "提醒发货"
                        }
                        "305" -> {
                            tv_btn_3.visibility = View.VISIBLE
                            tv_btn_3.text = "删除订单"
                        }
                    }
                }
            }
            "201" -> {
                iv_type.setImageResource(R.mipmap.dingdxq_icon_daish)
                // label_type 2 orders are shown as "待使用" with after-sales actions only. Every
                // other label_type is shown as "待收货" with logistics and receipt actions.
                when (bean.label_type) {
                    2 -> {//核销-体验
                        tv_o_status.text = "待使用"
                        if (bean.refund_info == null) {
                            tv_btn_3.visibility = View.VISIBLE
                            tv_btn_3.text = "申请售后"
                        } else {
                            val refundInfo = bean.refund_info
                            // "101" and "202" are listed on purpose with empty bodies, so those
                            // refund states show no button.
                            when (refundInfo!!.refund_status) {
                                "0" -> {
                                    tv_btn_3.visibility = View.VISIBLE
                                    tv_btn_3.text = "取消申请"
                                }
                                "101" -> {
                                }
                                "202" -> {
                                }
                                "303" -> {
                                    tv_btn_3.visibility = View.VISIBLE
                                    tv_btn_3.text = "联系商家"
                                }
                                "400" -> {
                                    tv_btn_3.visibility = View.VISIBLE
                                    tv_btn_3.text = "重新申请"
                                }
                                "305" -> {
                                    tv_btn_3.visibility = View.VISIBLE
                                    tv_btn_3.text = "删除订单"
                                }
                            }
                        }
                    }
                    else -> {
                        tv_o_status.text = "待收货"
                        if (bean.refund_info == null) {
                            tv_btn_2.visibility = View.VISIBLE
                            tv_btn_2.text = "查看物流"
                            tv_btn_3.visibility = View.VISIBLE
                            tv_btn_3.text = "确认收货"
                        } else {
                            val refundInfo = bean.refund_info
                            // Refund_status "101" here offers withdrawing the request ("取消申请" on
                            // tv_btn_2) or entering a tracking number ("填写单号" on tv_btn_3).
                            when (refundInfo!!.refund_status) {
                                "0" -> {
                                    tv_btn_3.visibility = View.VISIBLE
                                    tv_btn_3.text = "取消申请"
                                }
                                "101" -> {
                                    tv_btn_2.visibility = View.VISIBLE
                                    tv_btn_2.text = "取消申请"
                                    tv_btn_3.visibility = View.VISIBLE
                                    tv_btn_3.text = "填写单号"
                                }
                                "202" -> {

                                }
                                "303" -> {
                                    tv_btn_3.visibility = View.VISIBLE
                                    tv_btn_3.text = "联系商家"
                                }
                                "400" -> {
                                    // A "400" refund state is the only case that uses all three
                                    // buttons: reapply, view logistics and confirm receipt.
                                    tv_btn_1.visibility = View.VISIBLE
                                    tv_btn_1.text = "重新申请"
                                    tv_btn_2.visibility = View.VISIBLE
                                    tv_btn_2.text = "查看物流"
                                    tv_btn_3.visibility = View.VISIBLE
                                    tv_btn_3.text = "确认收货"
                                }
                                "305" -> {
                                    tv_btn_3.visibility = View.VISIBLE
                                    tv_btn_3.text = "删除订单"
                                }
                            }
                        }
                    }
                }
            }
            "202" -> {
                tv_o_status.text = "待评价"
                iv_type.setImageResource(R.mipmap.dingdxq_icon_daipj)

                // flag becomes true when at least one item has no active after-sales: rid is 0,
                // refund_status is "-2", or refund_status is null or empty. Example: with items
                // (rid 5, "0") and (rid 0, "0"), the second item sets flag, so buttons show. If
                // every item is like (rid 5, "0"), no button is shown.
                var flag = false

                //存在无进行中售后的商品时显示按钮
                for (item: OrderItemBean in bean.orderItem) {
                    if (item.rid != 0 && item.refund_status != "-2" && !item.refund_status.isNullOrEmpty()) {
                        continue
                    }
                    flag = true
                }

                if (flag) {
                    // Only the first item's is_allow_refund decides for the whole order whether
                    // "申请售后" appears.
                    if (bean.orderItem[0].is_allow_refund == 1) {//是否可以申请退款：0不可以申请退款 1可以申请退款
                        when (bean.label_type) {
                            2 -> {//核销-体验
                                tv_btn_2.visibility = View.VISIBLE
                                tv_btn_2.text = "申请售后"
                                tv_btn_3.visibility = View.VISIBLE
                                tv_btn_3.text = "立即评价"
                            }
                            else -> {
                                tv_btn_1.visibility = View.VISIBLE
                                tv_btn_1.text = "申请售后"
                                tv_btn_2.visibility = View.VISIBLE
                                tv_btn_2.text = "查看物流"
                                tv_btn_3.visibility = View.VISIBLE
                                tv_btn_3.text = "立即评价"
                            }
                        }
                    } else {
                        when (bean.label_type) {
                            2 -> {//核销-体验
                                tv_btn_3.visibility = View.VISIBLE
                                tv_btn_3.text = "立即评价"
                            }
                            else -> {
                                tv_btn_2.visibility = View.VISIBLE
                                tv_btn_2.text = "查看物流"
                                tv_btn_3.visibility = View.VISIBLE
                                tv_btn_3.text = "立即评价"
                            }
                        }
                    }
                }
            }
            "205" -> {
                tv_o_status.text = "已完成"
                iv_type.setImageResource(R.mipmap.dingdxq_icon_yiwc)

                // Same per-item check as status 202. A completed order shows buttons only if some
                // item has no refund in progress.
                var flag = false

                //存在无进行中售后的商品时显示按钮
                for (item: OrderItemBean in bean.orderItem) {
                    if (item.rid != 0 && item.refund_status != "-2" && !item.refund_status.isNullOrEmpty()) {
                        continue
                    }
                    flag = true
                }
                if (flag) {
                    // When refunds are allowed, after-sales goes on tv_btn_2 next to delete.
                    // Otherwise only "删除订单" is shown.
                    if (bean.orderItem[0].is_allow_refund == 1) {
                        tv_btn_2.visibility = View.VISIBLE
                        tv_btn_2.text = "申请售后"
                        tv_btn_3.visibility = View.VISIBLE
                        tv_btn_3.text = "删除订单"
                    } else {
                        tv_btn_3.visibility = View.VISIBLE
                        tv_btn_3.text = "删除订单"
                    }
                }
            }
        }

        // total_price is shown exactly as it arrives from the server, with a yuan sign in front
        // and no reformatting.
        tv_total_price.text = "¥" + bean.total_price

        // The discount rows depend on o_type. Any o_type not listed leaves both rows as the layout
        // or the previous load left them.
        when (bean.o_type) {
            "0" -> {
                // The amounts are strings parsed as doubles, so "0.00" and "0" both count as zero
                // and hide the row. "5.5" shows as "-¥5.5".
                if (bean.coupon_amount.toDouble() == 0.0) {
                    ll_coupon_amount.visibility = View.GONE
                } else {
                    ll_coupon_amount.visibility = View.VISIBLE
                    tv_coupon_amount.text = "-¥" + bean.coupon_amount
                }

                if (bean.vip_amount.toDouble() == 0.0) {
                    ll_vip_discount.visibility = View.GONE
                } else {
                    ll_vip_discount.visibility = View.VISIBLE
                    tv_vip_amount.text = "-¥" + bean.vip_amount
                }
            }
            "2" -> {
                ll_coupon_amount.visibility = View.GONE
                ll_vip_discount.visibility = View.GONE
            }
            "3" -> {
                ll_coupon_amount.visibility = View.GONE
                if (bean.ac_amount.toDouble() == 0.0) {
                    ll_vip_discount.visibility = View.GONE
                } else {
                    ll_vip_discount.visibility = View.VISIBLE
                    // The VIP discount row is reused for the activity discount, with its caption
                    // changed to "活动优惠金额".
                    tv_vip_amount.text = "-¥" + bean.ac_amount
                    tv_vip_discount_str.text = "活动优惠金额"
                }
            }
            "4" -> {
                ll_coupon_amount.visibility = View.GONE
                if (bean.ac_amount.toDouble() == 0.0) {
                    ll_vip_discount.visibility = View.GONE
                } else {
                    ll_vip_discount.visibility = View.VISIBLE
                    tv_vip_amount.text = "-¥" + bean.ac_amount
                    tv_vip_discount_str.text = "活动优惠金额"
                }
            }
            "5" -> {
                ll_coupon_amount.visibility = View.GONE
                ll_vip_discount.visibility = View.GONE
            }
            "6" -> {
                ll_coupon_amount.visibility = View.GONE
                ll_vip_discount.visibility = View.GONE
            }
        }

        // delivery_fee is a double. Zero hides the row. Other values are shown with two decimals,
        // so 8.5 becomes "¥8.50".
        if (bean.delivery_fee == 0.0) {
            ll_delivery_fee.visibility = View.GONE
        } else {
            ll_delivery_fee.visibility = View.VISIBLE
            tv_delivery_fee.text = "¥" + String.format("%.2f", bean.delivery_fee)
        }

        // label_type 1 shows the shipping address and hides the experience, QR and tourist
        // sections. label_type 2 shows the experience sections instead. Any other value changes
        // none of them.
        when (bean.label_type) {
            1 -> {
                ll_address.visibility = View.VISIBLE
                ll_order_activity.visibility = View.GONE
                ll_er_code.visibility = View.GONE
                ll_tourist_all.visibility = View.GONE
            }
            2 -> {
                ll_address.visibility = View.GONE
                ll_order_activity.visibility = View.VISIBLE

                // A select_time of "0" means no use time is shown. Any other value shows the first
                // item's use_time.
                if (bean.orderItem[0].select_time == "0") {
                    ll_use_time.visibility = View.GONE
                } else {
                    ll_use_time.visibility = View.VISIBLE
                    tv_use_time.text = bean.orderItem[0].use_time
                }

                // The start and end times appear only when time_set is "1".
                if (bean.time_set == "1") {
                    ll_time_start.visibility = View.VISIBLE
                    ll_time_end.visibility = View.VISIBLE
                    tv_start_time.text = bean.start_time
                    tv_end_time.text = bean.end_time
                } else {
                    ll_time_start.visibility = View.GONE
                    ll_time_end.visibility = View.GONE
                }

                tv_tourist_num.text = "${bean.tourist_num}人"

                // The address row is shown only when address_detail is non-empty. An item with an
                // address but an empty address_detail still hides the row.
                if (bean.orderItem[0].address.isEmpty() && bean.orderItem[0].address_detail.isEmpty()) {
                    ll_address_detail.visibility = View.GONE
                } else {
                    if (bean.orderItem[0].address_detail.isNotEmpty()) {
                        tv_address.text = bean.orderItem[0].address_detail
                        ll_address_detail.visibility = View.VISIBLE
                    } else {
                        ll_address_detail.visibility = View.GONE
                    }
                }
                // The QR block is hidden for unpaid, cancelled and group-buy statuses, left as it
                // is for "200", and filled in by setErCode for "201", "202" and "205".
                when (bean.o_status) {
                    "0" -> ll_er_code.visibility = View.GONE
                    "101" -> ll_er_code.visibility = View.GONE
                    "102" -> ll_er_code.visibility = View.GONE
                    "190" -> {
                        when (bean.o_type) {
                            "5" -> ll_er_code.visibility = View.GONE
                            "2" -> ll_er_code.visibility = View.GONE
                        }
                    }
                    "200" -> {
                    }
                    "201" -> {//待收货-->待使用
                        // This sits inside the label_type 2 branch, so the inner check always
                        // matches and setErCode runs.
                        when (bean.label_type) {
                            2 -> setErCode(bean)
                        }
                    }
                    "202" -> setErCode(bean) //待评价-->已使用
                    "205" -> setErCode(bean) //已完成
                }

                // The tourist list goes to the second adapter, which initLogic bound to
                // recycler_view.
                ll_tourist_all.visibility = View.VISIBLE
                adapter.setNewData(bean.tourist)
            }
        }

        // A payment_time of "0" marks an unpaid order and hides the row. Any other value is shown
        // as it arrives.
        if (bean.payment_time == "0") {
            ll_payment_time.visibility = View.GONE
        } else {
            tv_payment_time.text = bean.payment_time
            ll_payment_time.visibility = View.VISIBLE
        }

        tv_create_time.text = bean.create_time
        tv_order_sn.text = bean.order_sn
        // A payment_type of "0" hides the row. Codes "1" to "3" get a method name, and any other
        // code shows the row with whatever text it already had.
        if (bean.payment_type == "0") {
            ll_payment_type.visibility = View.GONE
        } else {
            ll_payment_type.visibility = View.VISIBLE
            when (bean.payment_type) {
                "1" -> tv_pay_type.text = "支付宝支付"
                "2" -> tv_pay_type.text = "微信支付"
                "3" -> tv_pay_type.text = "余额支付"
            }
        }
        tv_total_amount.text = "¥" + bean.total_amount

        // The refund section appears only when refund_info is present. It shows the type, amount,
        // reason, seller message and a nine-grid of refund images.
        if (bean.refund_info != null) {
            ll_refund_reason.visibility = View.VISIBLE
            val refundInfo = bean.refund_info
            when (refundInfo!!.refund_type) {
                "1" -> tv_refund_type.text = "仅退款"
                "2" -> tv_refund_type.text = "退货退款"
            }
            tv_refund_amount.text = "¥" + refundInfo.refund_amount
            tv_refund_reason.text = refundInfo.refund_reason
            tv_seller_msg.text = refundInfo.seller_msg

            val imageInfo = ArrayList<ImageInfo>()
            for (url: String in refundInfo.refund_imgs) {
                val info = ImageInfo()
                info.setThumbnailUrl(url)
                // Each image URL is used for both the thumbnail and the full-size preview.
                info.bigImageUrl = info.getThumbnailUrl()
                imageInfo.add(info)
            }
            nine_gridview.setAdapter(NineGridViewClickAdapter(mContext, imageInfo))
        } else {
            ll_refund_reason.visibility = View.GONE
        }

        tv_user_name.text = bean.ship_uname
        tv_user_phone.text = bean.ship_mobile
        // Area and street address are joined with no separator between them.
        tv_user_area.text = bean.ship_area + bean.ship_address
        tv_memo.text = bean.memo
    }

    // Returns the base activity's mContext for the contract's view interface.
    override fun getContext(): Context {
        return mContext
    }

    // Sets the title and the back button, reads the order id and binds the tourist adapter.
    override fun initLogic() {
        tv_title.text = "订单详情"
        image_back.setOnClickListener {
            finish()
        }
        // getData runs on every onResume and sends this id to the presenter.
        order_id = intent.getStringExtra("order_id")

        // Vertical scrolling is switched off, so this list never scrolls by itself.
        recycler_view.layoutManager = object : LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }

        // The adapter is bound here, so onOrderInfoSuccess can call setNewData on it for
        // label_type 2 orders.
        adapter = UserOrderDetailAdapter()
        adapter.bindToRecyclerView(recycler_view)
    }

    // All three buttons pass their current label and the stored order to btnClick, so each
    // button's action is decided by its text at click time, not by which button it is.
    override fun setListener() {
        tv_btn_1.setOnClickListener {
            btnClick(tv_btn_1.text.toString(), userOrderDetailBean)
        }
        tv_btn_2.setOnClickListener {
            btnClick(tv_btn_2.text.toString(), userOrderDetailBean)
        }
        tv_btn_3.setOnClickListener {
            btnClick(tv_btn_3.text.toString(), userOrderDetailBean)
        }

        // Sets the consumption date (XTimeUseredDialog, then XTimeSetDialog) while none is set.
        tv_set_check_time.setOnClickListener(SetConsumeTimeClickListener(this))

        // Opens CheckActivity with the order id. checkType is 0 while consume_time is empty and 1
        // once it is set, and guard_set gives the same result on both branches. consume_time is
        // the value setErCode stored, so it stays empty until a 201, 202 or 205 order has been
        // rendered.
        tv_check.setOnClickListener { v ->
            val intent = Intent(mContext, CheckActivity::class.java)
            intent.putExtra("order_id", order_id)
            when (v.id) {
                R.id.tv_check -> {
                    if (guard_set == "1") {
                        if (consume_time.isEmpty()) {
                            intent.putExtra("checkType", 0)
                        } else {
                            intent.putExtra("checkType", 1)
                        }
                    } else {
                        if (consume_time.isEmpty()) {
                            intent.putExtra("checkType", 0)
                        } else {
                            intent.putExtra("checkType", 1)
                        }
                    }
                }
            }
            startActivity(intent)
        }
    }


    // Tourist list adapter, created in initLogic.
    lateinit var adapter: UserOrderDetailAdapter
    // Last order rendered, assigned only in onOrderInfoSuccess and read by every button click.
    lateinit var userOrderDetailBean: UserOrderDetailBean

    // Time dialogs that onOrderSetCancelDateSuccess dismisses when type is "1". Both are lateinit.
    lateinit var xTimeSetDialog: XTimeSetDialog
    lateinit var xTimeUseredDialog: XTimeUseredDialog
    // Empty until setErCode copies the first item's value from a loaded order.
    var consume_time: String = ""//消费时间
    var consume_num: String = ""//消费码（核销码）
    var guard_set: String = ""//1表示需要监管 0不需要监管
    // Filled from the "order_id" intent extra in initLogic and sent with every presenter reload
    // and to CheckActivity.
    var order_id: String = ""

    // Builds the goods list. Its rows open the product page, and like the tourist list it does not
    // scroll by itself.
    override fun processLogic() {

        myOrderItemKidAdapter = MyOrderItemKidAdapter()
        // The row position indexes orderItemList, which holds the same items the adapter was
        // given.
        myOrderItemKidAdapter.setOnItemClickListener { adapter, view, position ->
            val intent = Intent(getMContext(), ProductDetailActivity::class.java)
            intent.putExtra("item_id", orderItemList[position].item_id)
            startActivity(intent)
        }
        recycler_view_good.layoutManager = object : LinearLayoutManager(getMContext(), LinearLayoutManager.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        recycler_view_good.adapter = myOrderItemKidAdapter
        // The goods list is made non-focusable, so it does not take focus when its data loads.
        recycler_view_good.clearFocus()
        recycler_view_good.isFocusable = false
    }

    // Dispatches on the exact label text set in onOrderInfoSuccess. Any label changed in one place
    // must be changed in the other, and an unmatched label does nothing.
    fun btnClick(text: String, bean: UserOrderDetailBean) {
        when (text) {
            "删除订单" -> {
                showBindDialog("删除订单", "确定删除订单吗？", bean.id.toString())
            }
            "取消申请" -> {
                // Withdrawing a request sends the refund's rid, not the order id. It relies on
                // refund_info being present, which holds because this label only appears on
                // branches where it is.
                showBindDialog("取消申请", "确定取消申请吗？", bean.refund_info!!.rid.toString())
            }
            "取消订单" -> {
                showBindDialog("取消订单", "确定取消订单吗？", bean.id.toString())
            }
            "填写单号" -> {
                showDanhaoDialog()
            }
            "提醒发货" -> {
                getMPresenter().remindDelivery(bean.id.toString())
            }
            "查看物流" -> {
                var intent = Intent(getMContext(), LogisticsActivity::class.java)
                // type "2" is passed to the logistics screen together with the order id.
                intent.putExtra("order_id", bean.id)
                intent.putExtra("type", "2")
                startActivity(intent)
            }
            "申请售后" -> {
                val intent = Intent(getMContext(), RefundApplyActivity::class.java)
                intent.putExtra("order_id", bean.id)
                startActivity(intent)
            }
            "申请退款" -> {
                // A pre-shipment refund opens the return screen with the status, the full item
                // list and jumptype "0".
                val intent = Intent(getMContext(), UserAddOrderReturnActivity::class.java)
                intent.putExtra("order_id", bean.id)
                intent.putExtra("o_status", bean.o_status)
                intent.putExtra("orderItem", bean.orderItem)
                intent.putExtra("jumptype", "0")
                startActivity(intent)
            }
            "确认收货" -> {
                showBindDialog("确认收货", "确定确认收货吗？", bean.id.toString())
            }
            "立即付款" -> {
                val intent = Intent(getMContext(), UserPayOrderActivity::class.java)
                intent.putExtra("orderCode", bean.id)
                startActivity(intent)
            }
            "立即评价" -> {
                val intent = Intent(getMContext(), EvaluateActivity::class.java)
                intent.putExtra("order_id", bean.id)
                startActivity(intent)
            }
            "联系商家" -> {
                // Passes the store's service_mobile to the dial-confirmation overload.
                showBindDialog(bean.service_mobile)
            }
            "重新申请" -> {
                // A status above 200 opens the after-sales screen, otherwise the pre-shipment
                // return screen. For example "201" goes to RefundApplyActivity and "200" to
                // UserAddOrderReturnActivity. An empty status does nothing.
                if (bean.o_status.isNotEmpty()) {
                    if (bean.o_status!!.toInt() > 200) {
                        val intent = Intent(getMContext(), RefundApplyActivity::class.java)
                        intent.putExtra("order_id", bean.id)
                        startActivity(intent)
                    } else {
                        val intent = Intent(getMContext(), UserAddOrderReturnActivity::class.java)
                        intent.putExtra("order_id", bean.id)
                        intent.putExtra("o_status", bean.o_status)
                        intent.putExtra("orderItem", bean.orderItem)
                        intent.putExtra("jumptype", "0")
                        startActivity(intent)
                    }
                }
            }
        }
    }

    // Shows a confirm dialog. text selects the presenter call, title is the message shown, and
    // order_id is the id sent, which is a refund rid for "取消申请".
    fun showBindDialog(text: String, title: String, order_id: String) {
        val builder = AlertDialog.Builder(mContext)
        val view = LayoutInflater.from(mContext).inflate(R.layout.user_xpo_shop_item_cancel_logout, null)
        builder.setView(view)
        val customizeDialog = builder.create()
        val tvContent = view.tv_content
        val tvCancle = view.tv_cancle
        val tvConfirm = view.tv_confirm
        tvContent.text = title
        tvCancle.text = "取消"
        tvConfirm.text = "确定"

        tvCancle.setOnClickListener {
            customizeDialog.dismiss()
        }

        // The presenter call starts before the dialog closes, and its success callback reloads the
        // order or, after a delete, finishes the screen. A text with no case here only closes the
        // dialog.
        tvConfirm.setOnClickListener {
            when (text) {
                "确认收货" -> {
                    getMPresenter().receipt(order_id)
                }
                "删除订单" -> {
                    getMPresenter().delOrder(order_id)
                }
                "取消订单" -> {
                    getMPresenter().cancelOrder(order_id)
                }
                "取消申请" -> {
                    getMPresenter().orderRefundCancel(order_id)
                }
            }
            customizeDialog.dismiss()
        }

        customizeDialog.show()
    }

    // Shows the tracking-number dialog built from the user_xpo_danhao layout, opened by the "填写单号"
    // button.
    fun showDanhaoDialog() {
        val builder = AlertDialog.Builder(mContext)
        val view = LayoutInflater.from(mContext).inflate(R.layout.user_xpo_danhao, null)
        builder.setView(view)
        val dialog = builder.create()
        val tvContent = view.tv_content
        val tvCancle = view.tv_cancle
        val tvConfirm = view.tv_confirm

        tvCancle.setOnClickListener { dialog.dismiss() }
        tvConfirm.setOnClickListener { dialog.dismiss() }

        dialog.show()
    }

    // The order is reloaded every time the screen comes back into view, so changes made in the
    // payment, refund or evaluation screens are shown.
    override fun onResume() {
        super.onResume()
        getData()
    }

    // Starts an order fetch. The result comes back through onOrderInfoSuccess.
    fun getData() {
        getMPresenter().orderInfo(order_id)
    }

    // ACTION_DIAL opens the dialer with the number filled in. It does not place the call itself.
    fun callPhone(phoneNum: String) {
        val intent = Intent(Intent.ACTION_DIAL)
        val data = Uri.parse("tel:$phoneNum")
        intent.data = data
        startActivity(intent)
    }

    // Dial-confirmation overload. It asks before dialing and shows a toast instead when the number
    // is empty.
    fun showBindDialog(phoneNum: String) {
        val builder = AlertDialog.Builder(mContext)
        val view = LayoutInflater.from(mContext).inflate(R.layout.user_xpo_shop_item_cancel_logout, null)
        builder.setView(view)
        val customizeDialog = builder.create()
        val tvContent = view.tv_content
        val tvCancle = view.tv_cancle
        val tvConfirm = view.tv_confirm
        tvContent.text = "确定拨打电话吗？"
        tvCancle.text = "取消"
        tvConfirm.text = "确定"

        tvCancle.setOnClickListener {
            customizeDialog.dismiss()
        }

        tvConfirm.setOnClickListener {
            if (phoneNum.isNotEmpty()) {
                callPhone(phoneNum)
            } else {
                ToastUtils.showShort("电话号码不能为空")
            }
            customizeDialog.dismiss()
        }

        customizeDialog.show()
    }

    // Each call creates a new presenter and attaches this view to it, so every request runs on its
    // own presenter instance.
    override fun getMPresenter(): UserOrderDetailContract.Presenter {
        val userOrderDetailPresenter = UserOrderDetailPresenter()
        userOrderDetailPresenter.attachView(this)
        return userOrderDetailPresenter
    }

    override fun getLayoutRes(): Int {
        return R.layout.user_activity_order_detail
    }

    override fun onError() {

    }

    override fun onEmpty() {

    }
}
