/*
 * Shows one tab of the user's refund orders as a paged list with pull-to-refresh and load-more,
 * and turns each row's button labels into actions. The tab number passed to getInstance becomes
 * status, and getData resets the page to 1 before asking the presenter for a page.
 * onOrderListSuccess clears the list on page 1, appends the results and switches between the list
 * and the empty view. Row buttons, on the row itself or on a nested child item, all reach
 * btnClick, which chooses an action by the button's visible text and opens a confirm dialog, the
 * courier dialog or the reapply screen. Each successful action calls back to reload page 1, and
 * onResume also refetches the courier names that fill the selection popup.
 */
package com.dorromex.yali.ui.user.mine.order.refundorderfragment

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseLazyFragment
import com.dorromex.yali.ui.user.mine.order.orderfragment.addOrderReturn.UserAddOrderReturnActivity
import com.dorromex.yali.ui.user.mine.order.refundorderfragment.detail.UserRefundOrderDetailActivity
import com.dorromex.yali.util.utilcode.ToastUtils
import com.dorromex.yali.util.xpopupdialog.CenterToDialog2
import com.dorromex.yali.util.xpopupdialog.SelectTextToDialog
import com.dorromex.yali.util.xpopupdialog.TextBean
import com.lxj.xpopup.XPopup
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.user_fragment_order.*


class UserRefundOrderItemFragment : BaseLazyFragment<UserRefundOrderItemContract.Present>(),
    UserRefundOrderItemContract.View {
    /**
     * Each action callback shows the server message and then reloads the list from page 1, so row
     * buttons reflect the new refund state.
     */
    override fun onReceiptSuccess(info: String) {
        ToastUtils.showShort(info)
        getData()
    }

    override fun onRemindDeliverySuccess(info: String) {
        ToastUtils.showShort(info)
        getData()
    }

    fun onCancelOrderSuccess(info: String) {
        ToastUtils.showShort(info)
        getData()
    }

    override fun onOrderRefundCancelSuccess(info: String) {
        ToastUtils.showShort(info)
        getData()
    }


    override fun onOrderDelRefundOrderSuccess(info: String) {
        ToastUtils.showShort(info)
        getData()
    }

    override fun onOrderRefundExpressNumSuccess(info: String) {
        ToastUtils.showShort(info)
        getData()
    }

    // Page 1 replaces the list contents and stops the refresh spinner; any later page is appended
    // to what is already shown.
    override fun onOrderListSuccess(bean: UserRefundOrderItemBean) {
        if (p == 1) {
            data.clear()
            if (refresh_layout != null) {
                refresh_layout.finishRefresh()
            }
        }
        // A page shorter than 10 rows marks the end of the data. For example, with 23 refund
        // orders the pages return 10, 10 and 3 rows, and the third page turns load-more off. The
        // !! throws if the server sends no result list.
        if (bean.result!!.size < 10) {
            refresh_layout.finishLoadMoreWithNoMoreData()
        }
        data.addAll(bean.result!!)
        adapter.setNewData(data)
        refresh_layout.finishLoadMore()
        if (data.size > 0) {
            recycler_view.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        } else {
            recycler_view.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
        }
    }

    companion object {
        /**
         * Stores the tab under the "tab" key, which initAll reads back with arguments!!, so the
         * fragment has to be created through this method.
         */
        fun getInstance(tab: Int): UserRefundOrderItemFragment {
            val sf = UserRefundOrderItemFragment()
            val b = Bundle()
            b.putInt("tab", tab)
            sf.arguments = b
            return sf
        }
    }

    override fun onEmpty() {
    }

    override fun setListener() {
    }

    override fun getLayoutRes(): Int {
        return R.layout.user_fragment_order
    }

    // Backing list shared by the adapter and every click handler. Adapter positions index straight
    // into it, so it must match what setNewData last received.
    private var data = ArrayList<UserRefundOrderItemBean.ResultBean>()
    // After a failed load-more, the page counter steps back so the next scroll retries the same
    // page. For example, p goes from 2 to 3 on scroll, the request fails, and p returns to 2. Both
    // spinners are stopped in either case.
    override fun onError() {
        if (refresh_layout != null) {
            if (refresh_layout.state == RefreshState.Loading && p > 1) {
                p = p - 1
            }
            refresh_layout.finishRefresh()
            refresh_layout.finishLoadMore()
        }
    }

    // Each call builds a new presenter and attaches this fragment as its view.
    override fun getMPresenter(): UserRefundOrderItemContract.Present {
        return UserRefundOrderItemPresenter().apply { attachView(this@UserRefundOrderItemFragment) }

    }

    // One-based page number. getData and refresh reset it to 1, load-more raises it by one, and
    // onError rolls back a failed raise.
    private var p: Int = 1


    override fun processLogic() {
    }

    override fun initAll() {

        // The tab comes from getInstance's arguments, and status keeps the same number as text.
        mNowTab = arguments!!.getInt("tab")
        status = mNowTab.toString()
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The counter is raised before the request so that onError can undo the step if
                // the request fails.
                p = p + 1
                getMPresenter().orderRefundList(p)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                getData()
            }
        })
        adapter = UserRefundOrderItemAdapter()
        // Buttons on nested child items report the parent row's position, and
        // itemKidChildClickListener uses that position to find the row's bean.
        adapter.iReduceListener = (object : UserRefundOrderItemAdapter.IReduceListener {
            override fun onItemChildClickListener(text: String, view: View, position: Int, parentPosition: Int) {
                itemKidChildClickListener(text, view, position, parentPosition)
            }
        })
        adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {

            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View?, position: Int) {
                // Opens the detail screen for the tapped row and passes its rid as an Int.
                val intent = Intent(mContext, UserRefundOrderDetailActivity::class.java)
                    .putExtra("rid", data[position].rid.toInt())
                startActivity(intent)
            }

        })
        adapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View?, position: Int) {
                // The action depends on the clicked button's text, not its id, so each slot does
                // whatever its current label says. The id only decides which of the three labels
                // to read.
                val item = data[position]
                val btn1 = view!!.findViewById<TextView>(R.id.tv_btn_1)
                val btn2 = view.findViewById<TextView>(R.id.tv_btn_2)
                val btn3 = view.findViewById<TextView>(R.id.tv_btn_3)
                when (view!!.id) {
                    R.id.tv_btn_1 -> btnClick(btn1.text.toString(), item)
                    R.id.tv_btn_2 -> btnClick(btn2.text.toString(), item)
                    R.id.tv_btn_3 -> btnClick(btn3.text.toString(), item)
                    else -> {
                    }
                }
            }
        })
        recycler_view.layoutManager = LinearLayoutManager(activity)
        recycler_view.adapter = adapter
        recycler_view.clearFocus()
        recycler_view.isFocusable = false


    }

    private var mNowTab: Int = 0
    lateinit var adapter: UserRefundOrderItemAdapter
    var status = "1"


    // Only parentPosition is used, because the action belongs to the outer refund row.
    private fun itemKidChildClickListener(text: String, view: View, position: Int, parentPosition: Int) { btnClick(text, data[parentPosition]) }

    // Dispatches by button label. Cancel application and delete order open a confirm dialog with
    // the rid. Contact merchant asks before dialing service_mobile. Fill in tracking number opens
    // the courier dialog. Reapply opens the return form with the order fields and jumptype "0".
    // Any other label does nothing.
    fun btnClick(text: String, bean: UserRefundOrderItemBean.ResultBean
    ) {
        when (text) {
            "取消申请" -> {
                showBindDialog("取消申请", "确定取消申请吗？", bean.rid.toString())
            }
            "联系商家" -> {
                showBindDialog(bean.service_mobile)
            }
            "填写单号" -> {
                // The courier dialog is kept in centerToDialog so the nested selection popup can
                // pass the chosen name into it and give back text focus when the popup closes.
                centerToDialog = CenterToDialog2(context, bean.rid, object : CenterToDialog2.CenterToDialogDelegate {
                    override fun expressList() {
                        XPopup.Builder(mContext)
                            .asCustom(
                                SelectTextToDialog(mContext, e_name,
                                    dataList, 0,
                                    object : SelectTextToDialog.SelectTextToDialogDelegate {
                                        override fun onDismissDialog() {
                                            centerToDialog?.setEditTextFocusable()
                                        }

                                        override fun onSelect(position: Int) {
                                            // Choosing a courier sets e_name, the field that
                                            // confirm checks. e_name is not reset when a new
                                            // dialog opens, so an earlier choice carries over.
                                            textBean = dataList[position]
                                            e_name = textBean.text
                                            centerToDialog?.setEName(e_name)
                                        }
                                    }
                                )
                            )
                            .show()
                    }

                    override fun confirm(order_id: String, sn: String) {
                        // Only the courier name is checked here. sn and order_id go to the
                        // presenter as given.
                        if (e_name.isEmpty()) {
                            ToastUtils.showShort("请选择您要发货的快递名称")
                        } else {
                            getMPresenter().orderRefundExpressNum(e_name, sn, order_id)
                        }
                    }

                })
                XPopup.Builder(mContext).asCustom(centerToDialog)
                    .show()
            }
            "重新申请" -> {
                val intent = Intent(activity, UserAddOrderReturnActivity::class.java)
                intent.putExtra("order_id", bean.order_id)
                intent.putExtra("o_status", bean.o_status)
                intent.putExtra("order_item_id", bean.order_item_id)
                intent.putExtra("orderItem", bean.orderItem)
                intent.putExtra("jumptype", "0")
                startActivity(intent)
            }
            "删除订单" -> {
                showBindDialog("删除订单", "确定删除订单吗？", bean.rid.toString())
            }

        }
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun loadData(isLoad: Boolean) {
    }

    override fun onResume() {
        super.onResume()
        // The courier list and the first page are both refetched every time the fragment
        // resumes.
        getMPresenter().orderExpressList()

        getData()
    }

    // Reloads page 1 on every visibility change, whether the fragment is being shown or hidden.
    // The activity check skips calls made before the fragment is attached.
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (activity != null)
            getData()
    }

//快递列表
override fun onOrderExpressListSuccess(list: List<String>) {
    // Rebuilds the courier choices from scratch, so the popup's positions index the latest list.
    dataList.clear()
    list.forEach {
        var bean = TextBean(it, "")
        dataList.add(bean)
    }
}
    lateinit var textBean: TextBean
    // Always restarts at page 1, so every action callback, resume and visibility change drops any
    // extra pages loaded before.
    fun getData() {
        p = 1
        getMPresenter().orderRefundList(p)
    }

    var e_name = ""
    private var dataList = ArrayList<TextBean>()
    var centerToDialog: CenterToDialog2? = null
    // Confirm dialog shared by several actions. text picks the presenter call made on confirm,
    // title is the message shown, and order_id is passed on (callers here pass the rid). A text
    // with no match just closes the dialog.
    fun showBindDialog(text: String, title: String, order_id: String) {
        val customizeDialog = AlertDialog.Builder(mContext)
        val inflater = LayoutInflater.from(mContext)
        val dialogView = inflater.inflate(R.layout.user_xpo_shop_item_cancel_logout, null)
        customizeDialog.setView(dialogView)
        val dialog = customizeDialog.create()
        val tvTitle = dialogView.findViewById<TextView>(R.id.tv_content)
        val tvCancel = dialogView.findViewById<TextView>(R.id.tv_cancle)
        val tvCertain = dialogView.findViewById<TextView>(R.id.tv_confirm)
        tvTitle.text = title
        tvCancel.text = "取消"
        tvCertain.text = "确定"
        tvCancel.setOnClickListener { dialog.dismiss() }
        tvCertain.setOnClickListener {
            when (text) {
                "确认收货" -> getMPresenter().receipt(order_id)
                "取消申请" -> getMPresenter().orderRefundCancel(order_id)
                "取消订单" -> getMPresenter().orderRefundCancel(order_id)
                "删除订单" -> getMPresenter().orderDelRefundOrder(order_id)
            }
            dialog.dismiss()
        }
        dialog.show()
    }

    // Free-text form for the courier name and tracking number. Both fields are trimmed and must
    // not be blank before the presenter call. If a check fails, the dialog stays open so the user
    // can correct the entry.
    fun showDanhaoDialog(rid: String) {
        val customizeDialog = AlertDialog.Builder(mContext)
        val inflater = LayoutInflater.from(mContext)
        val dialogView = inflater.inflate(R.layout.user_xpo_danhao, null)
        customizeDialog.setView(dialogView)
        val dialog = customizeDialog.create()
        val tvTitle = dialogView.findViewById<TextView>(R.id.tv_content)
        val tvCancel = dialogView.findViewById<TextView>(R.id.tv_cancle)
        val tvCertain = dialogView.findViewById<TextView>(R.id.tv_confirm)
        val et_express_name = dialogView.findViewById<EditText>(R.id.et_express_name)
        val et_invoice_no = dialogView.findViewById<EditText>(R.id.et_invoice_no)


        tvCancel.setOnClickListener {
            dialog.dismiss()
        }
        tvCertain.setOnClickListener {
            if (et_express_name.text.toString().trim().isBlank()) {
                ToastUtils.showShort("请填写快递名称")
                return@setOnClickListener
            }
            if (et_invoice_no.text.toString().trim().isBlank()) {
                ToastUtils.showShort("请填写快递单号")
                return@setOnClickListener
            }
            getMPresenter().orderRefundExpressNum(et_express_name.text.toString().trim(), et_invoice_no.text.toString().trim(), rid)
            dialog.dismiss()
        }
        dialog.show()
    }

    fun callPhone(phoneNum: String) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still has to place
        // the call.
        val intent = Intent(Intent.ACTION_DIAL);
        intent.data = Uri.parse("tel:" + phoneNum);
        startActivity(intent);
    }

    // Overload used by contact merchant. It asks for confirmation before dialing and shows a toast
    // instead when the number is empty.
    fun showBindDialog(phoneNum: String) {
        val customizeDialog = AlertDialog.Builder(mContext)
        val inflater = LayoutInflater.from(mContext)
        val dialogView = inflater.inflate(R.layout.user_xpo_shop_item_cancel_logout, null)
        customizeDialog.setView(dialogView)
        val dialog = customizeDialog.create()
        val tvTitle = dialogView.findViewById<TextView>(R.id.tv_content)
        val tvCancel = dialogView.findViewById<TextView>(R.id.tv_cancle)
        val tvCertain = dialogView.findViewById<TextView>(R.id.tv_confirm)
        tvTitle.text = "确定拨打电话吗？"
        tvCancel.text = "取消"
        tvCertain.text = "确定"
        tvCancel.setOnClickListener {
            dialog.dismiss()
        }
        tvCertain.setOnClickListener {
            if (phoneNum.isNotEmpty()) {
                callPhone(phoneNum)
            } else {
                ToastUtils.showShort("电话号码不能为空")
            }
            dialog.dismiss()
        }
        dialog.show()

    }

}
