/*
 * Shows a paged list of orders for one fixed status, fetched through TodayIncomePresenter, and
 * lets the seller act on each order. initView wires the refresh layout, the adapter and the item
 * clicks, and onResume reloads page 1 and the express-company list each time the screen comes
 * back. Presenter results return through the View callbacks: onOrderOrderListSuccess merges pages
 * into data, and each action callback reloads from page 1. Item buttons are routed by their
 * visible label through btnClick, which opens the shipping dialog, a confirm dialog via
 * showBindDialog, or the logistics screen. The fields page, status, data, dataList and e_name are
 * shared between these callbacks and dialogs.
 */
package com.dorromex.yali.ui.shop.main.todayorder

import android.app.AlertDialog
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseKActivity
import com.dorromex.yali.ui.shop.order.detail.DetailActivity
import com.dorromex.yali.ui.shop.order.logistics.LogisticsActivity
import com.dorromex.yali.ui.shop.order.orderfragment.OrderItemAdapter
import com.dorromex.yali.ui.shop.order.orderfragment.OrderItemBean
import com.dorromex.yali.util.utilcode.ToastUtils
import com.dorromex.yali.util.xpopupdialog.CenterToDialog
import com.dorromex.yali.util.xpopupdialog.SelectTextToDialog
import com.dorromex.yali.util.xpopupdialog.TextBean
import com.lxj.xpopup.XPopup
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_today_income.*
import kotlinx.android.synthetic.main.xpo_shop_item_cancel_logout.view.*

class TodayOrderActivity : BaseKActivity(), TodayOrderContract.View {
    override fun onFail(msg: String) {
    }

    // Assigned in initView; any callback that touches it before initView runs would throw for an
    // uninitialized lateinit.
    lateinit var adapter: OrderItemAdapter
    override fun layoutId(): Int {
        return R.layout.activity_today_income
    }

    override fun initData() {

    }

    // Built lazily with mContext on first use; attachView in initView must run before any request
    // so results can reach this view.
    val mPresenter by lazy { TodayIncomePresenter(mContext) }
    override fun initView() {
        mPresenter.attachView(this)
        image_back.setOnClickListener {
            finish()
        }
        tv_title.text = "今日订单"
        tv_str.text = "今日订单("


        // page is the shared cursor: load more increments it and refresh resets it to 1, and
        // onOrderOrderListSuccess uses page == 1 to choose between replacing and appending.
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                page++
                mPresenter.orderOrderList(status, page)

            }

            override fun onRefresh(refreshLayout: RefreshLayout) {

                page = 1
                mPresenter.orderOrderList(status, page)
            }

        })
        adapter = OrderItemAdapter()
        // Position i indexes data, the same list handed to the adapter through setNewData, so
        // adapter positions and data positions line up.
        adapter.setOnItemClickListener { adapter, _, i ->
            var intent = Intent(mContext, DetailActivity::class.java)
                    .putExtra("order_id", data[i].id)
            startActivity(intent)

        }
        // Actions are chosen by the clicked button's current label rather than its id, so the same
        // three slots can carry different actions per order.
        adapter.setOnItemChildClickListener { _, view, i ->

            val bean = data[i]
            // Each lookup searches inside the clicked view, so only the one whose id matches the
            // click is found, and the when below reads only that one.
            val tv1 = view.findViewById<TextView>(R.id.tv_btn1)
            val tv2 = view.findViewById<TextView>(R.id.tv_btn2)
            val tv3 = view.findViewById<TextView>(R.id.tv_btn3)
            when (view.id) {
                R.id.tv_btn1 -> {
                    btnClick(tv1.text.toString(), bean)
                }
                R.id.tv_btn2 -> {
                    btnClick(tv2.text.toString(), bean)
                }
                R.id.tv_btn3 -> {
                    btnClick(tv3.text.toString(), bean)
                }

            }
        }
        recycler_view.layoutManager = LinearLayoutManager(mContext)
        recycler_view.adapter = adapter
        recycler_view.clearFocus()
        recycler_view.isFocusable = false

    }

    // Each action reloads from the first page with the current status, so the list reflects the
    // server's new state.
    override fun onOrderDelorderSuccess(info: String) {
        ToastUtils.showShort(info)
        page = 1
        mPresenter.orderOrderList(status, page)

    }

    override fun onOrderRefundSuccess(info: String) {
        ToastUtils.showShort(info)
        page = 1
        mPresenter.orderOrderList(status, page)
    }

    override fun onOrderEvaluateRemindSuccess(info: String) {
        ToastUtils.showShort(info)
        page = 1
        mPresenter.orderOrderList(status, page)
    }

    override fun onOrderPayRemindSuccess(info: String) {
        ToastUtils.showShort(info)
        page = 1
        mPresenter.orderOrderList(status, page)
    }

    override fun onOrderAddShipSuccess(info: String) {
        ToastUtils.showShort(info)
        page = 1
        mPresenter.orderOrderList(status, page)
    }

    lateinit var textBean: TextBean
    private var dataList: ArrayList<TextBean> = arrayListOf<TextBean>()
    // Replaces the previous choices with one TextBean per express name, with an empty second
    // field; the shipping picker in btnClick reads dataList, so it is empty until this arrives.
    override fun onOrderExpressListSuccess(list: MutableList<String>) {
        dataList.clear()
        for (bean in list) {
            val bean1 = TextBean(bean, "")
            dataList.add(bean1)
        }
    }

    // Holds the chosen express name, and empty means none chosen, which confirm rejects. It
    // outlives each dialog, so a name picked for one shipment stays selected for the next.
    var e_name: String = ""
    // Passed unchanged with every list request; nothing in this class changes it.
    var status: String = "2020"
    private var page = 1
    private var data: ArrayList<OrderItemBean.ResultBean> = ArrayList<OrderItemBean.ResultBean>()
    // Example: a refresh sets page 1, so data is cleared and the refresh finished; a full page of
    // 10 keeps load more open; a later page of 4 is appended and load more is closed with no more
    // data. bean.result!! throws if the response has no result.
    override fun onOrderOrderListSuccess(bean: OrderItemBean) {

        if (page == 1) {
            data.clear()
            refresh_layout.finishRefresh()
        }
        if (bean.result!!.size < 10) {
            refresh_layout.finishLoadMoreWithNoMoreData()
        }
        data.addAll(bean.result!!)
        adapter.setNewData(data)
        refresh_layout.finishLoadMore()
        // The empty layout is chosen from the merged list, so it shows only when page 1 came back
        // empty.
        if (data.size > 0) {
            recycler_view.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        } else {
            recycler_view.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
        }

        // The count comes from the response, not from data.size, so it can exceed the number of
        // rows loaded so far.
        tv_count.text = bean.count


    }

    var centerToDialog: CenterToDialog? = null
    private var mNowTab = 0

    // Reloads on every resume, so returning from DetailActivity or LogisticsActivity restarts the
    // list at page 1; the express list is fetched too so the shipping picker has choices.
    override fun onResume() {
        super.onResume()
        page = 1
        mPresenter.orderOrderList(status, page)
        mPresenter.orderExpressList()
    }

    // Matches the label exactly; a label not listed here does nothing.
    fun btnClick(text: String, bean: OrderItemBean.ResultBean) {
        when (text) {
            "发货" -> {
                // The dialog is kept in a field so the picker callbacks below can push the chosen
                // name back into it.
                centerToDialog = CenterToDialog(mContext, bean.id.toString(), object : CenterToDialog.CenterToDialogDelegate {
                    override fun expressList() {
                        XPopup.Builder(mContext)
                                .asCustom(SelectTextToDialog(mContext, e_name, dataList, 0, object : SelectTextToDialog.SelectTextToDialogDelegate {
                                    override fun onDismissDialog() {
                                        // Returns input focus to the dialog's edit field once the
                                        // picker closes.
                                        centerToDialog?.setEditTextFocusable()
                                    }

                                    override fun onSelect(position: Int) {
                                        // position indexes dataList; the name is stored in e_name
                                        // and also shown in the dialog.
                                        textBean = dataList[position]
                                        e_name = textBean.text
                                        centerToDialog?.setEName(e_name)
                                    }
                                }))
                                .show()
                    }

                    override fun confirm(order_id: String, sn: String) {
                        // With no express chosen a toast blocks the request; otherwise
                        // orderAddShip gets the order id, e_name, sn and an empty last argument.
                        if (e_name.isEmpty()) {
                            ToastUtils.showShort("请选择您要发货的快递名称")
                        } else {
                            mPresenter.orderAddShip(order_id, e_name, sn, "")
                        }
                    }


                })
                XPopup.Builder(mContext).asCustom(centerToDialog)
                        .show()

            }
            "提醒付款" -> {
                // These three actions share showBindDialog, with the label passed as the key that
                // picks the presenter call.
                showBindDialog("提醒付款", "确定提醒付款吗？", bean)
            }
            "删除订单" -> {
                showBindDialog("删除订单", "确定删除订单吗？", bean)
            }
            "提醒评价" -> {
                showBindDialog("提醒评价", "确定提醒评价吗？", bean)
            }

            "查看发货物流" -> {
                var intent = Intent(mContext, LogisticsActivity::class.java)
                // The detail screen receives the same order_id extra; here type is set to "0" as
                // well.
                intent.putExtra("order_id", bean.id)
                intent.putExtra("type", "0")
                startActivity(intent)
            }
        }
    }

    // Builds a confirm dialog from a custom layout; text selects both whether the seller message
    // field shows and which presenter call the confirm button makes.
    fun showBindDialog(text: String, title: String, bean: OrderItemBean.ResultBean) {

        val builder = AlertDialog.Builder(mContext)

        val view = LayoutInflater.from(mContext).inflate(R.layout.xpo_shop_item_cancel_logout, null)
        builder.setView(view)
        var dialog = builder.create()
        val tvContent = view.findViewById<TextView>(R.id.tv_content)
        val tvCancel = view.findViewById<TextView>(R.id.tv_cancle)
        val tvConfirm = view.findViewById<TextView>(R.id.tv_confirm)
        var sellerMsg = view.et_seller_msg
        tvContent.text = title
        tvCancel.text = "取消"
        tvConfirm.text = "确定"
        // Only these five labels make sellerMsg visible here; for any other label its visibility
        // stays as the layout defines it.
        when (text) {
            "同意退货退款" -> {
                sellerMsg.visibility = View.VISIBLE
            }
            "同意退款" -> {
                sellerMsg.visibility = View.VISIBLE
            }
            "拒绝" -> {
                sellerMsg.visibility = View.VISIBLE
            }
            "拒绝,继续发货" -> {
                sellerMsg.visibility = View.VISIBLE
            }
            "打款" -> {
                sellerMsg.visibility = View.VISIBLE
            }

        }
        tvCancel.setOnClickListener {
            dialog.dismiss()
        }
        // Each refund-style branch sends bean.refund_info!!.rid with its own code string and the
        // typed message; the !! throws if the order has no refund info.
        tvConfirm.setOnClickListener {
            when (text) {
                "同意退货退款" -> {
                    val content = sellerMsg.text.toString()
                    if (content.isEmpty()) {
                        ToastUtils.showShort(sellerMsg.hint.toString())
                        // Returning early keeps the dialog open so the seller can type the
                        // required message.
                        return@setOnClickListener
                    } else {
                        mPresenter.orderRefund(bean.refund_info!!.rid.toString(), "101", sellerMsg.text.toString())
                    }
                }
                "同意退款" -> {
                    val content = sellerMsg.text.toString()
                    if (content.isEmpty()) {
                        ToastUtils.showShort(sellerMsg.hint.toString())
                        return@setOnClickListener
                    } else {
                        mPresenter.orderRefund(bean.refund_info!!.rid.toString(), "305", sellerMsg.text.toString())
                    }
                }
                "拒绝" -> {
                    val content = sellerMsg.text.toString()
                    if (content.isEmpty()) {
                        ToastUtils.showShort(sellerMsg.hint.toString())
                        return@setOnClickListener
                    } else {
                        mPresenter.orderRefund(bean.refund_info!!.rid.toString(), "400", sellerMsg.text.toString())
                    }
                }
                "打款" -> {
                    val content = sellerMsg.text.toString()
                    if (content.isEmpty()) {
                        ToastUtils.showShort(sellerMsg.hint.toString())
                        return@setOnClickListener
                    } else {
                        mPresenter.orderRefund(bean.refund_info!!.rid.toString(), "305", sellerMsg.text.toString())
                    }
                }
                "拒绝,继续发货" -> {
                    val content = sellerMsg.text.toString()
                    if (content.isEmpty()) {
                        ToastUtils.showShort(sellerMsg.hint.toString())
                        return@setOnClickListener
                    } else {
                        mPresenter.orderRefund(bean.refund_info!!.rid.toString(), "400", sellerMsg.text.toString())
                    }
                }
                "删除订单" -> {
                    // The delete and remind branches need no message and send only the order id.
                    mPresenter.orderDelorder(bean.id.toString())
                }
                "提醒评价" -> {
                    mPresenter.orderEvaluateRemind(bean.id.toString())

                }
                "提醒付款" -> {
                    mPresenter.orderPayRemind(bean.id.toString())

                }
            }
            // Dismissed once a request is sent; the matching success callback then shows the
            // result and reloads page 1.
            dialog.dismiss()
        }

        dialog.show()
    }
}
