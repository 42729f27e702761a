/*
 * Shows a paged list of vote entries and opens a vote's detail page when one is tapped. Intent
 * extras choose which presenter request getData uses and which store_id it sends. Refresh,
 * load-more, processLogic and onResume all go through getData, and every response lands in
 * onToupiaoActListSuccess. page is shared state: callers set it before getData, and the handler
 * reads it to decide whether to replace or append.
 */
package com.dorromex.yali.ui.user.index.activity.vote

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.ui.user.account.UserLoginActivity
import com.dorromex.yali.ui.user.index.activity.vote.detail.VoteDetailActivity
import com.dorromex.yali.util.PreferencesUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.user_activity_index_vote.*

class VoteActivity : BaseActivity<VoteContract.Presenter>(), VoteContract.View {
    override fun onEmpty() {
    }

    override fun onError() {
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun initLogic() {
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        tvTitle.text = "投票"
        findViewById<ImageView>(R.id.image_back).setOnClickListener {
            finish()
        }
        // Without a jumpType extra isMine stays empty, so getData uses userToupiaoList.
        if (intent.getStringExtra("jumpType") != null) {
            isMine = intent.getStringExtra("jumpType")
        }
        if (intent.getStringExtra("store_id") != null) {
            store_id = intent.getStringExtra("store_id")
        }
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                page++
                getData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                getData()
            }
        })

        // The RecyclerView itself never scrolls vertically; paging is driven by refresh_layout's
        // listener.
        recycler_view.layoutManager = object : LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        adapter = VoteAdapter()
        // Re-requests whatever page is current, keeping page unchanged.
        adapter.callback = object : VoteAdapter.AdapterCallBack {
            override fun onCallback() {
                getData()
            }
        }
        adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            if (TextUtils.isEmpty(PreferencesUtils.getString(mContext, "token", ""))) {
                val intent = Intent(this, UserLoginActivity::class.java)
                startActivity(intent)
                finish()
            } else {
                val intent = Intent(this, VoteDetailActivity::class.java)
                intent.putExtra("ac_id", dataList[position].id)
                startActivity(intent)
            }
        }
        adapter.bindToRecyclerView(recycler_view)
    }

    var isMine = ""
    fun getData() {
        // jumpType "0" selects toupiaoActList; any other value, including the default empty
        // string, selects userToupiaoList.
        if (isMine == "0") {
            getMPresenter().toupiaoActList(page, store_id)
        } else {
            getMPresenter().userToupiaoList(page, store_id)
        }
    }

    var store_id = ""

    override fun processLogic() {
        getData()
    }

    var page = 1
    val dataList = arrayListOf<VoteBean.ResultBean>()
    override fun onToupiaoActListSuccess(bean: VoteBean) {
        // Page 1 replaces the list and ends the refresh animation; later pages append.
        if (page == 1) {
            dataList.clear()
            refresh_layout.finishRefresh()
        }
        bean.result?.let {
            // Fewer than 10 results marks the end, e.g. 7 rows on page 3 disables further
            // load-more; exactly 10 keeps it enabled until a later page comes back short.
            if (bean.result!!.size < 10) {
                refresh_layout.finishLoadMoreWithNoMoreData()
            }
            dataList.addAll(
                    it
            )
            adapter.setNewData(dataList)
        }
        // Runs even when result is null, so the spinner stops and the empty state below reflects
        // whatever dataList already holds.
        refresh_layout.finishLoadMore()
        if (dataList.size > 0) {
            recycler_view.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        } else {
            recycler_view.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
        }
    }

    lateinit var adapter : VoteAdapter
    override fun setListener() {
    }

    override fun onResume() {
        super.onResume()
        // Reloads from the first page on every resume.
        page = 1
        getData()
    }

    // Each call builds and attaches a new VotePresenter, so every getData request goes through a
    // fresh instance.
    override fun getMPresenter(): VoteContract.Presenter {
        return VotePresenter().apply { attachView(this@VoteActivity) }
    }

    override fun getLayoutRes(): Int {
        return R.layout.user_activity_index_vote
    }
}
