/*
 * Shows the time card records in a paged list with pull to refresh and load more. The page number
 * p is shared state. Refresh and onResume reset it to 1 and load more increments it.
 * onCardAddcordSuccess reads p to decide whether to replace the list or append to it.
 */
package com.dorromex.yali.ui.shop.main.storebill.recharge.timecard

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseLazyFragment
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_time_card.*

class TimeCardRechargeFragment : BaseLazyFragment<TimecardContract.Present>(), TimecardContract.View {

    private val data = arrayListOf<TimeCardBean.ResultBean>()
    // Last page requested, counted from 1.
    private var p = 1
    lateinit var adapter: TimeCardAdapter


    override fun getLayoutRes(): Int {
        return R.layout.fragment_time_card
    }

    override fun initAll() {
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                p++
                mPresenter.cardAddcord(p)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter.cardAddcord(p)
            }

        })
        adapter = TimeCardAdapter()
        adapter.setOnItemClickListener { _, _, _ ->
        }

        recycler_view.layoutManager = LinearLayoutManager(activity)
        recycler_view.adapter = adapter
        recycler_view.clearFocus()
        recycler_view.isFocusable = false

    }

    override fun onResume() {
        super.onResume()
        // Reloads from page 1 every time the fragment resumes.
        p = 1
        mPresenter.cardAddcord(p)
    }

    override fun getContext(): Context {
        return mContext!!
    }

    // Builds a new presenter and attaches this fragment as its view each time the base class asks
    // for one.
    override fun getMPresenter(): TimecardContract.Present {
        val presenter = TimeCardPresenter()
        presenter.attachView(this)
        return presenter
    }

    override fun onCardAddcordSuccess(bean: TimeCardBean) {
        // Page 1 is a fresh load, so earlier rows are dropped and the refresh spinner stops before
        // the new rows are added.
        if (p == 1) {
            data.clear()
            refresh_layout.finishRefresh()
        }

        if (bean.result != null) {
            // A page with fewer than 10 rows counts as the last one. For example, 7 rows on page 3
            // turns off further load more.
            if (bean.result!!.size < 10) {
                refresh_layout.finishLoadMoreWithNoMoreData()
            }
            data.addAll(bean.result!!)
            // The adapter receives the accumulated list, so it shows rows from every page loaded
            // since the last reset.
            adapter.setNewData(data)
        }

        refresh_layout.finishLoadMore()

        // The ll_zanwu placeholder is shown only when no loaded page has produced any rows.
        if (data.size > 0) {
            recycler_view.visibility = View.VISIBLE
            ll_zanwu.visibility = View.GONE
        } else {
            recycler_view.visibility = View.GONE
            ll_zanwu.visibility = View.VISIBLE
        }

        // The total comes straight from the latest response and does not depend on how many rows
        // have loaded.
        tv_count.text = bean.count


    }

    override fun loadData(isRefresh: Boolean) {
    }

    override fun onEmpty() {
    }

    override fun onError() {
    }

    override fun setListener() {
    }

    override fun processLogic() {
    }


}
