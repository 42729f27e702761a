/*
 * Shows a searchable, paged list of the user's orders and turns taps on each order's action
 * buttons into new screens, confirm dialogs or presenter calls. getData sends the status field,
 * the page counter p and the current search text to the presenter, whose onOrderListSuccess
 * callback fills the shared data list that both the adapter and the click handlers read. Every
 * path that starts a fresh list (search button, Enter key, pull-to-refresh, resume, a successful
 * action) sets p to 1 before calling getData, while load-more increments it. Button handling
 * matches on the label text the button shows, so btnClick and the confirm dialog must use exactly
 * those strings.
 */
package com.dorromex.yali.ui.user.mine.order.searchresult

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.ui.shop.order.logistics.LogisticsActivity
import com.dorromex.yali.ui.user.mine.evaluate.EvaluateActivity
import com.dorromex.yali.ui.user.mine.order.orderfragment.UserOrderItemAdapter
import com.dorromex.yali.ui.user.mine.order.orderfragment.UserOrderItemBean
import com.dorromex.yali.ui.user.mine.order.orderfragment.UserOrderItemFragment
import com.dorromex.yali.ui.user.mine.order.orderfragment.addOrderReturn.UserAddOrderReturnActivity
import com.dorromex.yali.ui.user.mine.order.orderfragment.detail.UserOrderDetailActivity
import com.dorromex.yali.ui.user.mine.refundapply.RefundApplyActivity
import com.dorromex.yali.ui.user.productdetail.submitorder.payorder.UserPayOrderActivity
import com.dorromex.yali.util.SoftKeyboardUtils
import com.dorromex.yali.util.utilcode.ToastUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener


/**
 * Implements the contract's View callbacks; the presenter that calls them is created and attached
 * in getMPresenter.
 */
class UserSearchResultActivity : BaseActivity<UserSearchResultContract.Presenter>(), UserSearchResultContract.View {
    // current page of the order list
    private var p: Int = 1
    override fun getLayoutRes(): Int {
        return R.layout.activity_search_result
    }

    companion object {
        /**
         * Builds a UserOrderItemFragment with the given tab stored under the "tab" argument key;
         * it does not use this activity's state.
         */
        fun getInstance(tab: Int): UserOrderItemFragment {
            val fragment = UserOrderItemFragment()
            val bundle = Bundle()
            bundle.putInt("tab", tab)
            fragment.setArguments(bundle)
            return fragment
        }
    }

    override fun onError() {
    }

    override fun onEmpty() {

    }

    lateinit var adapter: UserOrderItemAdapter
    /**
     * Passed unchanged to every orderList request; nothing in this class assigns it.
     */
    var status: String = ""
    /**
     * Backing list for the adapter; adapter click positions are used as indexes into it, so it
     * must match what was last passed to setNewData.
     */
    private var data = ArrayList<UserOrderItemBean.ResultBean>()

    /**
     * Each successful action reloads the list from page 1 with the current search text, so the
     * changed order's buttons are redrawn.
     */
    override fun onReceiptSuccess(info: String) {
        ToastUtils.showShort(info)
        p = 1
        getData()
    }

    override fun onRemindDeliverySuccess(info: String) {
        ToastUtils.showShort(info)
        p = 1
        getData()
    }

    override fun onCancelOrderSuccess(info: String) {
        ToastUtils.showShort(info)
        p = 1
        getData()
    }

    override fun onOrderRefundCancelSuccess(info: String) {
        ToastUtils.showShort(info)
        p = 1
        getData()
    }

    override fun onDelOrderSuccess(info: String) {
        ToastUtils.showShort(info)
        p = 1
        getData()
    }

    override fun onOrderListSuccess(bean: UserOrderItemBean) {
        // Page 1 starts a new result set, so old rows are dropped before appending and the
        // pull-to-refresh spinner is stopped.
        if (p == 1) {
            data.clear()
            if (findViewById<SmartRefreshLayout>(R.id.refresh_layout) != null) {
                findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
            }
        }
        // A page shorter than 10 rows is taken as the last one: 7 rows on page 3 turns load-more
        // off, while a last page of exactly 10 leaves it on until the next, shorter page arrives.
        if (bean.result!!.size < 10) {
            findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMoreWithNoMoreData()
        }
        data.addAll(bean.result!!)
        // The same list object is handed over on every call, so the adapter always shows the
        // accumulated pages.
        adapter.setNewData(data)
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
        // Switches between the list and the empty-state layout based on the total rows loaded, not
        // just this page.
        if (data.size > 0) {
            findViewById<RecyclerView>(R.id.recycler_view).setVisibility(View.VISIBLE)
            findViewById<View>(R.id.layout_empty).setVisibility(View.GONE)
        } else {
            findViewById<RecyclerView>(R.id.recycler_view).setVisibility(View.GONE)
            findViewById<View>(R.id.layout_empty).setVisibility(View.VISIBLE)
        }
    }

    override fun getContext(): Context {
        return getMContext()
    }

    override fun initLogic() {
        findViewById<ImageView>(R.id.image_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                finish()
            }
        })
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            // Incrementing before the fetch requests the page after the last one loaded, e.g. page
            // 2 after page 1.
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                p++
                getData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                getData()
            }
        })
        adapter = UserOrderItemAdapter()
        // Buttons inside an order's nested items report parentPosition, which indexes the order in
        // data.
        adapter.iReduceListener = (object : UserOrderItemAdapter.IReduceListener {
            override fun onItemChildClickListener(text: String, view: View, position: Int, parentPosition: Int) {
                itemKidChildClickListener(text, view, position, parentPosition)
            }
        })
        adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, i: Int) {
                // i indexes data, so the detail screen gets the id of the order that was tapped.
                startActivity(Intent(getMContext(), UserOrderDetailActivity::class.java).putExtra("order_id", data[i].id))
            }
        })
        adapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, i: Int) {
                val bean = data.get(i)
                // view is the clicked child itself; only the lookup for the branch matching
                // view.id is read, and its text picks the action.
                val tv_btn_1 = view.findViewById<TextView>(R.id.tv_btn_1)
                val tv_btn_2 = view.findViewById<TextView>(R.id.tv_btn_2)
                val tv_btn_3 = view.findViewById<TextView>(R.id.tv_btn_3)
                when (view.id) {
                    R.id.tv_btn_1 -> {
                        btnClick(tv_btn_1.text.toString(), bean)
                    }
                    R.id.tv_btn_2 -> {
                        btnClick(tv_btn_2.text.toString(), bean)
                    }
                    R.id.tv_btn_3 -> {
                        btnClick(tv_btn_3.text.toString(), bean)
                    }
                }
            }
        })
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(getMContext())
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        findViewById<RecyclerView>(R.id.recycler_view).clearFocus()
        // Keeps the list from taking focus.
        findViewById<RecyclerView>(R.id.recycler_view).isFocusable = false
    }

    override fun setListener() {
        findViewById<TextView>(R.id.tv_search).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                p = 1
                getData()
            }
        })
        findViewById<EditText>(R.id.et_search).setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(view: View, i: Int, event: KeyEvent): Boolean {
                // onKey fires for both press and release; acting only on ACTION_UP runs the search
                // once per Enter, and returning false lets the EditText still handle the key.
                if (i == KeyEvent.KEYCODE_ENTER) {
                    if (event.action == KeyEvent.ACTION_UP) {
                        SoftKeyboardUtils.closeInoutDecorView(this@UserSearchResultActivity)
                        p = 1
                        getData()
                    }
                }
                return false
            }
        })
    }

    /**
     * Reloads on every return to this screen, so orders changed in screens opened from here are
     * fetched again, starting from page 1.
     */
    override fun onResume() {
        super.onResume()
        p = 1
        getData()
    }

    override fun processLogic() {

    }

    override fun getMPresenter(): UserSearchResultContract.Presenter {
        // The presenter is attached to this view as soon as it is created, before any call can
        // reach it.
        return UserSearchResultPresenter().also { it.attachView(this@UserSearchResultActivity) }
    }

    /**
     * Maps a button label to an action; state-changing ones go through a confirm dialog, others
     * open a screen with the order id, and labels not listed here do nothing.
     */
    fun btnClick(text: String, bean: UserOrderItemBean.ResultBean) {
        when (text) {
            "立即评价" -> {
                startActivity(Intent(getMContext(), EvaluateActivity::class.java).putExtra("order_id", bean.id))
            }
            "删除订单" -> {
                showBindDialog("删除订单", "确定删除订单吗？", bean.id.toString())
            }
            "取消订单" -> {
                showBindDialog("取消订单", "确定取消订单吗？", bean.id.toString())
            }
            "取消申请" -> {
                // Passes the refund record's rid rather than the order id, so showBindDialog's
                // order_id parameter carries a refund id in this case.
                showBindDialog("取消申请", "确定取消申请吗？", bean.refund_info!!.rid.toString())
            }
            "查看物流" -> {
                startActivity(Intent(getMContext(), LogisticsActivity::class.java).putExtra("order_id", bean.id).putExtra("type", "2"))
            }
            "填写单号" -> {
                showDanhaoDialog()
            }
            "提醒发货" -> {
                // Sent without a confirm dialog; on success onRemindDeliverySuccess reloads the
                // list.
                mPresenter.remindDelivery(bean.id.toString())
            }
            "立即付款" -> {
                startActivity(Intent(getMContext(), UserPayOrderActivity::class.java).putExtra("orderCode", bean.id))
            }
            "确认收货" -> {
                showBindDialog("确认收货", "确定确认收货吗？", bean.id)
            }
            "申请退款" -> {
                var intent: Intent = Intent(getMContext(), UserAddOrderReturnActivity::class.java).putExtra("order_id", bean.id)
                        .putExtra("o_status", bean.o_status)
                        .putExtra("orderItem", bean.orderItem)
                        .putExtra("jumptype", "0")
                startActivity(intent)
            }
            "申请售后" -> {
                var intent: Intent = Intent(getMContext(), RefundApplyActivity::class.java).putExtra("order_id", bean.id)
                startActivity(intent)
            }
            "重新申请" -> {

                // An empty o_status does nothing; otherwise the numeric value picks the screen,
                // e.g. "301" opens RefundApplyActivity and "200" opens the same return screen as a
                // refund request.
                if (bean.o_status.length > 0) {
                    if (bean.o_status.toInt() > 200) {
                        var intent: Intent = Intent(getMContext(), RefundApplyActivity::class.java).putExtra("order_id", bean.id)
                        startActivity(intent)
                    } else {
                        var intent: Intent = Intent(getMContext(), UserAddOrderReturnActivity::class.java).putExtra("order_id", bean.id)
                                .putExtra("o_status", bean.o_status)
                                .putExtra("orderItem", bean.orderItem)
                                .putExtra("jumptype", "0")
                                startActivity(intent)
                    }
                }
            }
            "联系商家" -> {
                // The one-argument overload asks before dialing the shop's service number.
                showBindDialog(bean.service_mobile)
            }
        }
    }

    fun getData() {
        // The search text is read at call time, so refresh and load-more use whatever is in the
        // box now.
        mPresenter.orderList(status, p, findViewById<EditText>(R.id.et_search).text.toString())
    }


    private fun itemKidChildClickListener(text: String, view: View, position: Int, parentPosition: Int) {
        // Only parentPosition is used, to pick the order whose label is dispatched through
        // btnClick.
        btnClick(text, data[parentPosition])
    }

    /**
     * text chooses which presenter call the confirm button makes, title is the message shown, and
     * order_id is passed through; a text outside the four handled cases only closes the dialog.
     */
    fun showBindDialog(text: String, title: String, order_id: String) {
        val builder = AlertDialog.Builder(mContext)
        val view = LayoutInflater.from(mContext).inflate(R.layout.user_xpo_shop_item_cancel_logout, null)
        builder.setView(view)

        var customizeDialog = builder.create()
        val tv_content = view.findViewById<TextView>(R.id.tv_content)
        val tv_cancle = view.findViewById<TextView>(R.id.tv_cancle)
        val tv_confirm = view.findViewById<TextView>(R.id.tv_confirm)

        tv_content.text = title
        tv_cancle.text = "取消"
        tv_confirm.text = "确定"

        tv_cancle.setOnClickListener {
            customizeDialog.dismiss()
        }

        tv_confirm.setOnClickListener {
            when (text) {
                "确认收货" -> {
                    mPresenter.receipt(order_id)
                }
                "取消订单" -> {
                    mPresenter.cancelOrder(order_id)
                }
                "取消申请" -> {
                    mPresenter.orderRefundCancel(order_id)
                }
                "删除订单" -> {
                    mPresenter.delOrder(order_id)
                }
            }
            // Closes right after the request is sent; the result arrives later through the
            // matching success callback, which reloads the list.
            customizeDialog.dismiss()
        }

        customizeDialog.show()

    }

    /**
     * Both buttons only dismiss the dialog; nothing typed into it is read.
     */
    fun showDanhaoDialog() {
        val builder = AlertDialog.Builder(mContext)
        val view = LayoutInflater.from(mContext).inflate(R.layout.user_xpo_danhao, null)
        builder.setView(view)

        var customizeDialog = builder.create()
        val tv_content = view.findViewById<TextView>(R.id.tv_content)
        val tv_cancle = view.findViewById<TextView>(R.id.tv_cancle)
        val tv_confirm = view.findViewById<TextView>(R.id.tv_confirm)

        tv_cancle.setOnClickListener {
            customizeDialog.dismiss()
        }

        tv_confirm.setOnClickListener {
            customizeDialog.dismiss()
        }
        customizeDialog.show()
    }

    fun callPhone(phoneNum: String) {
        // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
        // the user.
        val intent = Intent(Intent.ACTION_DIAL)
        val data = Uri.parse("tel:" + phoneNum)
        intent.data = data
        startActivity(intent)
    }

    fun showBindDialog(phoneNum: String) {
        val builder = AlertDialog.Builder(mContext)
        val view = LayoutInflater.from(mContext).inflate(R.layout.user_xpo_shop_item_cancel_logout, null)
        builder.setView(view)

        var customizeDialog = builder.create()
        val tv_content = view.findViewById<TextView>(R.id.tv_content)
        val tv_cancle = view.findViewById<TextView>(R.id.tv_cancle)
        val tv_confirm = view.findViewById<TextView>(R.id.tv_confirm)

        tv_content.text = "确定拨打电话吗？"
        tv_cancle.text = "取消"
        tv_confirm.text = "确定"

        tv_cancle.setOnClickListener {
            customizeDialog.dismiss()
        }

        tv_confirm.setOnClickListener {
            // An empty number shows a toast instead of opening the dialer, and the dialog closes
            // either way.
            if (phoneNum.length > 0) {
                callPhone(phoneNum)
            } else {
                ToastUtils.showShort("电话号码不能为空")
            }
            customizeDialog.dismiss()
        }

        customizeDialog.show()
    }
}
