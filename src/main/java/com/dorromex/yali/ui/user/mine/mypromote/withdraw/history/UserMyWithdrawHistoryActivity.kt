/*
 * Shows the user's withdrawal records as a paged list with pull-to-refresh and load-more. A page
 * counter `p` is shared by the refresh listener, the load-more listener, `onResume` and the
 * success callback. Each of them asks the presenter for page `p`. The presenter answers through
 * `onWithdrawRecordSuccess`, which appends the rows to `data` and toggles between the list and the
 * empty layout. Page 1 always replaces what was shown, while later pages add to it.
 */
package com.dorromex.yali.ui.user.mine.mypromote.withdraw.history

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.user_activity_my_integral.*

class UserMyWithdrawHistoryActivity : BaseActivity<UserMyWithdrawHistoryContract.Presenter>(), UserMyWithdrawHistoryContract.View {
    // Page 1 clears `data` before adding, so a refresh never duplicates rows. A page shorter than
    // 10 rows, for example 7, disables further load-more. A null result adds nothing but still
    // updates the empty-view state.
    override fun onWithdrawRecordSuccess(bean: UserMyWithdrawHistoryBean) {
        if (p == 1) {
            data.clear()
            refresh_layout.finishRefresh()
        }
        if (bean.result != null) {
            if (bean.result!!.size < 10) {
                refresh_layout.finishLoadMoreWithNoMoreData()
            }
            data.addAll(bean.result!!)
            adapter.setNewData(data)
        }
        refresh_layout.finishLoadMore()
        if (data.size > 0) {
            recycler_view.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        } else {
            recycler_view.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
        }
    }

    override fun getContext(): Context = mContext

    override fun onError() {
    }

    override fun onEmpty() {
    }


    override fun getLayoutRes(): Int = R.layout.user_activity_my_integral

    override fun processLogic() {

    }

    // Current page number. It is reset to 1 by refresh and resume, and raised by load-more.
    private var p = 1

    override fun initLogic() {
        tv_title.text = "提现账单"
        image_back.setOnClickListener { finish() }
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The next page number is sent to the presenter. The success callback appends to
                // the existing rows because `p` is no longer 1.
                p += 1
                mPresenter.withdrawRecord(p)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter.withdrawRecord(p)
            }
        })
        adapter = UserMyWithdrawHistoryAdapter()
        adapter.setOnItemClickListener { adapter, view, position ->

        }
        recycler_view.layoutManager = LinearLayoutManager(mContext)
        recycler_view.adapter = adapter
        recycler_view.clearFocus()
        recycler_view.isFocusable = false
    }

    override fun setListener() {
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first display, and reloads the list from page 1.
        p = 1
        mPresenter.withdrawRecord(p)
    }

    override fun getMPresenter(): UserMyWithdrawHistoryContract.Presenter {
        val mPresenter = UserMyWithdrawHistoryPresenter()
        mPresenter.attachView(this)
        return mPresenter
    }

    // Assigned in `initLogic`. The same `data` list is handed to it after every page, so it holds
    // all rows loaded so far.
    lateinit var adapter: UserMyWithdrawHistoryAdapter
    private val data = ArrayList<UserMyWithdrawHistoryBean.ResultBean>()

}
