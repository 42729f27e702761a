/*
 * Shows a paged list of seckill items, with pull-to-refresh and load-more, through
 * UserSeckillAdapter. Refresh, load-more, resume and the adapter's countdown-end callback all set
 * `page` and then call mPresenter.indexSekill(page). Results come back in onIndexSekillSuccess,
 * which reads the same `page` to decide whether to replace or extend `data`. `data` is the single
 * list that the adapter displays and that the click handler indexes by position.
 */
package com.dorromex.yali.ui.user.index.activity.spike

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.ui.user.index.activity.spike.productdetail.SpikeProductDetailActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.user_activity_seckill.*

class UserSeckillActivity : BaseActivity<UserSeckillContract.Presenter>(), UserSeckillContract.View {


    // Starts at 1. Refresh, resume and countdown end reset it to 1, while load-more increments it
    // before requesting.
    private var page = 1
    lateinit var adapter: UserSeckillAdapter
    // Rows accumulated across pages. The click handler reads `data[position]`, so this list must
    // stay the same list the adapter shows.
    private var data = ArrayList<UserSeckillBean>()

    override fun setListener() {
    }

    override fun getMPresenter(): UserSeckillContract.Presenter
        = UserSeckillPresenter().apply { attachView(this@UserSeckillActivity) }

    override fun initLogic() {
        tv_title.text = "秒杀"
        image_back.setOnClickListener { finish() }

        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                mPresenter.indexSekill(page)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Incremented before the request, so after page 1 has loaded, a load-more asks for
                // page 2.
                page++
                mPresenter.indexSekill(page)
            }
        })

        adapter = UserSeckillAdapter()
        adapter.callback = object : UserSeckillAdapter.AdapterCallBack {
            override fun onCallback() {
                // When a countdown reaches zero, the list is reloaded from page 1 so the row's
                // status and times come from the server again.
                page = 1
                mPresenter.indexSekill(page)
            }
        }
        adapter.setOnItemClickListener { adapter, view, position ->
            if (data[position].ac_status == "1") {
                if (data[position].remain_time == 0L) {
                    showToast("该活动已结束")
                } else {
                    // The detail screen receives only item_id and ac_id as extras.
                    var intent = Intent(mContext, SpikeProductDetailActivity::class.java)
                    intent.putExtra("item_id",data[position].item_id)
                    intent.putExtra("ac_id",data[position].ac_id)
                    startActivity(intent)

                }
            } else {
                showToast("该活动暂未开始")
            }
        }
        recycler_view.layoutManager = LinearLayoutManager(mContext)
        recycler_view.adapter = adapter
        recycler_view.clearFocus()
        // Keeps the list from taking focus after it is attached.
        recycler_view.isFocusable = false
    }

    override fun processLogic() {
    }

    override fun getLayoutRes(): Int = R.layout.user_activity_seckill

    override fun onEmpty() {
    }

    override fun onError() {

    }

    override fun onResume() {
        super.onResume()
        // Loads page 1 on every resume, including the first display, since processLogic loads
        // nothing.
        page = 1
        mPresenter.indexSekill(page)
    }


    override fun onIndexSekillSuccess(list: List<UserSeckillBean>) {
        // A page-1 response replaces the old rows and stops the refresh animation; later pages
        // append.
        if (page == 1) {
            data.clear()
            refresh_layout.finishRefresh()
        }
        // A page with fewer than 10 rows disables further loading. For example, a page 3 with 7
        // rows ends load-more.
        if (list.size < 10) {
            refresh_layout.finishLoadMoreWithNoMoreData()
        }
        data.addAll(list)
        // Hands the adapter the whole accumulated list, not just the new page.
        adapter.setNewData(data)
        refresh_layout.finishLoadMore()

        // The empty layout shows only when no rows exist after the merge.
        if (data.size > 0) {
            recycler_view.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        } else {
            recycler_view.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE

        }
    }

    override fun getContext(): Context = mContext
}
