/*
 * Shows the items of one order as a list in which each item can be reviewed. processLogic reads
 * order_id from the launching intent, getData asks the presenter for that order's items, and
 * onOrderOrderItemsSuccess copies the result into dataList and hands it to the adapter. dataList
 * is shared by the adapter and the click handler, so a row position indexes the same item in both.
 * getData also runs on every onResume, so the list is requested again after returning from the
 * comment screen.
 */
package com.dorromex.yali.ui.user.mine.evaluate

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.ui.user.mine.order.orderfragment.addComment.UserAddCommentActivity


class EvaluateActivity : BaseActivity<EvaluateContract.Presenter>(), EvaluateContract.View {

    lateinit var evaluateListAdapter: EvaluateListAdapter
    /**
     * The same list instance is passed to setNewData, so the adapter renders exactly these items
     * in this order.
     */
    var dataList: ArrayList<OrderItemRefundBean> = ArrayList()
    /**
     * Stays empty until processLogic reads the extra; onResume sends whatever value it holds at
     * that moment.
     */
    var order_id = ""

    override fun getMPresenter(): EvaluateContract.Presenter {
        // Attaching this activity as the view is what routes the presenter's result back to
        // onOrderOrderItemsSuccess.
        return EvaluatePresenter().apply { attachView(this@EvaluateActivity) }
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_evaluate_list
    }

    override fun getContext(): Context {
        return getMContext()
    }

    override fun useImmersionBar(): Boolean {
        return false
    }

    override fun initLogic() {
        findViewById<TextView>(R.id.tv_title).text = "评价商品列表"
        evaluateListAdapter = EvaluateListAdapter()
        evaluateListAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                when (view.id) {
                    R.id.tv_btn ->
                        when (dataList[position].is_comment) {
                            0 -> {
                                val intent = Intent(getMContext(), UserAddCommentActivity::class.java)
                                // The bean is Serializable, so this resolves to the Serializable
                                // putExtra overload, which passes the whole item.
                                intent.putExtra("bean", dataList[position])
                                // Passed as the string "0", not an Int, so the receiver must read
                                // it as a String extra.
                                intent.putExtra("jumptype", "0")
                                startActivity(intent)
                            }
                            1 -> {

                            }
                        }

                }
            }

        })
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(getMContext())
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.adapter = evaluateListAdapter
        // Clearing focus and making the list non-focusable keeps it from holding focus when it is
        // first shown.
        recyclerView.clearFocus()
        recyclerView.isFocusable = false
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.image_back).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.image_back).setOnClickListener { finish() }
    }

    override fun processLogic() {
        if (intent.hasExtra("order_id")) {
            order_id = intent.getStringExtra("order_id")
            getData()
        }
    }

    override fun onResume() {
        super.onResume()
        // On first launch onResume runs after processLogic, so a request is sent from both places.
        getData()
    }

    fun getData() {
        mPresenter.orderOrderItems(order_id)
    }

    /**
     * An empty result clears dataList, which the adapter already holds, but setNewData is called
     * only when the list has items.
     */
    override fun onOrderOrderItemsSuccess(list: List<OrderItemRefundBean>) {
        dataList.clear()
        if (!list.isEmpty()) {
            dataList.addAll(list)
            evaluateListAdapter.setNewData(dataList)
        }
    }

    override fun onEmpty() {

    }

    override fun onError() {
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
