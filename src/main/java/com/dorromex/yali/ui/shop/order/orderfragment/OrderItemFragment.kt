/*
 * Shows one tab of a paged, pull-to-refresh order list, using the tab index from the arguments as
 * the status filter sent to the presenter. Refresh, resume, becoming visible and every successful
 * order action reset pageNumber to 1 and refetch, and onOrderOrderListSuccess either replaces or
 * extends the shared data list that backs the adapter and the click handlers. Item buttons are
 * dispatched by their displayed label through btnClick, which opens logistics, a shipping dialog
 * or a confirmation dialog from showBindDialog, and each of these leads to a presenter call whose
 * success callback reloads page 1. Express company names fetched on resume fill dataList for the
 * shipping dialog's picker, and the picked name is held in e_name until shipping is confirmed.
 */
package com.dorromex.yali.ui.shop.order.orderfragment

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseLazyFragment
import com.dorromex.yali.ui.shop.order.detail.DetailActivity
import com.dorromex.yali.ui.shop.order.logistics.LogisticsActivity
import com.dorromex.yali.util.utilcode.ToastUtils
import com.dorromex.yali.util.xpopupdialog.CenterToDialog
import com.dorromex.yali.util.xpopupdialog.SelectTextToDialog
import com.dorromex.yali.util.xpopupdialog.TextBean
import com.lxj.xpopup.XPopup
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_order_item.*

class OrderItemFragment :
    BaseLazyFragment<OrderItemContract.Present>(),OrderItemContract.View {

    companion object {
        /**
         * The tab is stored under "tab" and read back in initAll as the status string, so
         * getInstance(2) lists orders with status "2".
         */
        fun getInstance(tab: Int): OrderItemFragment {
            val fragment = OrderItemFragment()
            val args = Bundle()
            args.putInt("tab", tab)
            fragment.setArguments(args)
            return fragment
        }
    }

    // Assigned in initAll, so list callbacks arriving before initAll would throw.
    lateinit var adapter: OrderItemAdapter
    // Held in a field so the picker callbacks can update the open shipping dialog.
    var centerToDialog: CenterToDialog? = null
    private var mNowTab = 0
    lateinit var textBean: TextBean
    // Express names for the picker, rebuilt by each onOrderExpressListSuccess.
    var dataList = ArrayList<TextBean>()
    // Never cleared in this class, so a later shipping dialog starts with the last picked name.
    var e_name = ""  // 快递名称

    var status: String = "1"
    // One-based page index that is shared by every list request and its result handler.
    private var pageNumber = 1

    override fun onOrderDelorderSuccess(info: String) {
        ToastUtils.showShort(info)
        // This refetches from page 1, so the list is rebuilt instead of appended.
        pageNumber = 1
        mPresenter.orderOrderList(status,pageNumber)
    }

    override fun onOrderRefundSuccess(info: String) {
        ToastUtils.showShort(info)
        pageNumber = 1
        mPresenter.orderOrderList(status,pageNumber)
    }

    override fun onOrderEvaluateRemindSuccess(info: String) {
        ToastUtils.showShort(info)
        pageNumber = 1
        mPresenter.orderOrderList(status,pageNumber)
    }

    override fun onOrderPayRemindSuccess(info: String) {
        ToastUtils.showShort(info)
        pageNumber = 1
        mPresenter.orderOrderList(status,pageNumber)
    }

    override fun onOrderAddShipSuccess(info: String) {
        ToastUtils.showShort(info)
        pageNumber = 1
        mPresenter.orderOrderList(status,pageNumber)
    }

    // The list is cleared first so that repeated resumes do not stack duplicate names; each name
    // becomes a TextBean with an empty second field.
    override fun onOrderExpressListSuccess(list: List<String>) {

               dataList.clear()
        for (i in list){
            val bean= TextBean(i,"")
            dataList.add(bean)
        }
    }

    override fun getLayoutRes(): Int {
      return  R.layout.fragment_order_item
    }

    override fun getMPresenter(): OrderItemContract.Present {
       return OrderItemPresenter().also { it.attachView(this) }
    }

    override fun initAll() {
        // Throws if the fragment was created without arguments, as getInstance always supplies
        // them.
        mNowTab = arguments!!.getInt("tab")
        status=mNowTab.toString()
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page is advanced before the request; onError steps it back if the
                // load-more fails.
                pageNumber++
                mPresenter.orderOrderList(status,pageNumber)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                pageNumber = 1
                mPresenter.orderOrderList(status,pageNumber)
            }

        })
        adapter = OrderItemAdapter()
        // Reads the fragment's own data list, which matches the adapter positions because the
        // adapter is given that same list.
        adapter.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                startActivity(
                    Intent(mContext, DetailActivity::class.java)
                        .putExtra("order_id", data.get(position).id)
                )
            }
        // The action is chosen by the button's current label, not by its id alone, so one button
        // slot can trigger different actions on different orders.
        adapter.onItemChildClickListener =
            BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
                val bean = data.get(position)
                // Because view is the tapped child, only the lookup matching its own id returns a
                // view, and each branch reads only that one.
                val tvBtn1=  view.findViewById<TextView>(R.id.tv_btn1)
                val tvBtn2=  view.findViewById<TextView>(R.id.tv_btn2)
                val tvBtn3=  view.findViewById<TextView>(R.id.tv_btn3)
                when (view.id) {

                    R.id.tv_btn1 -> {
                        btnClick(tvBtn1.text.toString(), bean)

                    }
                    R.id.tv_btn2 -> {
                        btnClick(tvBtn2.text.toString(), bean)
                    }
                    R.id.tv_btn3 -> {
                        btnClick(tvBtn3.text.toString(), bean)
                    }
                }

            }
        recycler_view.layoutManager = LinearLayoutManager(activity)
        recycler_view.setAdapter(adapter)
        recycler_view.clearFocus();
        recycler_view.setFocusable(false);
    }

    override fun setListener() {}
    override fun processLogic() {}
    override fun getContext(): Context {
       return  mContext
    }
    // Shared by the list result handler, the adapter and both click listeners.
    private var data = ArrayList<OrderItemBean.ResultBean>()
    // Example: page 1 returns 10 items, so data is cleared and holds 10; page 2 returns 4, fewer
    // than 10, so load-more is closed and data holds 14.
    override fun onOrderOrderListSuccess(bean: OrderItemBean) {

        if (pageNumber == 1) {
            data.clear()
            refresh_layout.finishRefresh()
        }
        // Throws if the response has no result list.
        if (bean.result!!.size < 10){

            refresh_layout.finishLoadMoreWithNoMoreData()
        }
        data.addAll(bean.result!!)
        adapter.setNewData(data)
        refresh_layout.finishLoadMore()

        if (data.size>0) {
            recycler_view.setVisibility(View.VISIBLE)
            layout_empty.setVisibility(View.GONE)
        } else {
            recycler_view.setVisibility(View.GONE)
            layout_empty.setVisibility(View.VISIBLE)
        }
    }
    // Acts only on a failed load-more, stepping the page back so that a failed page 3 request
    // leaves pageNumber at 2 and the next load-more asks for page 3 again; a failed refresh is not
    // finished here.
    override fun onError() {
        if (refresh_layout?.state == RefreshState.Loading) {
            if (pageNumber > 1) pageNumber--
            refresh_layout?.finishLoadMore(false)
        }
    }

    // Runs on every resume, for example when returning from the detail or logistics screen, so the
    // list and the express names are fetched again.
    override fun onResume() {
        super.onResume()
        pageNumber = 1
        mPresenter.orderOrderList(status,pageNumber)
        mPresenter.orderExpressList()
    }

    override fun loadData(isFirstLoad: Boolean) {}
    override fun onEmpty() {
    }
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {

        super.setUserVisibleHint(isVisibleToUser)

        // The activity check skips calls made before the fragment is attached.
        if (isVisibleToUser && activity != null) {

            pageNumber = 1
            mPresenter.orderOrderList(status,pageNumber)

        }

    }
    // The label decides the action; any label not listed here does nothing.
    fun btnClick(text: String, bean: OrderItemBean.ResultBean) {
        when (text) {
            "查看发货物流" -> {
                // Shows the logistics screen for this order.
                val intent = Intent(activity, LogisticsActivity::class.java)
                intent.putExtra("order_id", bean.id)
                intent.putExtra("type", "0")
                startActivity(intent)
            }

            "发货" -> {
                // The dialog gets the order id as a string and reports back through the delegate:
                // expressList opens the picker and confirm submits the shipment.
                centerToDialog=CenterToDialog(mContext, bean.id.toString(),
                    object : CenterToDialog.CenterToDialogDelegate {
                        override fun expressList() {
                            XPopup.Builder(mContext)
                                .asCustom( SelectTextToDialog(mContext,e_name,dataList,0,object : SelectTextToDialog.SelectTextToDialogDelegate{
                                    override fun onDismissDialog() {
                                        // When the picker closes, the dialog's edit text is made
                                        // focusable again.
                                        centerToDialog?.setEditTextFocusable()
                                    }
                                    // The picked name is stored in e_name and also shown in the
                                    // shipping dialog.
                                    override fun onSelect(position: Int) {
                                        textBean = dataList.get(position)
                                        e_name=textBean.text
                                        centerToDialog?.setEName(e_name)
                                    }
                                })).show()
                        }
                        override fun confirm(order_id: String, sn: String) {
                            // Shipping is refused until an express name has been picked, and the
                            // dialog stays open.
                            if (e_name.length==0){
                                ToastUtils.showShort("请选择您要发货的快递名称")
                                return
                            }
                            mPresenter.orderAddShip(order_id, e_name, sn,"")
                        }

                    })
                XPopup.Builder(mContext)
                    .asCustom( centerToDialog)
                    .show()
            }
            "删除订单" -> {
                showBindDialog("删除订单", "确定删除订单吗？", bean)
            }

            "提醒付款" -> {
                showBindDialog("提醒付款", "确定提醒付款吗？", bean)
            }

            "提醒评价" -> {
                showBindDialog("提醒评价", "确定提醒评价吗？", bean)
            }


        }

    }
    // The text argument selects the action and title is the message shown, so btnClick passes the
    // label as text.
    fun showBindDialog(text: String, title: String, bean: OrderItemBean.ResultBean) {

        val builder = AlertDialog.Builder(mContext)

        val view = LayoutInflater.from(mContext).inflate(R.layout.xpo_shop_item_cancel_logout, null)

        builder.setView(view)

        val dialog = builder.create()

        val tvContent = view.findViewById<TextView>(R.id.tv_content)

        val tvCancel = view.findViewById<TextView>(R.id.tv_cancle)

        val tvConfirm = view.findViewById<TextView>(R.id.tv_confirm)

        val etSellerMsg= view.findViewById<EditText>(R.id.et_seller_msg)
        tvContent.text = title
        tvCancel.text = "取消"
        tvConfirm.text = "确定"
        // The seller message field is shown only for the refund-handling labels, and those same
        // labels require it before confirming.
        when (text) {
            "打款", "拒绝","同意退货退款","同意退款", "拒绝,继续发货"
            ->{
                etSellerMsg.visibility=View.VISIBLE
            }
        }
        tvCancel.setOnClickListener {
            dialog.dismiss()
        }

        tvConfirm.setOnClickListener {
            when (text) {
                "打款" -> {
                    // An empty message shows the field's hint as a toast and returns without
                    // dismissing, so the user can type and confirm again.
                    if (etSellerMsg.text.toString().isEmpty()){
                        ToastUtils.showShort(etSellerMsg.hint.toString())
                        return@setOnClickListener
                    }
                    // Throws if the order has no refund_info; the status code string is passed to
                    // the presenter unchanged.
                    mPresenter.orderRefund( bean.refund_info!!.rid.toString(),"305",etSellerMsg.text.toString())
                }
                "删除订单" -> {
                    mPresenter.orderDelorder(bean.id.toString())
                }

                "拒绝" -> {
                    if (etSellerMsg.text.toString().isEmpty()){
                        ToastUtils.showShort(etSellerMsg.hint.toString())
                        return@setOnClickListener
                    }
                    mPresenter.orderRefund( bean.refund_info!!.rid.toString(),"400",etSellerMsg.text.toString())
                }
                "同意退货退款" -> {
                    if (etSellerMsg.text.toString().isEmpty()){
                        ToastUtils.showShort(etSellerMsg.hint.toString())
                        return@setOnClickListener
                    }
                    mPresenter.orderRefund( bean.refund_info!!.rid.toString(),"101",etSellerMsg.text.toString())
                }
                "同意退款" -> {
                    if (etSellerMsg.text.toString().isEmpty()){
                        ToastUtils.showShort(etSellerMsg.hint.toString())
                        return@setOnClickListener
                    }
                    mPresenter.orderRefund( bean.refund_info!!.rid.toString(),"305",etSellerMsg.text.toString())
                }
                "提醒付款" -> {
                    mPresenter.orderPayRemind(bean.id.toString())
                }

                "提醒评价" -> {
                    mPresenter.orderEvaluateRemind(bean.id.toString())
                }
                "拒绝,继续发货" -> {
                    if (etSellerMsg.text.toString().isEmpty()){
                        ToastUtils.showShort(etSellerMsg.hint.toString())
                        return@setOnClickListener
                    }
                    mPresenter.orderRefund( bean.refund_info!!.rid.toString(),"400",etSellerMsg.text.toString())
                }

            }

            // Reached only after a request has been sent, because failed checks return earlier.
            dialog.dismiss()
        }

        dialog.show()

    }

}
