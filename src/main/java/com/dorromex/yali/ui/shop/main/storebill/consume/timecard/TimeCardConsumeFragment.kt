/*
 * Shows a paged list of time-card use records with pull-to-refresh and load-more. Each trigger
 * sets the page p and asks a presenter for that page. The reply arrives in onCardcordSuccess,
 * which resets the shared data list when p is 1, appends the new rows, and switches between the
 * list and the empty view. onResume restarts from page 1.
 */
package com.dorromex.yali.ui.shop.main.storebill.consume.timecard

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseLazyFragment
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_time_card.*

class TimeCardConsumeFragment : BaseLazyFragment<TimecardContract.Present>(), TimecardContract.View {
    lateinit var adapter: TimeCardAdapter

    override fun getMPresenter(): TimecardContract.Present {
        val present = TimeCardPresenter()
        present.attachView(this)
        return present
    }

    override fun initAll() {
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // p is advanced before the request so that onCardcordSuccess sees the page being
                // loaded. getMPresenter builds and attaches a new presenter on every call.
                p++
                getMPresenter().cardcord(p)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                getMPresenter().cardcord(p)
            }

        })
        adapter = TimeCardAdapter()
        adapter.setOnItemClickListener { adapter, view, position ->
        }
        recycler_view.layoutManager = LinearLayoutManager(activity)
        recycler_view.adapter = adapter
        recycler_view.clearFocus()
        recycler_view.isFocusable = false
    }

    override fun onError() {
    }

    override fun onEmpty() {

    }

    private var p = 1
    private val data = mutableListOf<TimeCardBean.ResultBean>()
    // Reloads from page 1 each time the fragment resumes.
    override fun onResume() {
        super.onResume()
        p = 1
        getMPresenter().cardcord(p)
    }
    override fun setListener() {
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_time_card
    }

    override fun processLogic() {
    }

    override fun loadData(isFirst: Boolean) {
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun onCardcordSuccess(bean: TimeCardBean) {
        // Only page 1 clears the list, so a refresh or resume replaces the rows while later pages
        // append to them.
        if (p == 1) {
            data.clear()
            refresh_layout.finishRefresh()
        }
        if (bean.result != null) {
            // A page with fewer than 10 records is treated as the last one. For example, 7 results
            // disable further load-more, while 10 leave it enabled.
            if (bean.result!!.size < 10) {
                refresh_layout.finishLoadMoreWithNoMoreData()
            }
            this.data.addAll(bean.result!!)
            adapter.setNewData(this.data)
        }
        refresh_layout.finishLoadMore()
        // The empty view is chosen from the accumulated list, not from the latest page alone.
        if (data.size > 0) {
            recycler_view.visibility = View.VISIBLE
            ll_zanwu.visibility = View.GONE
        } else {
            recycler_view.visibility = View.GONE
            ll_zanwu.visibility = View.VISIBLE
        }
        tv_count.text=bean.count
    }

}
