/*
 * Shows a list of FightBean entries that supports pull-to-refresh and load-more, and opens a
 * detail screen when an entry is tapped. Every fetch goes through mPresenter.indexJoinList(page),
 * and the result arrives later in onIndexJoinListSuccess. The page field is shared state: refresh,
 * countdown end and onResume reset it to 1, while load-more increments it. A reply replaces
 * dataList when page is 1 and is appended otherwise. The screen then shows either the list or the
 * empty layout.
 */
package com.dorromex.yali.ui.user.index.activity.fight

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.ui.user.index.activity.fight.productdetail.FightProductDetailActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.user_activity_index_fight.*

class FightActivity : BaseActivity<FightContract.Presenter>(), FightContract.View {
    var page = 1
    val dataList = arrayListOf<FightBean>()
    lateinit var adapter: FightAdapter
    override fun onIndexJoinListSuccess(list: List<FightBean>) {
        if (page == 1) {
            dataList.clear()
            refresh_layout.finishRefresh()
        }
        // A page with fewer than 10 entries is treated as the last one, so load-more is turned
        // off. For example, a first page of 7 entries ends paging at once.
        if (list.size < 10) {
            refresh_layout.finishLoadMoreWithNoMoreData()
        }
        dataList.addAll(list)
        // The adapter gets the same dataList instance on every reply, so it always shows the
        // cleared or appended list.
        adapter.setNewData(dataList)
        refresh_layout.finishLoadMore()
        if (dataList.size > 0) {
            recycler_view.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        } else {
            recycler_view.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
        }
    }

    override fun getContext() = mContext

    override fun onEmpty() {
    }

    override fun onError() {
    }


    override fun initLogic() {
        tv_title.text = "拼团"
        image_back.setOnClickListener {
            finish()
        }
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                mPresenter.indexJoinList(page)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                page++
                mPresenter.indexJoinList(page)
            }
        })
        // This layout manager turns off vertical scrolling, so the list itself never scrolls.
        recycler_view.layoutManager = object : LinearLayoutManager(this, VERTICAL, false) {
            override fun canScrollVertically() = false
        }
        adapter = FightAdapter()
        adapter.callback = object : FightAdapter.AdapterCallBack {
            // When a countdown ends, the list is requested again from the first page so status and
            // times come fresh from the server.
            override fun onCallback() {
                page = 1
                mPresenter.indexJoinList(page)
            }
        }
        adapter.setOnItemClickListener { adapter, view, position ->
            if (dataList[position].ac_status == "1") {
                if (dataList[position].remain_time == 0L) {
                    showToast("该活动已结束")
                } else {
                    var intent = Intent(mContext, FightProductDetailActivity::class.java)
                    // The detail screen receives the tapped entry's item_id and ac_id as extras.
                    intent.putExtra("item_id", dataList[position].item_id)
                    intent.putExtra("ac_id", dataList[position].ac_id)
                    startActivity(intent)
                }
            } else {
                showToast("该活动暂未开始")
            }
        }
        adapter.bindToRecyclerView(recycler_view)
    }

    override fun processLogic() {
        mPresenter.indexJoinList(page)
    }

    override fun getMPresenter(): FightContract.Presenter {
        // A new presenter is built and this activity is attached as its view before it is
        // returned.
        val p = FightPresenter()
        p.attachView(this)
        return p
    }

    override fun setListener() {
    }

    override fun getLayoutRes() = R.layout.user_activity_index_fight
    // The list is requested again from the first page each time the screen comes to the foreground.
    override fun onResume() {
        super.onResume()
        page = 1
        mPresenter.indexJoinList(page)
    }
}
