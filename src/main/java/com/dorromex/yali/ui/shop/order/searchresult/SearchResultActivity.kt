/*
 * Shows a searchable, paged list of orders and lets the user act on each order from its row
 * buttons. Every list request goes through the presenter with the current status, page and search
 * text, and the view callbacks either fill the list or, after an action succeeds, reload it from
 * page 1. Row taps open the detail screen, while button taps are routed by their label text
 * through btnClick to a confirmation dialog, the ship dialog or the logistics screen. The page
 * field is shared by every request path: first-page loads set it to 1, load-more increments it,
 * and onOrderOrderListSuccess reads it to decide whether to replace or append rows. Express names
 * fetched in onResume feed the ship dialog's picker.
 */
package com.dorromex.yali.ui.shop.order.searchresult

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.ui.shop.order.detail.DetailActivity
import com.dorromex.yali.ui.shop.order.logistics.LogisticsActivity
import com.dorromex.yali.ui.shop.order.orderfragment.OrderItemAdapter
import com.dorromex.yali.ui.shop.order.orderfragment.OrderItemBean
import com.dorromex.yali.util.SoftKeyboardUtils
import com.dorromex.yali.util.utilcode.ToastUtils
import com.dorromex.yali.util.xpopupdialog.CenterToDialog
import com.dorromex.yali.util.xpopupdialog.SelectTextToDialog
import com.dorromex.yali.util.xpopupdialog.TextBean
import com.lxj.xpopup.XPopup
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_search_result.*

class SearchResultActivity : BaseActivity<SearchResultContract.Presenter>(), SearchResultContract.View {
    // Created in initLogic and read by onOrderOrderListSuccess, so initLogic must run before any
    // list result arrives.
    lateinit var adapter: OrderItemAdapter
    // Kept so the express picker's selection callback can write the chosen name into the ship
    // dialog that is currently open; it stays null until the first ship action.
    private var centerToDialog: CenterToDialog? = null
    lateinit var textBean: TextBean
    // Options shown by the express picker; onOrderExpressListSuccess rebuilds this list in place.
    var dataList = arrayListOf<TextBean>()
    // Chosen express name, where empty means nothing is chosen and confirm refuses to ship; it is
    // not reset between ship dialogs, so a later dialog starts with the previous choice passed to
    // the picker.
    var e_name = ""
    // Status filter sent with every list request; nothing in this class assigns it, so it stays
    // empty.
    var status = ""
    // Page of the most recent list request; a value of 1 tells onOrderOrderListSuccess to drop the
    // old rows.
    private var page = 1
    override fun getLayoutRes() = R.layout.activity_search_result

    override fun getMPresenter(): SearchResultContract.Presenter {
        // The presenter is attached to this view before it is returned, so its results come back
        // to the callbacks below.
        var presenter = SearchResultPresenter()
        presenter.attachView(this)
        return presenter
    }

    override fun getContext(): Context = mContext

    override fun initLogic() {
        image_back.setOnClickListener {
            finish()
        }

        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Incremented before the request so that the result sees page above 1 and appends,
                // e.g. pages 1 and 2 give 20 rows.
                page += 1
                mPresenter.orderOrderList(status,page,et_search.text.toString())
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                mPresenter.orderOrderList(status,page,et_search.text.toString())
            }
        })

        adapter = OrderItemAdapter()
        // Opens the detail screen with the id of the row at that position, read from this class's
        // own data list.
        adapter.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { adapter1, view, position ->
                startActivity(
                    Intent(mContext, DetailActivity::class.java).putExtra(
                        "order_id",
                        data.get(position).id
                    )
                )
            }
        adapter.onItemChildClickListener = object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter1: BaseQuickAdapter<*, *>?, view: View, position: Int) {
                // view is the clicked child, so findViewById on it returns that child only for its
                // own id; each branch reads only the lookup that matches the clicked id, and the
                // action then depends on the label the adapter put on that button.
                val bean = data.get(position)
                val tv_1 = view.findViewById<TextView>(R.id.tv_btn1)
                val tv_2 = view.findViewById<TextView>(R.id.tv_btn2)
                val tv_3 = view.findViewById<TextView>(R.id.tv_btn3)
                when (view.id) {
                    R.id.tv_btn1 -> {
                        btnClick(tv_1.text.toString(), bean)
                    }
                    R.id.tv_btn2 -> {
                        btnClick(tv_2.text.toString(), bean)
                    }
                    R.id.tv_btn3 -> {
                        btnClick(tv_3.text.toString(), bean)
                    }
                }
            }
        }
        recycler_view.layoutManager = LinearLayoutManager(mContext)
        recycler_view.adapter = adapter
        // Keeps the list from holding focus on this screen.
        recycler_view.clearFocus()
        recycler_view.isFocusable = false
    }

    override fun setListener() {
        // A new search always restarts at page 1 so that the old results are replaced.
        tv_search.setOnClickListener {
            page = 1
            mPresenter.orderOrderList(status,page,et_search.text.toString())
        }

        et_search.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                // Enter produces both a down and an up event; acting only on ACTION_UP runs the
                // search once per press, and returning false leaves the event to normal handling.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (event!!.action == KeyEvent.ACTION_UP) {
                        SoftKeyboardUtils.closeInoutDecorView(this@SearchResultActivity)
                        page = 1
                        mPresenter.orderOrderList(status,page,et_search.text.toString())
                    }
                }
                return false
            }
        })
    }

    override fun processLogic() {
    }

    override fun onEmpty() {
    }

    override fun onError() {
    }

    private var data: ArrayList<OrderItemBean.ResultBean> = ArrayList()

    override fun onResume() {
        super.onResume()
        // Every return to this screen reloads from the first page with the current search text,
        // and refetches the express names used by the ship dialog.
        page = 1
        mPresenter.orderOrderList(status,page, et_search.text.toString())
        mPresenter.orderExpressList()
    }

    override fun onOrderOrderListSuccess(bean: OrderItemBean) {
        // Only a first-page result clears old rows and ends the pull-to-refresh animation; later
        // pages keep the existing rows.
        if (page == 1) {
            data.clear()
            refresh_layout.finishRefresh()
        }
        // A batch of fewer than 10 rows is treated as the last page, e.g. 7 rows on page 3 turns
        // off further load-more.
        if (bean.result!!.size < 10) {
            refresh_layout.finishLoadMoreWithNoMoreData()
        }
        data.addAll(bean.result!!)
        // The same accumulated list is handed to the adapter after every batch.
        adapter.setNewData(data)
        refresh_layout.finishLoadMore()
        // Switches between the list and the empty layout based on the total row count, not on the
        // size of the last batch.
        if (data.size > 0) {
            recycler_view.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        } else {
            recycler_view.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
        }
    }

    // After an order action succeeds, the list is reloaded from the first page with the search text.
    override fun onOrderAddShipSuccess(info: String) {
        ToastUtils.showShort(info)
        page = 1
        mPresenter.orderOrderList(status,page, et_search.text.toString())
    }

    override fun onOrderPayRemindSuccess(info: String) {
        ToastUtils.showShort(info)
        page = 1
        mPresenter.orderOrderList(status,page, et_search.text.toString())
    }

    override fun onOrderEvaluateRemindSuccess(info: String) {
        ToastUtils.showShort(info)
        page = 1
        mPresenter.orderOrderList(status,page, et_search.text.toString())
    }

    override fun onOrderRefundSuccess(info: String) {
        ToastUtils.showShort(info)
        page = 1
        mPresenter.orderOrderList(status,page, et_search.text.toString())
    }

    override fun onOrderDelorderSuccess(info: String) {
        ToastUtils.showShort(info)
        page = 1
        mPresenter.orderOrderList(status,page, et_search.text.toString())
    }

    override fun onOrderExpressListSuccess(list: List<String>) {
        // Each express name becomes a TextBean with an empty second field, replacing any earlier
        // entries.
        dataList.clear()
        for (i in list.indices) {
            val textBean = TextBean(list.get(i), "")
            dataList.add(textBean)
        }
    }

    fun btnClick(text: String, bean: OrderItemBean.ResultBean) {
        // Dispatches on the button's label text; a label not listed here does nothing.
        when (text) {
            "删除订单" -> {
                showBindDialog("删除订单", "确定删除订单吗？", bean)
            }
            "提醒付款" -> {
                showBindDialog("提醒付款", "确定提醒付款吗？", bean)
            }
            "发货" -> {
                // The ship dialog gets the order id and a delegate that opens the express picker
                // and handles confirmation.
                centerToDialog = CenterToDialog(
                    mContext,
                    bean.id.toString(),
                    object : CenterToDialog.CenterToDialogDelegate {
                        override fun expressList() {
                            // The picker receives the current e_name and dataList, so it shows
                            // whatever names the last express-list result loaded.
                            XPopup.Builder(mContext)
                                .asCustom(
                                    SelectTextToDialog(
                                        mContext,
                                        e_name,
                                        dataList,
                                        0,
                                        object :
                                            SelectTextToDialog.SelectTextToDialogDelegate {
                                            override fun onSelect(position: Int) {
                                                // The chosen entry updates e_name, which the confirm
                                                // step later reads, and the open ship dialog
                                                // displays it.
                                                textBean = dataList.get(position)
                                                e_name = textBean.text
                                                centerToDialog?.setEName(e_name)
                                            }

                                            override fun onDismissDialog() {
                                                // When the picker closes, control goes back to the
                                                // ship dialog's text field.
                                                centerToDialog?.setEditTextFocusable()
                                            }
                                        })
                                )
                                .show()

                        }

                        override fun confirm(order_id: String, sn: String) {
                            // Shipping is blocked until an express name is chosen; the request
                            // then sends the order id, the chosen name, the entered sn and an
                            // empty final argument.
                            if (e_name.length == 0) {
                                ToastUtils.showShort("请选择您要发货的快递名称")
                                return
                            }
                            mPresenter.orderAddShip(order_id, e_name, sn, "")
                        }
                    })
                XPopup.Builder(mContext)
                    .asCustom(centerToDialog)
                    .show()
            }
            "查看发货物流" -> {
                // Opens the logistics screen for this order, passing a type of "0".
                startActivity(
                    Intent(mContext, LogisticsActivity::class.java).putExtra(
                        "order_id",
                        bean.id
                    ).putExtra("type", "0")
                )
            }
            "提醒评价" -> {
                showBindDialog("提醒评价", "确定提醒评价吗？", bean)
            }
        }
    }

    // text selects the action run on confirm, and title is the message shown in the dialog.
    public fun showBindDialog(text: String, title: String, bean: OrderItemBean.ResultBean) {
        val builder = AlertDialog.Builder(mContext)
        val view = LayoutInflater.from(mContext)
            .inflate(R.layout.xpo_shop_item_cancel_logout, null)
        builder.setView(view)
        val dialog = builder.create()
        val tvContent = view.findViewById<TextView>(R.id.tv_content)
        val tvCancle = view.findViewById<TextView>(R.id.tv_cancle)
        val tvConfirm = view.findViewById<TextView>(R.id.tv_confirm)
        val et_seller_msg = view.findViewById<EditText>(R.id.et_seller_msg)
        tvContent.text = title
        tvCancle.text = "取消"
        tvConfirm.text = "确定"
        // The seller message field is made visible only for the refund-related labels; for other
        // labels it keeps its inflated visibility.
        when (text) {
            "同意退款" -> {
                et_seller_msg.visibility = View.VISIBLE
            }
            "同意退货退款" -> {
                et_seller_msg.visibility = View.VISIBLE
            }
            "拒绝" -> {
                et_seller_msg.visibility = View.VISIBLE
            }
            "打款" -> {
                et_seller_msg.visibility = View.VISIBLE
            }
            "拒绝,继续发货" -> {
                et_seller_msg.visibility = View.VISIBLE
            }
        }
        tvCancle.setOnClickListener {
            dialog.dismiss()
        }
        tvConfirm.setOnClickListener {
            // Order actions send only the order id, while refund labels send the refund id from
            // refund_info, a code string (305, 101 or 400 depending on the label, with both
            // rejection labels using 400) and the seller message.
            when (text) {
                "删除订单" -> {
                    mPresenter.orderDelorder(bean.id.toString())
                }
                "提醒付款" -> {
                    mPresenter.orderPayRemind(bean.id.toString())
                }
                "提醒评价" -> {
                    mPresenter.orderEvaluateRemind(bean.id.toString())
                }
                "同意退款" -> {
                    if (et_seller_msg.text.toString().isEmpty()) {
                        ToastUtils.showShort(et_seller_msg.hint.toString())
                        // Returning from the listener skips dismiss, so the dialog stays open
                        // after the hint toast until a message is entered.
                        return@setOnClickListener
                    }
                    mPresenter.orderRefund(
                        bean.refund_info!!.rid.toString(),
                        "305",
                        et_seller_msg.text.toString()
                    )
                }
                "同意退货退款" -> {
                    if (et_seller_msg.text.toString().isEmpty()) {
                        ToastUtils.showShort(et_seller_msg.hint.toString())
                        return@setOnClickListener
                    }
                    mPresenter.orderRefund(
                        bean.refund_info!!.rid.toString(),
                        "101",
                        et_seller_msg.text.toString()
                    )
                }
                "拒绝" -> {
                    if (et_seller_msg.text.toString().isEmpty()) {
                        ToastUtils.showShort(et_seller_msg.hint.toString())
                        return@setOnClickListener
                    }
                    mPresenter.orderRefund(
                        bean.refund_info!!.rid.toString(),
                        "400",
                        et_seller_msg.text.toString()
                    )
                }
                "拒绝,继续发货" -> {
                    if (et_seller_msg.text.toString().isEmpty()) {
                        ToastUtils.showShort(et_seller_msg.hint.toString())
                        return@setOnClickListener
                    }
                    mPresenter.orderRefund(
                        bean.refund_info!!.rid.toString(),
                        "400",
                        et_seller_msg.text.toString()
                    )
                }
                "打款" -> {
                    if (et_seller_msg.text.toString().isEmpty()) {
                        ToastUtils.showShort(et_seller_msg.hint.toString())
                        return@setOnClickListener
                    }
                    mPresenter.orderRefund(
                        bean.refund_info!!.rid.toString(),
                        "305",
                        et_seller_msg.text.toString()
                    )
                }
            }
            // The dialog closes once a request is sent; the outcome arrives through the success
            // callbacks, which reload the list.
            dialog.dismiss()
        }
        dialog.show()
    }
}
