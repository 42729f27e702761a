package com.dorromex.yali.ui.shop.order.refundorderfragment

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
import com.dorromex.yali.ui.shop.order.logistics.LogisticsActivity
import com.dorromex.yali.ui.shop.order.refundorderfragment.detail.RefundOrderDetailActivity
import com.dorromex.yali.util.utilcode.ToastUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.shop_fragment_order.*

/**
 * 退换/售后
 */
class RefundOrderItemFragment : BaseLazyFragment<RefundOrderItemContract.Present>(), RefundOrderItemContract.View {
    override fun onOrderAddShipSuccess(info: String) {
        ToastUtils.showShort(info)
        getData()
    }

    private var mNowTab = 0

    override fun onReceiptSuccess(info: String) {
        ToastUtils.showShort(info)
        getData()
    }

    override fun onRemindDeliverySuccess(info: String) {
        ToastUtils.showShort(info)
        getData()
    }

    override fun onCancelOrderSuccess(info: String) {
        ToastUtils.showShort(info)
        getData()
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun onShopOrderListSuccess(bean: RefundOrderItemBean) {
        if (p == 1) {
            data.clear()
            if (refresh_layout != null) {
                refresh_layout!!.finishRefresh()
            }
        }

        if (bean.result!!.size < 10) {
            refresh_layout!!.finishLoadMoreWithNoMoreData()
        }
        data.addAll(bean.result!!)
        adapter.setNewData(data)
        refresh_layout!!.finishLoadMore()
        if (data.size > 0) {
            recycler_view!!.visibility = View.VISIBLE
            layout_empty!!.visibility = View.GONE
        } else {
            recycler_view!!.visibility = View.GONE
            layout_empty!!.visibility = View.VISIBLE
        }
    }

    lateinit var adapter: RefundOrderItemAdapter
    var status = "1"
    private var data = ArrayList<RefundOrderItemBean.ResultBean>()
    private var p = 1

    companion object {
        fun getInstance(tab: Int): RefundOrderItemFragment {
            val fragment = RefundOrderItemFragment()
            val bundle = Bundle()
            bundle.putInt("tab", tab)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getMPresenter(): RefundOrderItemContract.Present { return RefundOrderItemPresenter().apply { attachView(this@RefundOrderItemFragment) } }

    override fun getLayoutRes(): Int { return R.layout.shop_fragment_order }

    override fun initAll() {
        mNowTab = arguments!!.getInt("tab")
        status = mNowTab.toString() + ""
        refresh_layout!!.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                getData()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                p = p + 1
                getMPresenter().shopOrderRefundList(p)
            }
        })
        adapter = RefundOrderItemAdapter()
        adapter.iReduceListener = (object : RefundOrderItemAdapter.IReduceListener {
            override fun onItemChildClickListener(text: String, view: View, position: Int, parentPosition: Int) {
                itemKidChildClickListener(text, view, position, parentPosition)
            }
        })
        adapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                startActivity(Intent(mContext, RefundOrderDetailActivity::class.java)
                        .putExtra("rid", data[i].rid.toInt()))
            }
        }
        adapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
                val bean = data[i]
                val tv1 = view.findViewById<TextView>(R.id.tv_leftBtn)
                val tv2 = view.findViewById<TextView>(R.id.tv_midBtn)
                val tv3 = view.findViewById<TextView>(R.id.tv_rightBtn)
                when (view.id) {
                    R.id.tv_leftBtn -> btnClick(tv1.text.toString(), bean)
                    R.id.tv_midBtn -> btnClick(tv2.text.toString(), bean)
                    R.id.tv_rightBtn -> btnClick(tv3.text.toString(), bean)
                }
            }
        })
        recycler_view!!.layoutManager = LinearLayoutManager(activity)
        recycler_view!!.adapter = adapter
        recycler_view!!.clearFocus()
        recycler_view!!.isFocusable = false
    }

    /**
     * 退货退款的文案
     */
    fun btnClick(text: String, bean: RefundOrderItemBean.ResultBean) {
        when (text) {
            "打款" -> showBindDialog("打款", "确定打款吗？", bean)
            "拒绝" -> showBindDialog("拒绝", "确定拒绝退款吗？", bean)
            "同意退货退款" -> showBindDialog("同意退货退款", "确定同意退货退款吗？", bean)
            "查看退货物流" -> {
                startActivity(Intent(activity, LogisticsActivity::class.java).apply {
                    putExtra("order_id", bean.order_id)
                    putExtra("type", "1")
                    putExtra("rid", bean.rid)
                })
            }
            "删除订单" -> showBindDialog("删除订单", "确定删除订单吗？", bean)
            "同意退款" -> showBindDialog("同意退款", "确定同意退款吗？", bean)
            "拒绝,继续发货" -> showBindDialog("拒绝,继续发货", "确定拒绝,继续发货吗？", bean)
        }
    }

    private fun itemKidChildClickListener(text: String, view: View, position: Int, parentPosition: Int) {}

    override fun loadData(isRefresh: Boolean) {}

    override fun onResume() {
        super.onResume()
        getData()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && activity != null) {
            getData()
        }
    }

    fun getData() {
        p = 1
        getMPresenter().shopOrderRefundList(p)
    }


    override fun processLogic() {

    }

    override fun setListener() {
    }

    override fun onEmpty() {

    }

    override fun onError() {

    }

    /**
     * 通用弹框
     */
    fun showBindDialog(text: String, title: String, bean: RefundOrderItemBean.ResultBean) {
        val builder = AlertDialog.Builder(mContext)
        val rootView = LayoutInflater.from(mContext).inflate(R.layout.xpo_shop_item_cancel_logout, null)
        builder.setView(rootView)
        val dialog = builder.create()
        val tvMessage = rootView.findViewById<TextView>(R.id.tv_content)
        val tvCancel = rootView.findViewById<TextView>(R.id.tv_cancle)
        val tvYes = rootView.findViewById<TextView>(R.id.tv_confirm)
        val etSellerMsg = rootView.findViewById<EditText>(R.id.et_seller_msg)
        tvMessage.text = title
        tvCancel.text = "取消"
        tvYes.text = "确定"
        when (text) {
            "打款" -> etSellerMsg.visibility = View.VISIBLE
            "拒绝" -> etSellerMsg.visibility = View.VISIBLE
            "同意退货退款" -> etSellerMsg.visibility = View.VISIBLE
            "同意退款" -> etSellerMsg.visibility = View.VISIBLE
            "拒绝,继续发货" -> etSellerMsg.visibility = View.VISIBLE
        }
        tvCancel.setOnClickListener { dialog.dismiss() }
        tvYes.setOnClickListener {
            when (text) {
                "拒绝" -> if (etSellerMsg.text.toString().isEmpty()) {
                    ToastUtils.showShort(etSellerMsg.hint.toString())
                    return@setOnClickListener
                } else {
                    getMPresenter().orderRefund(bean.rid, "400", etSellerMsg.text.toString())
                }
                "拒绝,继续发货" -> if (etSellerMsg.text.toString().isEmpty()) {
                    ToastUtils.showShort(etSellerMsg.hint.toString())
                    return@setOnClickListener
                } else {
                    getMPresenter().orderRefund(bean.rid, "400", etSellerMsg.text.toString())
                }
                "同意退货退款" -> if (etSellerMsg.text.toString().isEmpty()) {
                    ToastUtils.showShort(etSellerMsg.hint.toString())
                    return@setOnClickListener
                } else {
                    getMPresenter().orderRefund(bean.rid, "101", etSellerMsg.text.toString())
                }
                "同意退款" -> if (etSellerMsg.text.toString().isEmpty()) {
                    ToastUtils.showShort(etSellerMsg.hint.toString())
                    return@setOnClickListener
                } else {
                    getMPresenter().orderRefund(bean.rid, "305", etSellerMsg.text.toString())
                }
                "打款" -> if (etSellerMsg.text.toString().isEmpty()) {
                    ToastUtils.showShort(etSellerMsg.hint.toString())
                    return@setOnClickListener
                } else {
                    getMPresenter().orderRefund(bean.rid, "305", etSellerMsg.text.toString())
                }
                "删除订单" -> getMPresenter().shopOrderDelRefundOrder(bean.rid)
            }
            dialog.dismiss()
        }
        dialog.show()
    }

    override fun onShopOrderDelRefundOrderSuccess(info: String) {
        ToastUtils.showShort(info)
        getData()
    }

    /**
     * 弹框
     */
    fun showDanhaoDialog(rid: String) {
        val builder = AlertDialog.Builder(mContext)
        val rootView = LayoutInflater.from(mContext).inflate(R.layout.user_xpo_danhao, null)
        builder.setView(rootView)
        val dialog = builder.create()
        val tvMessage = rootView.findViewById<TextView>(R.id.tv_content)
        val tvCancel = rootView.findViewById<TextView>(R.id.tv_cancle)
        val tvYes = rootView.findViewById<TextView>(R.id.tv_confirm)
        val etExpressName = rootView.findViewById<EditText>(R.id.et_express_name)
        val etInvoiceNo = rootView.findViewById<EditText>(R.id.et_invoice_no)
        tvCancel.setOnClickListener { dialog.dismiss() }
        tvYes.setOnClickListener {
            if (etExpressName.text.toString().trim().isEmpty()) {
                ToastUtils.showShort("请填写快递名称")
                return@setOnClickListener
            }
            if (etInvoiceNo.text.toString().trim().isEmpty()) {
                ToastUtils.showShort("请填写快递单号")
                return@setOnClickListener
            }
            getMPresenter().orderRefundExpressNum(etExpressName.text.toString().trim(), etInvoiceNo.text.toString().trim(), rid)
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * 退货退款
     */
    override fun onOrderRefundExpressNumSuccess(info: String) {
        ToastUtils.showShort(info)
        getData()
    }

    override fun onOrderPayRemindSuccess(info: String) {
        ToastUtils.showShort(info)
        getData()
    }

    override fun onOrderEvaluateRemindSuccess(info: String) {
        ToastUtils.showShort(info)
        getData()
    }

    override fun onOrderExpressListSuccess(list: List<String>) {

    }

    override fun onOrderDelorderSuccess(info: String) {
        ToastUtils.showShort(info)
        getData()
    }

    override fun onOrderRefundCancelSuccess(info: String) {
        ToastUtils.showShort(info)
        getData()
    }

    override fun onOrderRefundSuccess(info: String) {
        ToastUtils.showShort(info)
        getData()
    }
}
