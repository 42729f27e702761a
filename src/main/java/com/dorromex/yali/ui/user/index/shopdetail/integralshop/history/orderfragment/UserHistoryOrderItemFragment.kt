/*
 * Shows one tab of a paged order list and lets the user act on each order through the presenter.
 * getInstance stores the tab index in the arguments. initAll turns that index into a status
 * filter, wires pull-to-refresh and load-more, and routes item button clicks. Every list request
 * sends pageNumber and status, and the reply lands in onConvertOrderListSuccess, which either
 * replaces or extends the shared data list. Action buttons open a confirmation dialog, and the
 * presenter call it triggers reports back through a success callback. initAll must run before any
 * list reply arrives, because the adapter is lateinit.
 */
package com.dorromex.yali.ui.user.index.shopdetail.integralshop.history.orderfragment

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseLazyFragment
import com.dorromex.yali.ui.shop.order.logistics.LogisticsActivity
import com.dorromex.yali.util.utilcode.ToastUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.user_fragment_order.*

class UserHistoryOrderItemFragment: BaseLazyFragment<UserHistoryOrderItemContract.Present>(),UserHistoryOrderItemContract.View {

    companion object {
        /**
         * The tab index travels in the arguments bundle under "tab", which initAll reads back with
         * the same key.
         */
        fun getInstance(tab:Int):UserHistoryOrderItemFragment {
            val fragment = UserHistoryOrderItemFragment()
            val bundle = Bundle()
            bundle.putInt("tab",tab)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var mNowTab = 0
    // This is the status filter sent with every list request. It starts as "1", and a tab outside
    // 0 to 3 leaves it at that value.
    var status = "1"
    // Refresh, load-more, onResume and the action callbacks all share this page counter. When it
    // is 1, the next reply replaces the list instead of appending to it.
    private var pageNumber = 1
    // This list backs the adapter, and item clicks index into it by position, so it must match
    // what the adapter shows.
    private var data=ArrayList<UserHistoryOrderItemBean>()
    override fun getLayoutRes(): Int {
        return R.layout.user_fragment_order
    }

    override fun getMPresenter(): UserHistoryOrderItemContract.Present {
        var mPresenter = UserHistoryOrderItemPresenter()
        // The presenter is attached before it is returned, so its callbacks can reach this
        // fragment.
        mPresenter.attachView(this)
        return mPresenter
    }

    override fun onError() {
    }

    override fun onEmpty() {
    }

    override fun processLogic() {
    }

    override fun setListener() {
    }

    override fun initAll() {
        // The value is asserted non-null, so this throws if the fragment was created without
        // arguments.
        mNowTab = arguments!!.getInt("tab")

        // Tab 0 sends an empty status string, while tabs 1 to 3 send their own number as text.
        when(mNowTab){
            0->{status = ""}
            1->{status = "1"}
            2->{status = "2"}
            3->{status= "3"}
        }
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The counter is raised before the request, so the first load-more after page 1
                // asks for p=2.
                pageNumber ++
                mPresenter.convertOrderList(pageNumber,status)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                pageNumber=1
                mPresenter.convertOrderList(pageNumber,status)
            }

        })
        adapter = UserHistoryOrderItemAdapter()
        adapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener{
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View, position: Int) {
                // The position indexes the fragment's own list, the same one handed to the adapter
                // through setNewData.
                val bean = this@UserHistoryOrderItemFragment.data[position]
                // findViewById on the clicked child returns the child itself when the id matches,
                // so only the button whose id equals view.id is used below.
                val btn1 = view.findViewById<TextView>(R.id.tv_1)
                val btn2 = view.findViewById<TextView>(R.id.tv_2)
                val btn3 = view.findViewById<TextView>(R.id.tv_3)

                    when (view.getId()) {
                        R.id.tv_1 -> btnClick(btn1.text.toString(),bean)
                        R.id.tv_2 -> btnClick(btn2.text.toString(),bean)
                        R.id.tv_3 -> btnClick(btn3.text.toString(),bean)
                        else -> {
                        }
                    }
            }
        })

        recycler_view.layoutManager = LinearLayoutManager(activity)
        recycler_view.adapter = adapter
        recycler_view.clearFocus()
        recycler_view.setFocusable(false);
    }

    // Picks the action by the button's displayed label, and any unknown label does nothing. Three
    // labels open showBindDialog with the label as the action key. The fourth opens
    // LogisticsActivity with the order id and type "3".
    fun btnClick(text: String,bean: UserHistoryOrderItemBean){
        when (text) {
            "删除订单" -> {
                showBindDialog("删除订单", "确定删除订单吗？", bean.id)
            }
            "提醒发货" -> {
                showBindDialog("提醒发货", "确定提醒发货吗？", bean.id)
            }
            "确认收货" -> {
                showBindDialog("确认收货", "确定确认收货吗？", bean.id)
            }
            "查看物流" -> {
                var intent = Intent(activity, LogisticsActivity::class.java)
                intent.putExtra("order_id", bean.id)
                intent.putExtra("type", "3")
                startActivity(intent)
            }
        }
    }

    override fun loadData(p0: Boolean) {
    }

    // Each successful action reloads the list from page 1 with the current status filter.
    override fun onRemindDeliverSuccess(info: String) {
        ToastUtils.showShort(info)
        pageNumber = 1
        mPresenter.convertOrderList(pageNumber, status)
    }

    override fun onTakeOrderSuccess(info: String) {
        ToastUtils.showShort(info)
        pageNumber = 1
        mPresenter.convertOrderList(pageNumber, status)
    }

    override fun onUserDeleteOrderSuccess(info: String) {
        ToastUtils.showShort(info)
        pageNumber = 1
        mPresenter.convertOrderList(pageNumber, status)
    }


    override fun getContext(): Context {
        // Asserts that getMContext is non-null, so this throws when no context is available.
        return this!!.getMContext()!!
    }

    // The list is requested again from page 1 every time the fragment resumes, using the current
    // status.
    override fun onResume() {
        super.onResume()
        pageNumber = 1
        mPresenter.convertOrderList(pageNumber, status)
    }
    // Assigned in initAll; reading it earlier throws.
    lateinit var adapter: UserHistoryOrderItemAdapter

    // text is the action key that the confirm handler matches again, title is the message shown,
    // and order_id goes to the presenter. A new dialog is inflated on every call.
    fun showBindDialog(text:String, title: String,order_id: String) {


        var builder = AlertDialog.Builder(getMContext()!!)
        var view = LayoutInflater.from(getMContext()!!).inflate(R.layout.user_xpo_shop_item_cancel_logout, null)
        builder.setView(view)
        var customizeDialog = builder.create()
        val tvTitle = view.findViewById<TextView>(R.id.tv_content)
        val tvCancel = view.findViewById<TextView>(R.id.tv_cancle)
        val tvLogout = view.findViewById<TextView>(R.id.tv_confirm)
        tvTitle.text = title
        tvCancel.text = "取消"
        tvLogout.text = "确定"
        tvCancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                customizeDialog.dismiss()
            }
        })
        tvLogout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Confirm starts the presenter call for the action key and then dismisses the
                // dialog. The result comes later through an on...Success callback, which reloads
                // page 1.
                when(text){
                    "确认收货" -> mPresenter.takeOrder(order_id)
                    "提醒发货" -> mPresenter.remindDeliver(order_id)
                    "查看物流" -> {
                    }
                    "删除订单" -> mPresenter.userDeleteOrder(order_id)
                }

                customizeDialog.dismiss()
            }
        })

        customizeDialog.show()
    }
    override fun onConvertOrderListSuccess(list: List<UserHistoryOrderItemBean>) {

        // A reply for page 1 clears the list and ends the refresh animation, while later pages are
        // appended.
        if(pageNumber==1){
            data.clear()
            refresh_layout.finishRefresh()
        }
        // a page shorter than 10 items is the last one
        if(list.size<10){
            refresh_layout.finishLoadMoreWithNoMoreData()
        }
        data.addAll(list)
        adapter.setNewData(data)
        // This runs for every reply, so load-more always stops spinning, including after a page-1
        // refresh.
        refresh_layout.finishLoadMore()
        // The empty layout appears only when the whole list is empty, for example when page 1
        // returns 0 items.
        if (data.size > 0) {
            recycler_view.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        } else {
            recycler_view.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE

        }


    }

}
