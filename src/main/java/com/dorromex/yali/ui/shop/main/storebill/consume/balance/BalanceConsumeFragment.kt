/*
 * Shows a paged list of consumption records with pull-to-refresh and load-more. Pages are
 * requested through the presenter's rechargelog with the fixed type and the page counter p.
 * Results arrive in onRechargeLogSuccess, which clears or extends the shared data list and hands
 * it to the adapter. Resume and refresh set p to 1, so the next result replaces the list.
 * Load-more increments p, so its result is appended.
 */
package com.dorromex.yali.ui.shop.main.storebill.consume.balance

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseLazyFragment
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_balance_2.*

class BalanceConsumeFragment : BaseLazyFragment<BalanceContract.Present>(), BalanceContract.View {

    // Sent unchanged as the type parameter of every page request.
    var type = "2"
    // The current 1-based page number. onRechargeLogSuccess reads it to choose between replacing
    // and appending, so it must be set before each request.
    private var p = 1
    // Accumulates every loaded page, and the same list is passed to the adapter on each update.
    private val data = ArrayList<BalanceBean.ResultBean>()
    lateinit var adapter: BalanceAdapter
    override fun getContext(): Context {
        return mContext
    }

    override fun loadData(isLazyLoaded: Boolean) {
    }

    override fun setListener() {
    }

    override fun processLogic() {
    }

    override fun initAll() {
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                // Going back to page 1 makes the success callback clear the old rows before adding
                // the new ones.
                p = 1
                mPresenter.rechargelog(type, p)
            }

            override fun onLoadMore(refreshlayout: RefreshLayout) {
                // Advancing the page makes the next result append to data instead of replacing it.
                p++
                mPresenter.rechargelog(type, p)
            }
        })
        adapter = BalanceAdapter()
        adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {

            }

        })
        recycler_view.layoutManager = LinearLayoutManager(activity)
        recycler_view.adapter = adapter
        // Clearing focus and making the list non-focusable keeps the RecyclerView from taking
        // focus when it is laid out.
        recycler_view.clearFocus()
        recycler_view.isFocusable = false
    }

    override fun onError() {
    }

    override fun onEmpty() {

    }

    override fun onResume() {
        super.onResume()
        // Each resume starts again from page 1, rebuilding the list.
        p = 1
        mPresenter.rechargelog(type, p)
    }


    override fun onRechargeLogSuccess(balanceBean: BalanceBean) {
        // A page-1 result starts a fresh list, for example after a resume or a pull-to-refresh,
        // and ends the refresh animation.
        if (p == 1) {
            data.clear()
            refresh_layout.finishRefresh()
        }
        balanceBean.result?.let {
            // A page with fewer than 10 rows is treated as the last one. If page 3 returns 7 rows,
            // load-more is switched off, while a full page of 10 keeps it on. A null result adds
            // nothing and leaves load-more as it was.
            if (it.size < 10) {
                refresh_layout.finishLoadMoreWithNoMoreData()
            }
            data.addAll(it)
            adapter.setNewData(data)
        }
        // Load-more is finished on every result, whatever the page.
        refresh_layout.finishLoadMore()
        // Toggles between the list and the ll_zanwu placeholder based on the total rows loaded so
        // far, not on the size of this page.
        if (data.size > 0) {
            recycler_view.visibility = View.VISIBLE
            ll_zanwu.visibility = View.GONE
        } else {
            recycler_view.visibility = View.GONE
            ll_zanwu.visibility = View.VISIBLE
        }
        tv_count.text = balanceBean.count

    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_balance_2
    }

    // Builds a new presenter and attaches this fragment, so the presenter's mView callbacks reach
    // this fragment.
    override fun getMPresenter(): BalanceContract.Present {
        val mPresenter = BalancePresenter()
        mPresenter.attachView(this)
        return mPresenter
    }
}
