/*
 * Shows a paged list of assistors for one activity, fetched through one of two presenter requests
 * chosen by the "jumpType" intent extra. initLogic reads the extras and the logged-in user id,
 * then wires pull-to-refresh and load-more to the matching request. processLogic sets the title
 * and asks for the first page, so it must run after initLogic has filled jumpType and ac_id.
 * Results come back through onFrontKanjiaAssistorSuccess, which fills dataList. Failures come back
 * through onError, which rolls the page number back.
 */
package com.dorromex.yali.ui.user.index.activity.help.detail.assistor

import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.util.LoginUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.user_activity_index_bargain.*

class HelpAssistorActivity : BaseActivity<HelpAssistorContract.Presenter>(),HelpAssistorContract.View {

    override fun onEmpty() {
    }

    override fun onError() {
        // A failed load-more undoes the page++ from onLoadMore, so the next attempt asks for the
        // same page again; for example, page 3 fails, page becomes 2, and the retry requests 3.
        // Page 1 is never lowered.
        if (page > 1){
            page--
        }
        // Both spinners are stopped because the failing call may have been either a refresh or a
        // load-more.
        refresh_layout.finishRefresh()
        refresh_layout.finishLoadMore()
    }

    override fun getMPresenter(): HelpAssistorContract.Presenter {
        val presenter = HelpAssistorPresenter()
        presenter.attachView(this)
        return presenter
    }

    override fun getLayoutRes()= R.layout.user_activity_index_bargain

    override fun getContext()= mContext

    lateinit var adapter: HelpAssistorAdapter

    /**
     * 列表数据
     */
    val dataList = arrayListOf<HelpAssistorBean>()
    /**
     * 当前页码
     */
    var page = 1

    // ac_id and uid go with every request. Any jumpType other than "bargain" or "help" sends no
    // request and leaves the title unset.
    var ac_id = ""
    var uid = ""
    var jumpType = ""

    override fun initLogic() {
        image_back.setOnClickListener {
            finish()
        }

        jumpType = intent.getStringExtra("jumpType")
        ac_id = intent.getStringExtra("ac_id")
        // A logged-in user is required here, because a null user throws at the `!!`.
        uid = LoginUtils.getUser()!!.id

        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page is raised before the request, so onError must lower it if the load
                // fails.
                page++
                when(jumpType){
                    "bargain"->mPresenter.frontKanjiaAssistor(ac_id,uid,page)
                    "help"->mPresenter.frontZhuliAssistor(ac_id,uid,page)
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Resetting to page 1 makes the success handler clear the old rows before adding
                // the new ones.
                page= 1
                when(jumpType){
                    "bargain"->mPresenter.frontKanjiaAssistor(ac_id,uid,page)
                    "help"->mPresenter.frontZhuliAssistor(ac_id,uid,page)
                }
            }
        })

        // The layout manager reports that it cannot scroll vertically, so the RecyclerView never
        // scrolls its rows by itself.
        recycler_view.layoutManager = object : LinearLayoutManager(this,VERTICAL,false){
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        adapter = HelpAssistorAdapter()
        adapter.bindToRecyclerView(recycler_view)
    }

    override fun processLogic() {
        when(jumpType){
            "bargain"->{
                tv_title.text = "砍价帮帮团"
                mPresenter.frontKanjiaAssistor(ac_id,uid,page)
            }
            "help"->{
                tv_title.text = "助力帮帮团"
                mPresenter.frontZhuliAssistor(ac_id,uid,page)
            }
        }
    }

    override fun setListener() {
    }

    override fun onFrontKanjiaAssistorSuccess(bean: HelpAssistorListBean){
        // Page 1 means a fresh load, so earlier rows are dropped and the pull-to-refresh spinner
        // is closed.
        if (page == 1){
            dataList.clear()
            refresh_layout.finishRefresh()
        }
        if (bean.result != null){
            // A page shorter than 10 rows counts as the last one; for example, page 2 returning 7
            // rows stops further load-more.
            if (bean.result!!.size < 10){
                refresh_layout.finishLoadMoreWithNoMoreData()
            }
            dataList.addAll(bean.result!!)
            // The adapter is handed dataList itself, which already holds every page loaded so far.
            adapter.setNewData(dataList)
        }
        refresh_layout.finishLoadMore()
        // The empty layout replaces the list whenever no rows have accumulated, including after a
        // refresh that returns nothing.
        if (dataList.size > 0){
            recycler_view.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        }else{
            recycler_view.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
        }
    }


}
