/*
 * Shows recharge log entries as a paged list with pull-to-refresh and load-more. Refresh and
 * onResume set page p to 1, and load-more increments it before each presenter request.
 * onRechargeLogSuccess then replaces the rows when p is 1 or appends them otherwise, and switches
 * between the list and the empty view.
 */
package com.dorromex.yali.ui.shop.main.storebill.recharge.balance

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseLazyFragment
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_balance_2.*

class BalanceRechargeFragment :BaseLazyFragment<BalanceContract.Present>(),BalanceContract.View{

    override fun getLayoutRes(): Int {
        return R.layout.fragment_balance_2
    }

    // Builds a new BalancePresenter attached to this fragment on each call, so every refresh,
    // load-more and resume request goes through a fresh instance.
    override fun getMPresenter(): BalanceContract.Present {
        val balancePresenter = BalancePresenter()
        balancePresenter.attachView(this)
        return balancePresenter
    }

    override fun getContext(): Context {
        return mContext
    }
    // Sent unchanged with every request, because nothing in this class reassigns it.
    var type :String = "1"

    override fun initAll() {

        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Because p is now above 1, the response is appended instead of replacing the
                // list.
                p++
                getMPresenter().rechargelog(type,p)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                getMPresenter().rechargelog(type,p)
            }

        })
        adapter = BalanceAdapter()
        adapter.setOnItemClickListener(object :BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {

            }

        })
        recycler_view.layoutManager = LinearLayoutManager(activity)
        recycler_view.adapter = adapter
        recycler_view.clearFocus()
        recycler_view.isFocusable = false
    }
    private var p: Int = 1

    lateinit var adapter: BalanceAdapter

    // Rows accumulated across pages; the adapter is handed this same list after each response.
    private val data =ArrayList<BalanceBean.ResultBean>()

    // Example: page 1 returns 10 rows, so data holds 10 and load-more stays open. Page 2 returns
    // 4, and since 4 < 10 load-more ends with data holding 14.
    override fun onRechargeLogSuccess(success: BalanceBean) {
        if (p == 1) {
            data.clear()
            refresh_layout.finishRefresh()
        }
        if (success.result != null) {
            // a page with fewer than 10 entries is the last one
            if (success.result!!.size < 10){
                refresh_layout.finishLoadMoreWithNoMoreData()
            }
            data.addAll(success.result!!)
            adapter.setNewData(data)
        }
        // Runs after every response, including a null result, so a pending load-more stops either
        // way.
        refresh_layout.finishLoadMore()
        if (data.size > 0) {
            recycler_view.visibility = View.VISIBLE
            ll_zanwu.visibility = View.GONE
        } else {
            recycler_view.visibility = View.GONE
            ll_zanwu.visibility = View.VISIBLE
        }
        tv_count.text = success.count
    }

    override fun onResume() {
        super.onResume()
        // Reloads from page 1 on every resume, replacing the accumulated rows.
        p = 1
        getMPresenter().rechargelog(type, p)
    }

    override fun onError() {

    }

    override fun loadData(refresh: Boolean) {
    }

    override fun setListener() {
    }

    override fun onEmpty() {
    }

    override fun processLogic() {
    }

}
