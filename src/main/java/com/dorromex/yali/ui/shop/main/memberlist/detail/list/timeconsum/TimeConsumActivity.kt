/*
 * Shows one member's time-card list, fetched page by page, with pull-to-refresh, load-more and a
 * header for the member. Each load goes through mPresenter.membercard with uid, name and the page
 * counter p. The reply comes back in onMembercardSuccess, which merges rows into data and fills
 * the header. processLogic fills uid from the intent; refresh and resume reset p to 1 and
 * load-more increments it. Tapping a row opens the detail screen with that card's id and the
 * member uid.
 */
package com.dorromex.yali.ui.shop.main.memberlist.detail.list.timeconsum

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.ui.shop.main.memberlist.detail.list.timeconsum.timeconsumdetail.TimeConsumDetailActivity
import com.dorromex.yali.util.ImageLoader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_time_consum.*

class TimeConsumActivity : BaseActivity<TimeConsumContract.Presenter>(), TimeConsumContract.View {
    override fun getMPresenter(): TimeConsumContract.Presenter {
        val presenter = TimeConsumPresenter()
        presenter.attachView(this)
        return presenter
    }

    var adapter: TimeConsumAdapter? = null

    var typeId: Int = 0
    /*会员id*/
    var uid = ""
    // Page number sent with each request. onMembercardSuccess treats p == 1 as a fresh list and
    // clears the earlier rows.
    var p = 1
    // Every loaded page is added to this list, and the same list is handed to setNewData after
    // each page, so row positions index into it.
    val data = ArrayList<TimeConsumBean.ResultBean>()
    var name: String = ""
    var index = 1

    override fun initLogic() {

        image_back.setOnClickListener {
            finish()
        }
        tv_title.text="会员次卡列表"

        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Advanced before the request, so after page 1 the next load-more sends p = 2.
                p++
                mPresenter.membercard(uid, name, p)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter.membercard(uid, name, p)
            }
        })
        recyclerView.layoutManager = object : LinearLayoutManager(this, RecyclerView.VERTICAL, false) {
            // The RecyclerView never scrolls vertically by itself.
            override fun canScrollVertically(): Boolean = false
        }
        adapter = TimeConsumAdapter()
        adapter?.bindToRecyclerView(recyclerView)
        adapter!!.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
            val intent = Intent(mContext, TimeConsumDetailActivity::class.java)
            // position indexes data, which is the list the adapter was given.
            intent.putExtra("id", data[position].id)
            intent.putExtra("uid", uid)
            startActivity(intent)
        }

    }


    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from the detail screen, and reloads the
        // list from page 1.
        p = 1
        mPresenter.membercard(uid, name, p)
    }

    override fun onError() {

    }

    override fun getContext(): Context = mContext

    override fun processLogic() {
        // Key "uid" holds the member whose cards are listed.
        uid = intent.getStringExtra("uid")
    }

    override fun onEmpty() {

    }

    override fun setListener() {

    }

    override fun getLayoutRes(): Int = R.layout.activity_time_consum

    override fun onMembercardSuccess(bean: TimeConsumBean) {
        // A first-page reply, from refresh or resume, replaces the rows rather than adding to
        // them.
        if (p == 1) {
            data.clear()
            refresh_layout.finishRefresh()
        }
        if (bean.result != null) {
            // A page with fewer than 10 rows ends load-more. For example, 7 rows on page 2 mean no
            // page 3 is requested.
            if (bean.result!!.size < 10) {
                refresh_layout.finishLoadMoreWithNoMoreData()
            }
            data.addAll(bean.result!!)
            adapter?.setNewData(data)
        }
        refresh_layout.finishLoadMore()
        // Shows the empty layout only when no page has added any row.
        if (data.size > 0) {
            recyclerView.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        } else {
            recyclerView.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
        }
        tv_count.text = bean.count
        tv_count_num.text = bean.count
        // bean.member must be present, because !! throws when it is null.
        tv_name.text = bean.member!!.username
        ImageLoader.loadHead(mContext, head_pic, bean.member!!.head_pic)


    }


}
