/*
 * Lists the users who joined a vote activity as a two-column grid, paged with pull-to-refresh and
 * load-more. initLogic reads ac_id from the intent and wires the refresh listeners, which set the
 * shared page counter p and ask the presenter for that page; onResume does the same for page 1.
 * The presenter calls back into onJoinUsersSuccess, which merges the page into data and toggles
 * the empty view, and tapping a cell opens JoinDetailActivity.
 */
package com.dorromex.yali.ui.user.index.activity.vote.detail.list

import android.content.Context
import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.view.View

import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.ui.user.index.activity.vote.detail.JoinUserBean
import com.dorromex.yali.ui.user.index.activity.vote.detail.VoteJoinUserAdapter
import com.dorromex.yali.ui.user.index.activity.vote.detail.joindetail.JoinDetailActivity
import com.dorromex.yali.util.GridSpacingItemDecoration
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.user_activity_join_list.*

class JoinListActivity : BaseActivity<JoinListContract.Presenter>(), JoinListContract.View {

    // Page last requested; onJoinUsersSuccess treats 1 as a fresh load that replaces the list.
    private var p = 1
    lateinit var adapter: VoteJoinUserAdapter
    // Rows accumulated across pages; item clicks index into it by adapter position, so it must
    // match what the adapter shows.
    private var data: ArrayList<JoinUserBean.ResultBean> = ArrayList<JoinUserBean.ResultBean>()
    var ac_id:String = ""

    override fun processLogic() {
    }

    override fun onJoinUsersSuccess(bean: JoinUserBean) {
        // Page 1 replaces everything, e.g. a refresh after three pages of 10 drops those 30 rows
        // before adding the new ones.
        if (p == 1) {
            data.clear()
            refresh_layout.finishRefresh()
        }
        // a page with fewer than 10 entries is the last one
        if (bean.result!!.size < 10) {
            refresh_layout.finishLoadMoreWithNoMoreData()
        }
        data.addAll(bean.result!!)
        adapter.setNewData(data)
        refresh_layout.finishLoadMore()
        // Checks the accumulated total, not this page, so an empty later page still leaves the
        // grid visible.
        if (data.size > 0) {
            recycler_view.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        } else {
            recycler_view.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
        }
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun setListener() {

    }

    override fun initLogic() {

        tv_title.setText("参与投票")
        image_back.setOnClickListener { finish() }
        // Without the extra, ac_id stays the empty string.
        if (intent.getStringExtra("ac_id") != null) {
            ac_id = intent.getStringExtra("ac_id")
        }
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Incremented before the request, so the server gets the next page number.
                p++;
                mPresenter.joinUsers(ac_id, p)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1;
                mPresenter.joinUsers(ac_id, p)
            }
        })
        adapter = VoteJoinUserAdapter()
        adapter.setOnItemClickListener { adapter, view, position ->
            var intent = Intent(mContext, JoinDetailActivity::class.java)
            intent.putExtra("uid",data[position].uid)
            intent.putExtra("ac_id",ac_id)
            startActivity(intent)
        }
        recycler_view.layoutManager = GridLayoutManager(mContext, 2)
        recycler_view.addItemDecoration(GridSpacingItemDecoration(2, 25, true));
        recycler_view.adapter = adapter
        recycler_view.clearFocus()
        recycler_view.isFocusable = false

    }

    override fun onEmpty() {
    }

    override fun onError() {
    }

    override fun getLayoutRes(): Int {
       return R.layout.user_activity_join_list
    }

    // The presenter is attached to this view so its results reach onJoinUsersSuccess.
    override fun getMPresenter(): JoinListContract.Presenter {
        val presenter = JoinListPresenter()
        presenter.attachView(this)
        return presenter
    }

    // Reloads from page 1 each time the screen comes to the foreground, replacing any pages
    // already loaded.
    override fun onResume() {
        super.onResume()
        p = 1
        mPresenter.joinUsers(ac_id, p)
    }
}
