/*
 * Shows the user's per-store balances as a paged list with pull-to-refresh and load-more. Each
 * refresh, load-more or resume sets the page counter p and asks the presenter for that page. The
 * answer comes back through onUserbalanceSuccess, which reads the same p to decide whether to
 * replace or extend dataList before handing it to the adapter. Tapping a row opens the detail
 * screen with that row's bean.
 */
package com.dorromex.yali.ui.user.mine.mybalance

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.ui.user.mine.mybalance.balancedetail.UserBalanceDetailActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.user_activity_my_balance.*

class UserMyBalanceActivity : BaseActivity<UserMyBalanceContract.Presenter>(), UserMyBalanceContract.View {

    // Holds every row loaded since the last page-1 response and is handed to the adapter after
    // each response.
    private var dataList = ArrayList<UserMyBalanceBean.ResultBean>()
    lateinit var adapter: UserMyBalanceAdapter
    // Last requested page; onUserbalanceSuccess reads it, so it must still equal the page of the
    // response being handled.
    private var p = 1

    override fun getLayoutRes(): Int {
        return R.layout.user_activity_my_balance
    }

    // Attaches this activity as the view before returning, so the presenter's callbacks reach
    // onUserbalanceSuccess.
    override fun getMPresenter(): UserMyBalanceContract.Presenter {
        val presenter = UserMyBalancePresenter()
        presenter.attachView(this)
        return presenter
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun processLogic() {

    }

    // Only wires up the title, back button, refresh listeners and list; it sends no request
    // itself.
    override fun initLogic() {
        tv_title.text = "我的余额"
        image_back.setOnClickListener { finish() }
        refresh_layout.setOnRefreshLoadMoreListener(object :OnRefreshLoadMoreListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Restarting at page 1 makes the response replace the list instead of appending to
                // it.
                p=1
                mPresenter.userbalance(p)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // After pages 1 and 2 were loaded, p becomes 3 and that page is appended.
                p++
                mPresenter.userbalance(p)
            }
        })
        adapter = UserMyBalanceAdapter()
        // Casts the tapped item back to ResultBean and passes it as a Serializable extra under the
        // key "bean".
        adapter.setOnItemClickListener { adapter, view, i ->
            var bean = adapter.data[i]as UserMyBalanceBean.ResultBean
            var intent = Intent()
            intent.setClass(mContext,UserBalanceDetailActivity().javaClass)
            intent.putExtra("bean",bean)
            startActivity(intent)
        }
        adapter.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { adapter, view, position -> }
        recycler_view.layoutManager = LinearLayoutManager(mContext)
        recycler_view.adapter = adapter
        recycler_view.clearFocus()
        recycler_view.isFocusable=false
    }

    override fun setListener() {

    }

    override fun onResume() {
        super.onResume()
        // Reloads from page 1 on every resume, which clears the list.
        p = 1
        mPresenter.userbalance(p)
    }

    override fun onEmpty() {

    }

    override fun onError() {

    }

    override fun onUserbalanceSuccess(bean: UserMyBalanceBean) {
        // Example: 10 rows are loaded and page 2 returns 4, so nothing is cleared, the list grows
        // to 14, and load-more is disabled because 4 is below 10.
        if (p == 1) {
            dataList.clear()
            refresh_layout.finishRefresh()
        }
        bean.result?.apply {
            if (bean.result!!.size < 10) {
                refresh_layout.finishLoadMoreWithNoMoreData()
            }
            dataList.addAll(this)
            adapter.setNewData(dataList)
        }
        // Runs even when result is null, so the load-more spinner still stops.
        refresh_layout.finishLoadMore()
        // The empty view shows only when no loaded page has produced a row.
        if (dataList.size > 0) {
            recycler_view.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        } else {
            recycler_view.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
        }
        // The figure comes from the response's count field, not from dataList.size.
        tv_count.text="("+bean.count+")"
    }


}
