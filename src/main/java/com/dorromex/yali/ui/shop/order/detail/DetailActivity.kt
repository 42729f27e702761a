/*
 * Shows the seller's view of one order and lets the seller act on it. initLogic reads order_id
 * from the launching intent. processLogic requests the order details and the courier-name list
 * from the presenter. orderOrderInfoSuccess then fills the page and sets the label of the single
 * action button from o_status. A click sends that label to btnClick, which opens the shipping
 * dialog, starts the logistics screen, or asks for confirmation through showBindDialog. Each
 * successful action callback shows a toast and reloads the order, so the page and its button
 * reflect the new state.
 */
package com.dorromex.yali.ui.shop.order.detail

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.ui.shop.order.logistics.LogisticsActivity
import com.dorromex.yali.ui.shop.order.orderfragment.OrderItemKidAdapter
import com.dorromex.yali.util.ImageLoader
import com.dorromex.yali.util.utilcode.ToastUtils
import com.dorromex.yali.util.xpopupdialog.CenterToDialog
import com.dorromex.yali.util.xpopupdialog.SelectTextToDialog
import com.dorromex.yali.util.xpopupdialog.TextBean
import com.lxj.xpopup.XPopup
import com.lzy.ninegrid.ImageInfo
import com.lzy.ninegrid.preview.NineGridViewClickAdapter
import kotlinx.android.synthetic.main.activity_detail.*

class DetailActivity : BaseActivity<DetailContract.Presenter>(), DetailContract.View {

    override fun getContext(): Context = getMContext()
    // Every call builds a new DetailPresenter and attaches this view to it. The two requests in
    // processLogic and every button action therefore run on separate presenter instances.
    override fun getMPresenter(): DetailContract.Presenter{
        val mPresenter = DetailPresenter()
        mPresenter.attachView(this)
        return mPresenter
    }
    override fun getLayoutRes(): Int {
        return R.layout.activity_detail
    }

    // The empty and error callbacks leave the screen as it is.
    override fun onEmpty() {
    }

    override fun onError() {
    }

    // Holds the tourist rows; it is filled only for orders with label_type 2.
    lateinit var adapter: DetailAdapter
    // Created in processLogic, after the order request is issued. orderOrderInfoSuccess writes to
    // it, so it must exist before that callback runs.
    lateinit var orderItemKidAdapter: OrderItemKidAdapter
    override fun initLogic() {
        tv_title.text = "订单详情"
        image_back.setOnClickListener {
            finish()
        }

        // Later reloads and the refund, reminder and delete actions all reuse this id.
        order_id = intent.getStringExtra("order_id")

        // Turns off the list's own vertical scrolling, so its rows do not scroll separately from
        // the page.
        recycler_view.layoutManager = object :
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        adapter = DetailAdapter()
        adapter.bindToRecyclerView(recycler_view)
    }

    // Depends on initLogic having already read order_id.
    override fun processLogic() {
        getMPresenter().orderOrderInfo(order_id)
        getMPresenter().orderExpressList()
        orderItemKidAdapter = OrderItemKidAdapter()
        recycler_view_good.layoutManager = object :
            LinearLayoutManager(getMContext(), LinearLayoutManager.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        recycler_view_good.adapter = orderItemKidAdapter
        // Keeps the goods list from taking focus.
        recycler_view_good.clearFocus()
        recycler_view_good.isFocusable = false
    }

    // The three buttons share one handler that switches on their current label. Each click reads
    // detailBean, which is only assigned in orderOrderInfoSuccess.
    override fun setListener() {
        tv_btn_1.setOnClickListener {
            btnClick(tv_btn_1.text.toString(), detailBean)
        }
        tv_btn_2.setOnClickListener {
            btnClick(tv_btn_2.text.toString(), detailBean)
        }
        tv_btn_3.setOnClickListener {
            btnClick(tv_btn_3.text.toString(), detailBean)
        }
    }

    var order_id = ""
    private var dataList = ArrayList<TextBean>()
    // Holds the courier name picked in the selector. It is a field, so the last choice is still
    // there when the shipping dialog opens again.
    var e_name = ""
    // Clearing dataList first means a repeated call replaces the names rather than appending them.
    // Each name is wrapped in a TextBean with an empty second value.
    override fun onOrderExpressListSuccess(list: List<String>) {
        dataList.clear()
        for (str in list) {
            val textBean = TextBean(str, "")
            dataList.add(textBean)
        }
    }

    // This callback and the four below it all show the server message and then request the order
    // again, which redraws the status and the button.
    override fun onOrderRefundSuccess(info: String) {
        ToastUtils.showShort(info)
        getMPresenter().orderOrderInfo(order_id)
    }

    override fun onOrderEvaluateRemindSuccess(info: String) {
        ToastUtils.showShort(info)
        getMPresenter().orderOrderInfo(order_id)
    }

    override fun onOrderPayRemindSuccess(info: String) {
        ToastUtils.showShort(info)
        getMPresenter().orderOrderInfo(order_id)
    }

    override fun onOrderAddShipSuccess(info: String) {
        ToastUtils.showShort(info)
        getMPresenter().orderOrderInfo(order_id)
    }

    override fun onOrderDelorderSuccess(info: String) {
        ToastUtils.showShort(info)
        getMPresenter().orderOrderInfo(order_id)
    }

    lateinit var textBean: TextBean
    // The label text decides the action, so it must match the strings set in orderOrderInfoSuccess
    // exactly. Any other label does nothing.
    fun btnClick(text: String, bean: DetailBean) {
        when (text) {
            "发货" -> {
                // A new CenterToDialog is built on each "发货" (ship) click and kept in
                // centerToDialog, so the selector callbacks below can write back into it.
                centerToDialog =
                    CenterToDialog(getMContext(), bean.id.toString(), object : CenterToDialog.CenterToDialogDelegate {
                        override fun expressList() {
                            val popupView = XPopup.Builder(getMContext())
                                .asCustom(SelectTextToDialog(getMContext(), e_name, dataList, 0, object :
                                    SelectTextToDialog.SelectTextToDialogDelegate {
                                    // The chosen TextBean is stored in textBean and its text in
                                    // e_name. The name is then pushed into the open shipping
                                    // dialog.
                                    override fun onSelect(position: Int) {
                                        textBean = dataList.get(position)
                                        e_name = textBean.text
                                        centerToDialog?.setEName(e_name)
                                    }

                                    // When the selector closes, the shipping dialog's text field
                                    // can take focus again.
                                    override fun onDismissDialog() {
                                        centerToDialog?.setEditTextFocusable()
                                    }
                                }))
                            popupView.show()
                        }

                        // This order_id parameter hides the field of the same name and carries
                        // whatever CenterToDialog passes back.
                        override fun confirm( order_id: String, sn: String) {
                            // Shipping needs a courier name. With none chosen, the request is not
                            // sent.
                            if (e_name.length == 0) {
                                ToastUtils.showShort("请选择您要发货的快递名称")
                                return
                            }
                            getMPresenter().orderAddShip( order_id, e_name, sn, "")
                        }
                    })
                val popupView = XPopup.Builder(getMContext())
                    .asCustom(centerToDialog)
                popupView.show()
            }
            "查看发货物流" -> {
                // Passes bean.id under "order_id" along with type "0" to LogisticsActivity.
                var intent = Intent(getMContext(), LogisticsActivity::class.java)
                intent.putExtra("order_id", bean.id)
                intent.putExtra("type", "0")
                startActivity(intent)
            }
            "提醒付款" -> {
                // For these three labels, the first argument is the action key that showBindDialog
                // acts on, and the second is the question shown to the user.
                showBindDialog("提醒付款", "确定提醒付款吗？", bean)
            }
            "删除订单" -> {
                showBindDialog("删除订单", "确定删除订单吗？", bean)
            }
            "提醒评价" -> {
                showBindDialog("提醒评价", "确定提醒评价吗？", bean)
            }
        }
    }

    var centerToDialog: CenterToDialog? = null

    // Builds a confirm dialog from a custom layout. Cancel only closes it; confirm runs the
    // presenter call that matches text and then closes it.
    fun showBindDialog(text: String, title: String, bean: DetailBean) {
        //显示弹窗
        val builder = AlertDialog.Builder(getMContext())
        val inflate = LayoutInflater.from(getMContext()).inflate(R.layout.xpo_shop_item_cancel_logout, null)
        builder.setView(inflate)
        var alertDialog = builder.create()
        val tvContent: TextView = inflate.findViewById(R.id.tv_content)
        val tvCancel: TextView = inflate.findViewById(R.id.tv_cancle)
        val tvConfirm: TextView = inflate.findViewById(R.id.tv_confirm)
        val et_content: EditText = inflate.findViewById(R.id.et_seller_msg)
        tvContent.text = title
        tvCancel.text = "取消"
        tvConfirm.text = "确定"
        // The extra input field is shown only for these five labels. For the labels btnClick
        // sends, it keeps the visibility set in the layout.
        when (text) {
            "打款" -> {
                et_content.setVisibility(View.VISIBLE)
            }
            "同意退货退款" -> {
                et_content.setVisibility(View.VISIBLE)
            }
            "拒绝,继续发货" -> {
                et_content.setVisibility(View.VISIBLE)
            }
            "拒绝" -> {
                et_content.setVisibility(View.VISIBLE)
            }
            "同意退款" -> {
                et_content.setVisibility(View.VISIBLE)
            }
        }
        tvCancel.setOnClickListener {
            alertDialog.dismiss()
        }
        // A label not listed here just closes the dialog without a request.
        tvConfirm.setOnClickListener {
            when (text) {
                "提醒付款" -> getMPresenter().orderPayRemind(bean.id)
                "提醒评价" -> getMPresenter().orderEvaluateRemind(bean.id)
                "删除订单" -> getMPresenter().orderDelorder(bean.id)
            }
            alertDialog.dismiss()
        }
        alertDialog.show()
    }

    lateinit var detailBean: DetailBean
    // Renders the whole order. It runs again after every successful action, so each step first
    // resets what a previous render may have changed.
    override fun orderOrderInfoSuccess(bean: DetailBean) {
        this.detailBean = bean
        ImageLoader.loadHead(getMContext(), iv_head_pic, bean.head_pic)
        tv_store_name.text = bean.username
        orderItemKidAdapter.o_status = bean.o_status
        orderItemKidAdapter.setNewData(bean.orderItem)
        // Hides all three buttons before each render. Only tv_btn_3 is shown again below, so an
        // action from an earlier status cannot stay on screen.
        tv_btn_1.visibility = View.INVISIBLE
        tv_btn_2.visibility = View.INVISIBLE
        tv_btn_3.visibility = View.INVISIBLE

        // The status picks the icon, the text and the one action. For example, "200" (awaiting
        // shipment) shows "发货", while "205" (reviewed) shows no button. A status not listed here
        // keeps the previous status text and icon.
        when (bean.o_status) {
            "0" -> {
                tv_o_status.text = "待买家付款"
                iv_type.setImageResource(R.mipmap.dingdxq_icon_daifk)
                tv_btn_3.visibility = View.VISIBLE
                tv_btn_3.text = "提醒付款"
            }
            "200" -> {
                iv_type.setImageResource(R.mipmap.dingdxq_icon_daifh)
                tv_o_status.text = "待发货"
                tv_btn_3.visibility = View.VISIBLE
                tv_btn_3.text = "发货"
            }
            "201" -> {
                iv_type.setImageResource(R.mipmap.dingdxq_icon_daish)
                // For label_type 2, a shipped order is waiting to be verified and gets no button.
                // Any other label_type offers the shipment tracking view.
                if (bean.label_type != null && bean.label_type== 2) {
                    tv_o_status.text = "待核销"
                } else {
                    tv_o_status.text = "待买家收货"
                    tv_btn_3.visibility = View.VISIBLE
                    tv_btn_3.text = "查看发货物流"
                }
            }
            "202" -> {
                iv_type.setImageResource(R.mipmap.dingdxq_icon_daipj)
                tv_o_status.text = "待买家评价"
                tv_btn_3.visibility = View.VISIBLE
                tv_btn_3.text = "提醒评价"
            }
            "205" -> {
                iv_type.setImageResource(R.mipmap.dingdxq_icon_yiwc)
                tv_o_status.text = "买家已评价"
            }
            "101" -> {
                tv_o_status.text = "已取消"
                iv_type.setImageResource(R.mipmap.dingdxq_icon_yiqx)
                tv_btn_3.visibility = View.VISIBLE
                tv_btn_3.text = "删除订单"
            }
            "190" -> {
                // For status "190", only o_type "2" (group buy) and "5" (AA purchase) set text and
                // an icon.
                when (bean.o_type) {
                    "2" -> {
                        iv_type.setImageResource(R.mipmap.dingdxq_icon_daipt)
                        tv_o_status.text = "待买家拼团"
                    }
                    "5" -> {
                        iv_type.setImageResource(R.mipmap.dingdxq_icon_daiaa)
                        tv_o_status.text = "AA购"
                    }
                }
            }
            "102" -> {
                iv_type.setImageResource(R.mipmap.dingdxq_icon_yiqx)
                tv_o_status.text = "已取消"
                tv_btn_3.visibility = View.VISIBLE
                tv_btn_3.text = "删除订单"
            }
        }
        tv_total_price.text = "¥" + bean.total_price
        // The discount rows depend on o_type. Type "0" shows coupon and VIP amounts; types "3" and
        // "4" reuse the VIP row for the activity discount. Any other o_type leaves the rows as the
        // last render left them.
        when (bean.o_type) {
            "0" -> {
                // Compares the amount as a double with 0.0, so any zero value hides its row.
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
                    tv_vip_amount.text = "-¥" + bean.ac_amount
                    // Only this branch and the one below relabel the VIP row. Type "0" shows
                    // whatever label that row already has.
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
        if (bean.delivery_fee == 0.0) {
            ll_delivery_fee.visibility = View.GONE
        } else {
            ll_delivery_fee.visibility = View.VISIBLE
            // Shows two decimals, so a fee of 5.0 appears as "¥5.00".
            tv_delivery_fee.text = "¥" + String.format("%.2f", bean.delivery_fee)
        }
        // label_type 1 shows the shipping address. label_type 2 shows the activity block built
        // from the first order item, the time settings and the tourists.
        if (bean.label_type != null && bean.label_type== 1) {
            ll_address.visibility = View.VISIBLE
            ll_order_activity.visibility = View.GONE
            ll_er_code.visibility = View.GONE
            ll_tourist_all.visibility = View.GONE
        } else if (bean.label_type != null && bean.label_type== 2) {
            ll_address.visibility = View.GONE
            ll_order_activity.visibility = View.VISIBLE

            // Reads orderItem[0], so it expects the order to have at least one item. A select_time
            // of "0" hides the use time.
            if (bean.orderItem[0].select_time == "0") {
                ll_use_time.visibility = View.GONE
            } else {
                ll_use_time.visibility = View.VISIBLE
                tv_use_time.text = bean.orderItem[0].use_time
            }
            if (bean.time_set == "1") {
                ll_time_start.visibility = View.VISIBLE
                ll_time_end.visibility = View.VISIBLE
                tv_start_time.text =bean.start_time
                tv_end_time.text =bean.end_time
            } else {
                ll_time_start.visibility = View.GONE
                ll_time_end.visibility = View.GONE
            }
            tv_tourist_num.text = bean.tourist_num + "人"
            // The address row is shown only when address_detail is not empty. If only address is
            // filled in, the row is still hidden.
            if (bean.orderItem[0].address.length == 0 && bean.orderItem[0].address_detail.length == 0) {
                ll_address_detail.visibility = View.GONE
            } else {
                if (bean.orderItem[0].address_detail.length > 0) {
                    tv_address.text =bean.orderItem[0].address_detail
                    ll_address_detail.visibility = View.VISIBLE
                } else {
                    ll_address_detail.visibility = View.GONE
                }
            }
            ll_er_code.visibility = View.GONE
            // The QR image loads into iv_code even though ll_er_code was just hidden.
            ImageLoader.loadImage(getMContext(), iv_code, bean.qrcode)
            ll_tourist_all.visibility = View.VISIBLE
            adapter.setNewData(bean.tourist)
        }
        // A payment_time of "0" means there is no payment time, so the row is hidden.
        if (bean.payment_time== "0") {
            ll_payment_time.visibility = View.GONE
        } else {
            tv_payment_time.text = bean.payment_time
            ll_payment_time.visibility = View.VISIBLE
        }
        tv_create_time.text = bean.create_time
        tv_order_sn.text = bean.order_sn
        if (bean.payment_type== "0") {
            ll_payment_type.visibility = View.GONE
        } else {
            ll_payment_type.visibility = View.VISIBLE
            // 1 is Alipay, 2 is WeChat Pay and 3 is balance. Any other code keeps the previous
            // text.
            when (bean.payment_type) {
                "1" -> {
                    tv_pay_type.text = "支付宝支付"
                }
                "2" -> {
                    tv_pay_type.text = "微信支付"
                }
                "3" -> {
                    tv_pay_type.text = "余额支付"
                }
            }
        }
        tv_total_amount.text = "¥" + bean.total_amount
        // The refund block appears only when refund_info is present. Refund type "1" is refund
        // only and "2" is return and refund.
        if (bean.refund_info != null) {
            ll_refund_reason.visibility = View.VISIBLE
            when (bean.refund_info!!.refund_type) {
                "1" -> {
                    tv_refund_type.text = "仅退款"
                }
                "2" -> {
                    tv_refund_type.text = "退货退款"
                }
            }
            tv_refund_amount.text = "¥" + bean.refund_info!!.refund_amount
            tv_refund_reason.text = bean.refund_info!!.refund_reason
            tv_seller_msg.text = bean.refund_info!!.seller_msg
            val list = ArrayList<ImageInfo>()
            // Each image URL becomes both the thumbnail and the full-size image. A new grid
            // adapter replaces the old one on every render.
            for (str in bean.refund_info!!.refund_imgs) {
                val info = ImageInfo()
                info.thumbnailUrl = str
                info.bigImageUrl = info.thumbnailUrl
                list.add(info)
            }
            val adapter1 = NineGridViewClickAdapter(getMContext(),list)
            nine_gridview.adapter = adapter1
        } else {
            ll_refund_reason.visibility = View.GONE
        }
        tv_user_name.text = bean.ship_uname
        tv_user_phone.text = bean.ship_mobile
        // Area and street address are joined with no separator.
        tv_user_area.text = bean.ship_area + bean.ship_address
        tv_memo.text = bean.memo
        tv_clause.text = bean.clause
    }
}
