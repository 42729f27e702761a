/*
 * Shows a paged list of balance detail records for one tab and one store. `getInstance` puts the
 * tab index and store id into the arguments, and `initAll` reads them back and turns the tab into
 * a status string. `initAll` also wires pull-to-refresh and load-more to the presenter. `onResume`
 * and refresh reset the page to 1, while load-more raises it. The presenter then calls
 * `onUserfinancialSuccess`, which clears the list on page 1, appends new results and switches
 * between the list and the empty layout.
 */
package com.dorromex.yali.ui.user.mine.mybalance.balancedetail.balancedetailfragment

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.dorromex.yali.R
import com.dorromex.yali.base.BaseLazyFragment
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.user_fragment_balance_detail.*

class UserBalanceDetailItemFragment : BaseLazyFragment<UserBalanceDetailItemContract.Present>(), UserBalanceDetailItemContract.View {
    private var mNowTab = 0
    var status = "0"
    private var store_id = "0"
    private var p = 1
    private val data = ArrayList<UserBalanceDetailItemBean.ResultBean>()
    lateinit var adapter: UserBalanceDetailItemAdapter

    override fun getMPresenter(): UserBalanceDetailItemContract.Present {
        val presenter = UserBalanceDetailItemPresenter()
        presenter.attachView(this)
        return presenter
    }

    override fun loadData(isFirstLoad: Boolean) {

    }

    override fun getLayoutRes(): Int {
        return R.layout.user_fragment_balance_detail
    }

    override fun processLogic() {
    }

    override fun initAll() {
        // Needs the arguments made by `getInstance`, since the `!!` throws when they are absent.
        mNowTab = arguments!!.getInt("tab")
        store_id = arguments!!.getString("store_id")
        // Tabs 0 to 2 map to the same digit as a string, and any other tab keeps the default "0".
        when (mNowTab) {
            0 -> status = "0"
            1 -> status = "1"
            2 -> status = "2"
        }
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                p = 1
                mPresenter.userfinancial(p, store_id, status)
            }

            override fun onLoadMore(refreshlayout: RefreshLayout) {
                // The page number goes up before the request is sent, so the request asks for the
                // next page.
                p++
                mPresenter.userfinancial(p, store_id, status)
            }

        })
        adapter = UserBalanceDetailItemAdapter()
        // Set after the `when` above, so the adapter gets the status already mapped from the tab.
        adapter.status = status
        adapter.setOnItemClickListener { adapter, view, position ->

        }
        // 子条目点击
        adapter.setOnItemChildClickListener { adapter, view, position ->

        }
        recycler_view.layoutManager = LinearLayoutManager(activity)
        recycler_view.adapter = adapter
        recycler_view.clearFocus()
        recycler_view.isFocusable = false
    }

    override fun setListener() {
    }

    override fun onUserfinancialSuccess(bean: UserBalanceDetailItemBean) {
        // Page 1 means a fresh load from resume or refresh, so the old rows are dropped rather
        // than added to.
        if (p == 1) {
            data.clear()
            refresh_layout.finishRefresh()
        }
        bean.result?.let {
            // Fewer than 10 rows is read as the last page. For example, 7 rows on page 3 turns off
            // further load-more.
            if (it.size < 10) {
                refresh_layout.finishLoadMoreWithNoMoreData()
            }
            data.addAll(it)
            // The whole accumulated list is handed over on every page, not just the new rows.
            adapter.setNewData(data)
        }
        // Runs even when `result` is null, so the load-more spinner still stops.
        refresh_layout.finishLoadMore()
        // The empty layout shows when no rows have built up, for example when page 1 returns zero
        // items.
        if (data.size > 0) {
            recycler_view.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        } else {
            recycler_view.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
        }
    }

    override fun onError() {
    }

    override fun onResume() {
        super.onResume()
        // Reloads page 1 on every resume. This is also how the first page loads, since loadData
        // does nothing.
        p = 1
        mPresenter.userfinancial(p, store_id, status)
    }

    override fun onEmpty() {
    }

    override fun getContext(): Context {
        return mContext
    }


    companion object {
        /**
         * Stores `tab` and `store_id` under the keys that `initAll` reads.
         */
        fun getInstance(tab: Int, store_id: String): UserBalanceDetailItemFragment {
            val fragment = UserBalanceDetailItemFragment()
            val bundle = Bundle()
            bundle.putInt("tab", tab)
            bundle.putString("store_id", store_id)
            fragment.arguments = bundle
            return fragment
        }
    }
}
