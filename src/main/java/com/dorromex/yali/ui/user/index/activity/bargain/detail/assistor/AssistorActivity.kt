/*
 * Shows a paged list of assistors for one activity, fetched through AssistorPresenter using the
 * ac_id and jumpType extras and the logged-in user's id. A jumpType of "help" calls
 * frontZhuliAssistor and "bargain" calls frontKanjiaAssistor, and both results come back through
 * onFrontKanjiaAssistorSuccess. Refresh, load-more, the success handler and onError all share the
 * page field, which keeps the requested page in step with the rows the list shows.
 */
package com.dorromex.yali.ui.user.index.activity.bargain.detail.assistor

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.util.LoginUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.user_activity_index_bargain.*

/**
 * 助力/砍价帮帮团
 */
class AssistorActivity : BaseActivity<AssistorContract.Presenter>(), AssistorContract.View {

    lateinit var adapter: AssistorAdapter

    var ac_id = ""
    var uid = ""
    var jumpType = ""
    // Page number sent as p and counted from 1; page 1 means the list is rebuilt from scratch.
    var page = 1
    val dataList = ArrayList<AssistorBean>()

    override fun onEmpty() {
    }

    override fun onFrontKanjiaAssistorSuccess(bean: AssistorListBean) {
        // Page 1 replaces the rows and ends the refresh spinner; later pages append to what is
        // already shown.
        if (page == 1) {
            dataList.clear()
            refresh_layout.finishRefresh()
        }
        bean.result?.let {
            // A short page ends paging, so load-more stops: for example, 7 rows on page 2 marks no
            // more data.
            if (bean.result.size < 10) refresh_layout.finishLoadMoreWithNoMoreData()
            dataList.addAll(bean.result)
            adapter.setNewData(dataList)
        }
        refresh_layout.finishLoadMore()
        // Swaps between the list and the empty layout, based on the rows gathered so far rather
        // than on this page alone.
        if (dataList.size > 0) {
            recycler_view.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        } else {
            recycler_view.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
        }
    }

    override fun onError() {
        // Steps back a failed load-more so the next pull asks for the same page again: a failure
        // on page 3 leaves page at 2, and the next load-more requests 3.
        if (page > 1) {
            page--
        }
        refresh_layout.finishRefresh()
        refresh_layout.finishLoadMore()
    }

    override fun initLogic() {
        image_back.setOnClickListener { finish() }
        jumpType = intent.getStringExtra("jumpType")
        ac_id = intent.getStringExtra("ac_id")
        // Needs a logged-in user, because the !! throws when there is none.
        uid = LoginUtils.user!!.id

        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                when (jumpType) {
                    "help" -> mPresenter.frontZhuliAssistor(ac_id, uid, page)
                    "bargain" -> mPresenter.frontKanjiaAssistor(ac_id, uid, page)
                }
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                page++
                when (jumpType) {
                    "help" -> mPresenter.frontZhuliAssistor(ac_id, uid, page)
                    "bargain" -> mPresenter.frontKanjiaAssistor(ac_id, uid, page)
                }
            }
        })

        // Turns off the list's own vertical scrolling.
        recycler_view.layoutManager = object : LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        adapter = AssistorAdapter()
        adapter.bindToRecyclerView(recycler_view)
    }

    override fun setListener() {
    }

    override fun processLogic() {
        // Relies on jumpType, ac_id and uid being set in initLogic first; any other jumpType sends
        // no request and leaves the title unset.
        when (jumpType) {
            "help" -> {
                tv_title.text = "助力帮帮团"
                mPresenter.frontZhuliAssistor(ac_id, uid, page)
            }
            "bargain" -> {
                tv_title.text = "砍价帮帮团"
                mPresenter.frontKanjiaAssistor(ac_id, uid, page)
            }
        }
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun getLayoutRes(): Int {
        return R.layout.user_activity_index_bargain
    }

    override fun getMPresenter(): AssistorContract.Presenter {
        return AssistorPresenter().also { it.attachView(this) }
    }
}
