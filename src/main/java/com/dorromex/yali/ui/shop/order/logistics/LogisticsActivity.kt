/*
 * Shows shipment tracking for an order. initData reads the order id, type and rid extras and picks
 * one of three presenter requests. The presenter answers through getExpressTracesSuccess, which
 * fills the status, carrier and waybill texts and hands the trace list to the adapter. The
 * presenter is attached in initView and detached in onDestroy.
 */
package com.dorromex.yali.ui.shop.order.logistics

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import android.widget.TextView
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseKActivity

class LogisticsActivity : BaseKActivity(), LogisticsContract.View {
    override fun onFail(msg: String) {

    }

    /**
     * Created lazily on first access and shared by the attach, request and detach calls.
     */
    private val mPresenter: LogisticsPresenter by lazy { LogisticsPresenter(this) }
    /**
     * Each of these three stays an empty string when its extra is absent. An empty type matches no
     * branch in initData, so no request is sent.
     */
    var orderid: String = ""
    var type: String = ""
    var rid: String = ""
    override fun layoutId(): Int {
        return R.layout.activity_logistics
    }

    override fun initView() {
        mPresenter.attachView(this)
        findViewById<ImageView>(R.id.image_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_title).text = "物流信息"
        adapter = LogisticsAdapter()
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
    }

    override fun initData() {
        if (intent.hasExtra("order_id"))
            orderid = intent.getStringExtra("order_id")
        if (intent.hasExtra("type")) {
            type = intent.getStringExtra("type")
        }
        if (intent.hasExtra("rid")) {
            rid = intent.getStringExtra("rid")
        }
        // Types "0" and "1" both call apiGetExpressTraces, differing only in the third argument
        // ("1" or "2"). Types "2" and "3" pass only the order id, so rid is unused there.
        when (type) {
            "0" -> mPresenter.apiGetExpressTraces(orderid, rid, "1")
            "1" -> mPresenter.apiGetExpressTraces(orderid, rid, "2")
            "2" -> mPresenter.frontGetExpressTraces(orderid)
            "3" -> mPresenter.pointsGetExpressTraces(orderid)
        }
    }

    /**
     * Assigned in initView. A success callback before that would throw, because the property is
     * lateinit.
     */
    private lateinit var adapter: LogisticsAdapter

    override fun getExpressTracesSuccess(logisticsBean: LogisticsBean) {
        // Only states "2", "3" and "4" get a label after the prefix. Any other value, including
        // the empty default, shows the prefix alone.
        when (logisticsBean.state) {
            "2" -> findViewById<TextView>(R.id.tv_logistics_status).text = "物流状态：正在运送"
            "3" -> findViewById<TextView>(R.id.tv_logistics_status).text = "物流状态：已签收"
            "4" -> findViewById<TextView>(R.id.tv_logistics_status).text = "物流状态：问题件"
            else -> findViewById<TextView>(R.id.tv_logistics_status).text = "物流状态："
        }

        findViewById<TextView>(R.id.tv_org).text = "承运公司：" + logisticsBean.expressName
        findViewById<TextView>(R.id.tv_num).text = "运单编号：" + logisticsBean.logisticCode
        adapter.setNewData(logisticsBean.traces)
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }
}
