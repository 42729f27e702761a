/*
 * Shows one tab of the signed-in user's order list and handles the action buttons on each order.
 * The tab index from the arguments becomes the status string sent with every orderList request.
 * The page counter p and the data list are shared: a page-1 response replaces data, and later
 * pages append to it. Button clicks are routed by their label text to a confirm dialog, a direct
 * presenter call or another screen. Every successful presenter action resets p to 1 and reloads
 * the list.
 */
package com.dorromex.yali.ui.user.mine.order.orderfragment

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseLazyFragment
import com.dorromex.yali.ui.shop.order.logistics.LogisticsActivity
import com.dorromex.yali.ui.user.mine.evaluate.EvaluateActivity
import com.dorromex.yali.ui.user.mine.order.orderfragment.addOrderReturn.UserAddOrderReturnActivity
import com.dorromex.yali.ui.user.mine.order.orderfragment.detail.UserOrderDetailActivity
import com.dorromex.yali.ui.user.mine.refundapply.RefundApplyActivity
import com.dorromex.yali.ui.user.productdetail.submitorder.payorder.UserPayOrderActivity
import com.dorromex.yali.util.utilcode.ToastUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.user_fragment_order.*

class UserOrderItemFragment : BaseLazyFragment<UserOrderItemContract.Present>(), UserOrderItemContract.View {

    // Tab index from the "tab" argument, copied into status as its decimal string, so tab 3 gives
    // status "3".
    private var mNowTab = 0
    var status = "1"
    // Page number for orderList: 1 means a fresh load that replaces data, and higher values
    // append.
    private var p = 1

    // Backing list for the adapter; positions from click callbacks index into it, so it must keep
    // the adapter's item order.
    private var data = arrayListOf<UserOrderItemBean.ResultBean>()
    lateinit var adapter: UserOrderItemAdapter


    override fun getLayoutRes()= R.layout.user_fragment_order

    override fun initAll() {
        // arguments is force-unwrapped, so the fragment needs a bundle holding "tab", as
        // getInstance supplies, before initAll runs.
        arguments!!.apply {
            mNowTab = getInt("tab")
            status = mNowTab.toString()
        }
        // Pull-to-refresh resets the page to 1 and load-more advances it by one; both request the
        // same status.
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                p++
                mPresenter.orderList(status,p)
            }
            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter.orderList(status,p)
            }
        })
        adapter = UserOrderItemAdapter()
        // Buttons inside nested item rows report the outer order's index as parentPosition, and
        // that index picks the order from data.
        adapter.iReduceListener = (object : UserOrderItemAdapter.IReduceListener{
            override fun onItemChildClickListener(text: String, view: View, position: Int, parentPosition: Int) {
                itemKidChildClickListener(text,view,position,parentPosition)
            }
        })
        adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, i ->
            val intent = Intent(mContext,UserOrderDetailActivity::class.java)
                    .putExtra("order_id",data[i].id)
            startActivity(intent)
        }
        // The clicked button's current text, not its id, decides the action, so the adapter's
        // labels must match the strings in btnClick exactly.
        adapter.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
            val baseBean = data[position]
            val btn1 = view.findViewById<TextView>(R.id.tv_btn_1)
            val btn2 = view.findViewById<TextView>(R.id.tv_btn_2)
            val btn3 = view.findViewById<TextView>(R.id.tv_btn_3)
            when(view.id){
                R.id.tv_btn_1 -> {
                    btnClick(btn1.text.toString(),baseBean)
                }
                R.id.tv_btn_2 -> {
                    btnClick(btn2.text.toString(),baseBean)
                }
                R.id.tv_btn_3 -> {
                    btnClick(btn3.text.toString(),baseBean)
                }
            }
        }
        recycler_view.layoutManager = LinearLayoutManager(activity)
        recycler_view.adapter = adapter
        recycler_view.clearFocus()
        recycler_view.isFocusable = false
    }
    // Maps a button label to an action for one order. Some labels open a confirm dialog, the
    // remind-delivery label calls the presenter at once, and the rest start another screen with
    // order_id in the intent. Labels with no branch do nothing.
    fun btnClick(text: String, baseBean: UserOrderItemBean.ResultBean){
        when(text){
            "取消订单" -> {
                showBindDialog("取消订单","确定取消订单吗？",baseBean.id.toString())
            }
            "确认收货" -> {
                showBindDialog("确认收货","确定确认收货吗？",baseBean.id)
            }
            "立即付款" -> {
                startActivity(Intent(activity,UserPayOrderActivity::class.java).putExtra("orderCode",baseBean.id))
            }
            "联系商家" -> {
                showBindDialog(baseBean.service_mobile)
            }
            "重新申请" -> {
                // For the reapply label the route depends on o_status. An empty status does
                // nothing, "201" is above 200 and opens RefundApplyActivity, and "200" opens
                // UserAddOrderReturnActivity with the same extras as the refund-request label.
                if(baseBean.o_status.length > 0){
                    if(baseBean.o_status.toInt() > 200){
                        startActivity(Intent(activity, RefundApplyActivity::class.java).putExtra("order_id", baseBean.id))
                    }else{
                        startActivity(Intent(activity, UserAddOrderReturnActivity::class.java).putExtra("order_id", baseBean.id).putExtra("o_status", baseBean.o_status).putExtra("orderItem",baseBean.orderItem).putExtra("jumptype", "0"))
                    }
                }
            }
            "提醒发货" -> {
                mPresenter.remindDelivery(baseBean.id.toString())
            }
            "删除订单" -> {
                showBindDialog("删除订单","确定删除订单吗？",baseBean.id.toString())
            }
            "申请退款" -> {
                startActivity(Intent(activity, UserAddOrderReturnActivity::class.java).putExtra("order_id", baseBean.id).putExtra("o_status", baseBean.o_status).putExtra("orderItem",baseBean.orderItem).putExtra("jumptype", "0"))
            }
            "填写单号" -> {
                showDanhaoDialog()
            }
            "申请售后" -> {
                startActivity(Intent(activity, RefundApplyActivity::class.java).putExtra("order_id", baseBean.id))
            }
            "立即评价" -> {
                startActivity(Intent(activity, EvaluateActivity::class.java).putExtra("order_id", baseBean.id))
            }
            "取消申请" -> {
                // Cancelling an application sends the refund record's rid rather than the order
                // id, and refund_info is force-unwrapped.
                showBindDialog("取消申请","确定取消申请吗？",baseBean.refund_info!!.rid.toString())
            }
            "查看物流" -> {
                val intent = Intent(activity, LogisticsActivity::class.java)
                intent.putExtra("order_id", baseBean.id)
                intent.putExtra("type", "2")
                startActivity(intent)
            }
        }
    }

    // Builds a confirm dialog with title as its message. The text argument is the label that
    // btnClick matched, and it chooses the presenter call when the user confirms. Either button
    // closes the dialog, and a label with no branch here only closes it.
    fun showBindDialog(text: String,title: String,order_id: String) {
        val builder = AlertDialog.Builder(mContext)
        val view = LayoutInflater.from(mContext).inflate(R.layout.user_xpo_shop_item_cancel_logout, null)
        builder.setView(view)
        val customizeDialog = builder.create()
        val itemText = view.findViewById<TextView>(R.id.tv_content)
        val itemCancel = view.findViewById<TextView>(R.id.tv_cancle)
        val itemSure = view.findViewById<TextView>(R.id.tv_confirm)
        itemText.text = title
        itemCancel.text = "取消"
        itemSure.text = "确定"
        itemCancel.setOnClickListener { customizeDialog.dismiss() }
        itemSure.setOnClickListener {
            when(text){
                "取消订单" -> {
                    mPresenter.cancelOrder(order_id)
                }
                "确认收货" -> {
                    mPresenter.receipt(order_id)
                }
                "取消申请" -> {
                    mPresenter.orderRefundCancel(order_id)
                }
                "删除订单" -> {
                    mPresenter.delOrder(order_id)
                }
            }
            customizeDialog.dismiss() }
        customizeDialog.show()
    }
    // Shows the tracking-number layout; both buttons only dismiss the dialog and nothing from it
    // is read.
    fun showDanhaoDialog() {
        val builder = AlertDialog.Builder(mContext)
        val view = LayoutInflater.from(mContext).inflate(R.layout.user_xpo_danhao, null)
        builder.setView(view)
        val customizeDialog = builder.create()
        val itemText = view.findViewById<TextView>(R.id.tv_content)
        val itemCancel = view.findViewById<TextView>(R.id.tv_cancle)
        val itemSure = view.findViewById<TextView>(R.id.tv_confirm)
        itemCancel.setOnClickListener { customizeDialog.dismiss() }
        itemSure.setOnClickListener { customizeDialog.dismiss() }
        customizeDialog.show()
    }
    // Only parentPosition is used, as the order's index in data; view and position are ignored.
    private fun itemKidChildClickListener(text: String, view: View, position: Int, parentPosition: Int) { btnClick(text, data[parentPosition]) }
    fun callPhone(phoneNum: String) {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call
        // itself.
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse("tel:$phoneNum")
        startActivity(intent)
    }
    // Overload used for the contact-merchant label: it asks for confirmation and then dials, or
    // shows a toast when the number is empty.
    fun showBindDialog(phoneNum: String) {
        val builder = AlertDialog.Builder(mContext)
        val view = LayoutInflater.from(mContext).inflate(R.layout.user_xpo_shop_item_cancel_logout, null)
        builder.setView(view)
        val customizeDialog = builder.create()
        val itemText = view.findViewById<TextView>(R.id.tv_content)
        val itemCancel = view.findViewById<TextView>(R.id.tv_cancle)
        val itemSure = view.findViewById<TextView>(R.id.tv_confirm)
        itemText.text = "确定拨打电话吗？"
        itemCancel.text = "取消"
        itemSure.text = "确定"
        itemCancel.setOnClickListener { customizeDialog.dismiss() }
        itemSure.setOnClickListener {
            if(phoneNum.length > 0){
                callPhone(phoneNum)
            }else{
                ToastUtils.showShort("电话号码不能为空")
            }
            customizeDialog.dismiss() }
        customizeDialog.show()
    }
    override fun getContext(): Context = mContext

    // On page 1 the old rows are cleared before the new ones are added, so a refresh replaces the
    // list. A page with fewer than 10 rows, for example 7, marks the footer as having no more
    // data, which stops further load-more requests.
    override fun onOrderListSuccess(bean: UserOrderItemBean) {
        if(p == 1){
            data.clear()
            if(refresh_layout != null){
                refresh_layout.finishRefresh()
            }
        }
        if(bean.result!!.size < 10){
            refresh_layout.finishLoadMoreWithNoMoreData()
        }
        data.addAll(bean.result!!)
        // The adapter is given data itself, so positions from click callbacks line up with this
        // list.
        adapter.setNewData(data)
        refresh_layout.finishLoadMore()


        // The empty layout is shown in place of the list whenever data holds no orders after the
        // update.
        if (data.size > 0) {
            recycler_view.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        } else {
            recycler_view.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
        }
    }

    override fun getMPresenter(): UserOrderItemContract.Present {

        // Creates a presenter and attaches this fragment to it as its view.
        return UserOrderItemPresenter().also { it.attachView(this) }
    }
    override fun onResume() {
        super.onResume()
        // Each resume reloads the list from the first page.
        p = 1
        mPresenter.orderList(status,p)
    }
    // Runs whenever the hint changes, both when the tab is shown and when it is hidden, and
    // reloads page 1 once the fragment has an activity.
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (activity != null) {
            p = 1
            mPresenter.orderList(status,p)
        }
    }

    override fun onCancelOrderSuccess(info: String) {
        ToastUtils.showShort(info)
        // After an action succeeds, the list is requested again from the first page so button states
        // match the server.
        p = 1
        mPresenter.orderList(status,p)
    }

    override fun onOrderRefundCancelSuccess(info: String) {
        ToastUtils.showShort(info)
        p = 1
        mPresenter.orderList(status,p)
    }

    override fun onDelOrderSuccess(info: String) {
        ToastUtils.showShort(info)
        p = 1
        mPresenter.orderList(status,p)
    }

    override fun onReceiptSuccess(info: String) {
        ToastUtils.showShort(info)
        p = 1
        mPresenter.orderList(status,p)
    }

    override fun onRemindDeliverySuccess(info: String) {
        ToastUtils.showShort(info)
        p = 1
        mPresenter.orderList(status,p)
    }
    companion object {
        /**
         * Stores the tab index in the arguments bundle that initAll reads back.
         */
        fun getInstance(tab: Int): UserOrderItemFragment {
            val fragment = UserOrderItemFragment()
            val bundle = Bundle()
            bundle.putInt("tab", tab)
            fragment.arguments = bundle
            return fragment
        }
    }

    // The list loads through onResume, setUserVisibleHint and the refresh listener rather than
    // here.
    override fun loadData(b: Boolean) {

    }

    override fun processLogic() {

    }

    override fun setListener() {

    }

    override fun onError() {

    }

    override fun onEmpty() {

    }

}
