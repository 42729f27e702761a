/*
 * Shows a store's paged list of log entries, fetched through the presenter and merged into a local
 * list. initLogic wires pull-to-refresh and load-more to the page counter p, onResume requests
 * page one, and onUserTicketLogSuccess merges each page into data and switches between the list
 * and the empty layout. The callback reads p to decide whether to clear, so p must still hold the
 * page that was requested.
 */
package com.dorromex.yali.ui.user.mine.myintegral.myintegraldetail

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.user_activity_my_integral.*

class UserMyIntegralDetailActivity : BaseActivity<UserMyIntegralDetailContract.Presenter>(), UserMyIntegralDetailContract.View {
    // Page number sent with each request; starts at 1, raised by load-more, reset by refresh and
    // resume.
    private var p=1
    lateinit var adapter:UserMyIntegralDetailAdapter
    var store_id:String=""
    // Rows gathered across pages, handed to the adapter after each response.
    private val data=ArrayList<UserMyIntegralDetailBean>()

    override fun getContext(): Context {
        return mContext
    }

    override fun onEmpty() {

    }

    override fun onError() {

    }

    override fun processLogic() {

    }

    override fun setListener() {

    }

    override fun initLogic() {
        tv_title.text="我的积分明细"
        image_back.setOnClickListener {
            finish()
        }
        // Sent with every page request.
        store_id=intent.getStringExtra("store_id")
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                p++
                mPresenter.UserTicketLog(p,store_id)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p=1
                mPresenter.UserTicketLog(p,store_id)
            }
        })
        adapter= UserMyIntegralDetailAdapter()
        adapter.setOnItemClickListener { adapter, view, position ->

        }
        adapter.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
        }
        recycler_view.layoutManager=LinearLayoutManager(mContext)
        recycler_view.adapter=adapter

        recycler_view.clearFocus()
        recycler_view.isFocusable=false
    }

    override fun onResume() {
        super.onResume()
        // Reloads from page 1, so this runs on first show and again on every return to the
        // screen, replacing the list.
        p=1
        mPresenter.UserTicketLog(p,store_id)
    }

    override fun getMPresenter(): UserMyIntegralDetailContract.Presenter {
        return UserMyIntegralDetailPresenter().apply { attachView(this@UserMyIntegralDetailActivity) }
    }

    override fun getLayoutRes(): Int {
        return R.layout.user_activity_my_integral
    }


    override fun onUserTicketLogSuccess(list: List<UserMyIntegralDetailBean>) {
        // Only a page-one result clears old rows and ends the refresh animation; a page-two result
        // is appended.
        if (p==1){
            data.clear()
            refresh_layout.finishRefresh()
        }
        // A page shorter than 10 rows is taken as the last, so 7 rows disables further load-more.
        if (list.size<10){
            refresh_layout.finishLoadMoreWithNoMoreData()
        }
        data.addAll(list)
        adapter.setNewData(data)
        refresh_layout.finishLoadMore()
        // An empty merged list, for example page one returning nothing, shows the empty layout
        // instead.
        if (data.size>0){
            recycler_view.visibility=View.VISIBLE
            layout_empty.visibility=View.GONE
        }else{
            recycler_view.visibility=View.GONE
            layout_empty.visibility=View.VISIBLE
        }
    }


}
