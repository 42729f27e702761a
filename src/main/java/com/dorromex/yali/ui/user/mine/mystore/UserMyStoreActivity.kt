/*
 * Shows a paged list of stores, each with the user's balance and points. The presenter's
 * userbalance(p) fetches a page, and onUserbalanceSuccess takes the result: when p is 1 it
 * replaces the list, otherwise it appends, and then it switches between the list and the empty
 * layout. p is shared by the refresh listener, onResume and the callback, so the clear-or-append
 * choice follows the page that was requested last. Tapping a row opens UserStoreDetailActivity
 * with that row's store_id.
 */
package com.dorromex.yali.ui.user.mine.mystore

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.ui.user.mine.mystore.detail.UserStoreDetailActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.user_activity_my_store.*

class UserMyStoreActivity : BaseActivity<UserMyStoreContract.Presenter>(), UserMyStoreContract.View {

    // This is the page number, starting at 1. onResume resets it and requests page 1.
    private var p: Int = 1
    // The adapter is handed this same list through setNewData, and row clicks index into it by
    // position, so its order must match the rows shown.
    private var dataList = mutableListOf<UserMyStoreBean.ResultBean>()
    override fun getContext(): Context
        = mContext

    override fun getLayoutRes(): Int
        = R.layout.user_activity_my_store

    override fun processLogic() {
    }

    override fun initLogic() {
        tv_title.text = "会员与积分"
        image_back.setOnClickListener { finish() }

        // A refresh sets p back to 1. A load-more increments p before the request, so after page 2
        // it asks for page 3.
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                ++p
                mPresenter.userbalance(p)
            }

            override fun onRefresh(refreshlayout: RefreshLayout) {
                p = 1
                mPresenter.userbalance(p)
            }
        })

        // The lateinit adapter is assigned here, and onUserbalanceSuccess uses it later.
        adapter = UserMyStoreAdapter()
        adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                val intent = Intent()
                intent.setClass(mContext, UserStoreDetailActivity().javaClass)
                // The detail screen receives the store id under the extra key "store_id".
                intent.putExtra("store_id", dataList[position].store_id)
                startActivity(intent)
            }
        })
        adapter.setOnItemChildClickListener { _, _, _ -> }

        recycler_view.layoutManager = LinearLayoutManager(mContext)
        recycler_view.adapter = adapter
        //取消掉RecyclerView的默认焦点
        recycler_view.clearFocus()
        recycler_view.isFocusable = false
    }

    override fun setListener() {
    }

    override fun onResume() {
        super.onResume()
        // Each resume reloads from page 1, so coming back from the detail screen drops any pages
        // loaded earlier and starts the list again.
        p = 1
        mPresenter.userbalance(p)
    }

    override fun getMPresenter(): UserMyStoreContract.Presenter
        {
            val presenter = UserMyStorePresenter()
            presenter.attachView(this)
            return presenter
        }

    override fun onUserbalanceSuccess(bean: UserMyStoreBean) {
        // Page 1 clears the pages collected so far and ends the pull-to-refresh animation.
        if (p == 1) {
            dataList.clear()
            refresh_layout.finishRefresh()
        }
        bean.result?.let {
            // A page with fewer than 10 items is taken as the last one; for example, 7 items put
            // the layout into its no-more-data state, which stops further load-more calls.
            if (it.size < 10)
                refresh_layout.finishLoadMoreWithNoMoreData()
            // When result is null, this block is skipped: the list stays as it was and the
            // no-more-data state is not set.
            dataList.addAll(bean.result!!)
            adapter.setNewData(dataList)
        }
        // The load-more animation is ended after every response, whatever the page number.
        refresh_layout.finishLoadMore()

        if (dataList.size > 0) {
            recycler_view.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        } else {
            recycler_view.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
        }
    }

    // Errors and empty responses change nothing on screen.
    public override fun onError() {}
    public override fun onEmpty() {}

    lateinit var adapter: UserMyStoreAdapter

}
