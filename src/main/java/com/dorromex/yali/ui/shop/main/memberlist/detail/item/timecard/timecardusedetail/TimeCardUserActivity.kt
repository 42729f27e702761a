/*
 * Shows one member's paged usage history of a time card for the uid passed in the intent. Refresh
 * and load-more both change the shared page counter p and ask the presenter for that page. The
 * presenter calls back onGetCardLogSuccess, which uses p to decide whether to replace or extend
 * data. It then settles the refresh layout and switches between the list and the empty layout.
 */
package com.dorromex.yali.ui.shop.main.memberlist.detail.item.timecard.timecardusedetail

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_time_card_user.*

/**
 * 次卡使用明细
 */
class TimeCardUserActivity : BaseActivity<TimeCardUserContract.Presenter>(), TimeCardUserContract.View {

    public var adapter: TimeCardUserAdapter? = null
    public var typeId: Int = 0
    public var uid: String = ""
    // Page number sent with each request; onGetCardLogSuccess reads it again to tell a first page
    // from an appended one.
    public var p = 1
    val data = ArrayList<TimeCardUserBean.ResultBean>()
    var index = 1


    override fun initLogic() {
        tv_title.text = "使用明细"
        image_back.setOnClickListener { finish() }

        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // After pages 1 and 2 have loaded, this moves p to 3 before the request.
                p += 1
                getMPresenter().getCardLog(uid, p)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Resetting to 1 makes the callback clear the old rows instead of appending to
                // them.
                p = 1
                getMPresenter().getCardLog(uid, p)
            }
        })

        recycler_view.layoutManager = object : LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {

            override fun canScrollVertically(): Boolean {

                return false

            }

        }

        adapter = TimeCardUserAdapter()

        adapter?.bindToRecyclerView(recycler_view)

        adapter!!.setOnItemClickListener { adapter, view, position ->
        }
    }

    override fun processLogic() {
        // uid stays empty until this line, and every request, including those from the refresh
        // listeners, sends whatever uid holds.
        uid = intent.getStringExtra("uid")

        getMPresenter().getCardLog(uid, p)
    }

    override fun setListener() {
    }


    override fun getLayoutRes(): Int {
        return R.layout.activity_time_card_user;
    }

    // Each call builds a fresh presenter and attaches this view, so every request runs through its
    // own instance.
    override fun getMPresenter(): TimeCardUserContract.Presenter {
        val presenter = TimeCardUserPresenter()
        presenter.attachView(this)
        return presenter
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun onError() {
    }

    override fun onEmpty() {
    }

    override fun onGetCardLogSuccess(bean: TimeCardUserBean) {
        if (p == 1) {
            this.data.clear()
            refresh_layout.finishRefresh()
        }
        if (bean.result != null) {
            // A short page marks the end, e.g. 7 rows on page 3 stops further load-more.
            if (bean.result!!.size < 10) {
                refresh_layout.finishLoadMoreWithNoMoreData()
            }
            this.data.addAll(bean.result!!)
            adapter?.setNewData(this.data)
        }
        // Runs even when result is null, so the load-more spinner still stops.
        refresh_layout.finishLoadMore()

        // Visibility follows the whole accumulated list, not just the page that just arrived.
        if (this.data.size > 0) {
            recycler_view.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE

        } else {

            recycler_view.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
        }
    }

}
