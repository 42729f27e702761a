/*
 * Shows a paged list in a RecyclerView with pull-to-refresh and load-more, and opens a detail
 * screen or the login screen when a row is tapped. initLogic reads the intent extras, wires the
 * refresh listeners and binds the adapter, and the success callback later writes into both. Each
 * request goes through getData to the presenter, which answers with onZhuliActListSuccess or
 * onError. The field page is shared by the refresh listeners, onResume, the success callback and
 * onError, so it decides whether a response replaces the list or is appended to it.
 */
package com.dorromex.yali.ui.user.index.activity.help

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.ui.user.account.UserLoginActivity
import com.dorromex.yali.ui.user.index.activity.help.detail.HelpDetailActivity
import com.dorromex.yali.util.PreferencesUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.user_activity_index_help.*

class HelpActivity : BaseActivity<HelpContract.Presenter>(), HelpContract.View {

    // A failed request steps the page back and ends the refresh, leaving the list as it was.
    override fun onError() {
        // Only pages past the first are stepped back, so a failed load-more from page 3 leaves
        // page at 2 and the next load-more asks for 3 again.
        if (page > 1) {
            page--
        }
        // Both indicators are closed because the failed request may have come from either a
        // refresh or a load-more.
        refresh_layout.finishRefresh()
        refresh_layout.finishLoadMore()
    }

    override fun onEmpty() {
    }

    lateinit var adapter: HelpAdapter
    // Taken from the jumpType extra. getData picks zhuliActList only for exactly "0"; any other
    // value, including the empty default, picks userZhuliList.
    var isMine: String = ""
    var store_id: String = ""
    // This 1-based page number is sent as p. Refresh and onResume reset it to 1, load-more raises
    // it, and onError lowers it.
    var page: Int = 1
    // Holds the rows from every page loaded so far. The adapter is given this same list, so a
    // click position indexes straight into it.
    val dataList = ArrayList<HelpBean.ResultBean>()
    override fun onZhuliActListSuccess(bean: HelpBean) {
        // Page 1 is a fresh load, so earlier rows are dropped before the new ones are added.
        if (page == 1) {
            dataList.clear()
            refresh_layout.finishRefresh()
        }
        // A null result leaves the list as it was, but the load-more indicator and the empty view
        // are still updated below.
        if (bean.result != null) {
            // A page with fewer than 10 rows counts as the last one; for example, 7 rows disables
            // further load-more. If the total is an exact multiple of 10, loading stops only after
            // a later page comes back short.
            if (bean.result!!.size < 10) {
                refresh_layout.finishLoadMoreWithNoMoreData()
            }
            dataList.addAll(bean.result!!)
            adapter.setNewData(dataList)
        }
        refresh_layout.finishLoadMore()
        // The empty layout replaces the list whenever no rows have built up, including when page 1
        // comes back empty.
        if (dataList.size > 0) {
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
        tv_title.text = "助力"
        image_back.setOnClickListener { finish() }
        // Each extra is copied only when present, so a missing one keeps its empty default.
        if (intent.getStringExtra("jumpType") != null) {
            isMine = intent.getStringExtra("jumpType")
        }
        if (intent.getStringExtra("store_id") != null) {
            store_id = intent.getStringExtra("store_id")
        }
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                getData()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page is raised before the request; onError lowers it again if the request
                // fails.
                page = page.plus(1)
                getData()
            }

        })
        // Vertical scrolling is turned off in the list's own layout manager.
        recycler_view.layoutManager = object : LinearLayoutManager(this@HelpActivity, RecyclerView.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        adapter = HelpAdapter()
        adapter.callback = object : HelpAdapter.AdapterCallBack {
            override fun onCallback() {
                getData()
            }

        }
        adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, view, i ->
            if (TextUtils.isEmpty(PreferencesUtils.getString(mContext, "token", ""))) {
                val intent = Intent(this@HelpActivity, UserLoginActivity::class.java)
                startActivity(intent)
                finish()

            } else {
                val intent = Intent(this@HelpActivity, HelpDetailActivity::class.java)
                intent.putExtra("ac_id", dataList[i].id)
                startActivity(intent)
            }
        }
        adapter.bindToRecyclerView(recycler_view)
    }

    override fun processLogic() {
        getData()
    }

    fun getData() {
        if (isMine == "0") {
            mPresenter.zhuliActList(page, store_id)
        } else {
            mPresenter.userZhuliList(page, store_id)
        }
    }

    // 返回页面时重新加载列表
    override fun onResume() {
        super.onResume()
        // The reset makes the reload replace the list instead of appending a duplicate page.
        page = 1
        getData()
    }

    override fun getMPresenter(): HelpContract.Presenter {
        // The presenter is attached to this activity so that its responses reach the view
        // callbacks here.
        return HelpPresenter().apply {
            attachView(this@HelpActivity)
        }
    }


    override fun getLayoutRes(): Int {
        return R.layout.user_activity_index_help
    }


}
