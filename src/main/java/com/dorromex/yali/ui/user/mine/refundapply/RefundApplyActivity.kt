/*
 * Lists the items of one order, each with an apply button, and opens the return request screen for
 * items whose button is active. processLogic reads order_id from the intent and loads the items.
 * onResume loads them again, so the list refreshes each time the screen comes back to the front.
 * Results arrive in onOrderOrderItemsSuccess, which refills dataList and hands it to the adapter.
 * The click listener reads the same dataList by position, so the two must hold the same rows, and
 * initLogic must create the adapter before any result is delivered.
 */
package com.dorromex.yali.ui.user.mine.refundapply

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.ui.user.mine.evaluate.OrderItemRefundBean
import com.dorromex.yali.ui.user.mine.order.orderfragment.addOrderReturn.UserAddOrderReturnActivity

class RefundApplyActivity : BaseActivity<RefundApplyContract.Presenter>(),
        RefundApplyContract.View {

    /**
     * Created in initLogic; since it is lateinit, reading it before then throws.
     */
    lateinit var refundApplyListAdapter: RefundApplyListAdapter
    /**
     * Backing rows for both the adapter and the click handler's lookup by position.
     */
    var dataList = ArrayList<OrderItemRefundBean>()

    override fun getMPresenter(): RefundApplyContract.Presenter {
        // Each call builds a new presenter and attaches this activity as its view, and getData
        // calls this on every load.
        return RefundApplyPresenter().apply { attachView(this@RefundApplyActivity) }
    }


    //订单订单项
    override fun onOrderOrderItemsSuccess(list: List<OrderItemRefundBean>) {
        // Clearing first means an empty result shows an empty list rather than the rows from the
        // last load.
        dataList.clear()
        if (!list.isEmpty()) {
            dataList.addAll(list)
        }
        refundApplyListAdapter.setNewData(dataList)
    }


    override fun getContext(): Context {
        return getMContext()
    }


    override fun getLayoutRes(): Int {
        return R.layout.activity_refund_apply_list
    }


    override fun onError() {}

    override fun onEmpty() {}


    override fun initLogic() {
        findViewById<TextView>(R.id.tv_title).text = "售后商品列表"
        refundApplyListAdapter = RefundApplyListAdapter()
        refundApplyListAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, i: Int) {
                when (view.id) {
                    R.id.tv_btn -> {
                        // Position i comes from the adapter, whose data is this same dataList, so
                        // the index lines up with the tapped row.
                        val bean = dataList[i]
                        // The opening rule matches the adapter's active button: rid 0, or rid
                        // above 0 with refund_status "-2" or "400". Any other status makes the tap
                        // do nothing.
                        if (bean.rid == 0) {
                            val it = Intent(getMContext(), UserAddOrderReturnActivity::class.java)
                            it.putExtra("bean", bean)
                            it.putExtra("jumptype", "1")
                            startActivity(it)
                        } else if (bean.rid > 0) {
                            when (bean.refund_status) {
                                "-2"  -> {
                                    val it = Intent(getMContext(), UserAddOrderReturnActivity::class.java)
                                    it.putExtra("bean", bean)
                                    it.putExtra("jumptype", "1")
                                    startActivity(it)
                                }
                                "400" -> {
                                    val it = Intent(getMContext(), UserAddOrderReturnActivity::class.java)
                                    it.putExtra("bean", bean)
                                    it.putExtra("jumptype", "1")
                                    startActivity(it)
                                }
                            }
                        }
                    }
                }
            }
        })
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(getMContext())
        findViewById<RecyclerView>(R.id.recycler_view).adapter = refundApplyListAdapter
        findViewById<RecyclerView>(R.id.recycler_view).clearFocus()
        findViewById<RecyclerView>(R.id.recycler_view).isFocusable = false
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.image_back).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.image_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                finish()
            }
        })
    }

    var order_id=""
    override fun processLogic() {
        if (intent.hasExtra("order_id")) {
            order_id = intent.getStringExtra("order_id")
            getData()
        }
    }

    override fun useImmersionBar(): Boolean {
        return false
    }

    override fun onResume() {
        super.onResume()
        getData()
    }

    fun getData() {
        getMPresenter().orderOrderItems(order_id)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
