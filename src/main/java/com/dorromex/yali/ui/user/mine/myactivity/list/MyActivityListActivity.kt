/*
 * Shows a paged list of a store's activities of one type, taken from the "type" extra, and opens
 * the matching detail screen when a row is tapped. onResume and pull-to-refresh reset the page
 * counter p to 1, and load-more increments it; each reply arrives in onUserActListSuccess. That
 * callback replaces the rows when p is 1 and appends them otherwise. Because p is read when the
 * reply arrives, it reflects the last page requested, not the page the reply belongs to.
 */
package com.dorromex.yali.ui.user.mine.myactivity.list

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.ui.user.index.activity.bargain.detail.BargainDetailActivity
import com.dorromex.yali.ui.user.index.activity.help.detail.HelpDetailActivity
import com.dorromex.yali.ui.user.index.activity.vote.detail.VoteDetailActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class MyActivityListActivity : BaseActivity<MyActivityListContract.Presenter>(), MyActivityListContract.View {
    override fun getContext(): Context {
        return mContext
    }

    var type=""
    var store_id=""
    override fun initLogic() {

        findViewById<ImageView>(R.id.image_back).setOnClickListener { finish() }
        // Both extras must be supplied by the caller; type picks the title, the request type and
        // the detail screen.
        type=intent.getStringExtra("type")
        store_id=intent.getStringExtra("store_id")
        // A type other than "1", "2" or "3" leaves the title unchanged and makes row taps do
        // nothing.
        when(type){
            "1"->{
                findViewById<TextView>(R.id.tv_title).text="砍价活动"
            }
            "2"->{
                findViewById<TextView>(R.id.tv_title).text="助力活动"
            }
            "3"->{
                findViewById<TextView>(R.id.tv_title).text="投票活动"
            }
    }

        findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            // Load-more asks for the next page, and refresh starts over from page 1.
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                p++
                getMPresenter().userActList(store_id,type,p)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                getMPresenter().userActList(store_id,type,p)
            }
        })

        adapter = MyActivityListAdapter()
        // The position indexes data, so this relies on the adapter showing rows in the same order
        // as data. For example, with type "2" a tap opens HelpDetailActivity with that row's id as
        // "ac_id".
        adapter.setOnItemClickListener { adapter, view, position ->
            when (type) {
                //1砍价2助力3投票
                "1" -> {findViewById<TextView>(R.id.tv_title).text = "砍价活动"
                    val intent = Intent(this, BargainDetailActivity::class.java)
                    intent.putExtra("ac_id", data.get(position).id)
                    startActivity(intent)}
                "2" -> {findViewById<TextView>(R.id.tv_title).text = "助力活动"
                    val intent = Intent(this, HelpDetailActivity::class.java)
                    intent.putExtra("ac_id", data.get(position).id)
                    startActivity(intent)}
                "3" -> {findViewById<TextView>(R.id.tv_title).text = "投票活动"
                    val intent = Intent(this, VoteDetailActivity::class.java)
                    intent.putExtra("ac_id", data.get(position).id)
                    startActivity(intent)}
            }
        }
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        findViewById<RecyclerView>(R.id.recycler_view).clearFocus()
        findViewById<RecyclerView>(R.id.recycler_view).isFocusable = false
    }

    lateinit var adapter: MyActivityListAdapter
    /**
     * Page number of the most recent request, starting at 1.
     */
    private var p = 1
    /**
     * Rows gathered across all pages loaded since the last page-1 load.
     */
    private var data = ArrayList<MyActivityListBean.ResultBean>()
    /**
     * This also runs on first start, so it serves as the initial load. It reloads the list
     * from page 1.
     */
    override fun onResume() {
        super.onResume()
        p = 1
        getMPresenter().userActList(store_id,type,p)
    }
    override fun onUserActListSuccess(bean: MyActivityListBean) {
        // Page 1 means a fresh load, so old rows are dropped and the refresh indicator is stopped.
        if (p == 1) {
            data.clear()
            findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        }
        // A null result adds nothing and leaves the adapter as it was, but the load-more indicator
        // is still finished below.
        if (bean.result != null) {
            // A page with fewer than 10 rows counts as the last one. For example, 7 rows on page 3
            // turns off further load-more, while a full page of 10 leaves it on.
            if (bean.result!!.size < 10) {
                findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMoreWithNoMoreData()
            }
            data?.addAll(bean.result!!)
            adapter.setNewData(data)
        }
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()

        // Visibility follows the gathered total, so an empty later page still shows the earlier
        // rows.
        if (data.size > 0) {
            findViewById<RecyclerView>(R.id.recycler_view).visibility = View.VISIBLE
            findViewById<View>(R.id.layout_empty).visibility = View.GONE
        } else {
            findViewById<RecyclerView>(R.id.recycler_view).visibility = View.GONE
            findViewById<View>(R.id.layout_empty).visibility = View.VISIBLE
        }
    }


    override fun onEmpty() {
    }

    override fun onError() {
    }

    /**
     * Returns a freshly attached presenter on every call, so each request goes through a new
     * instance.
     */
    override fun getMPresenter(): MyActivityListContract.Presenter {
        var mPresenter = MyActivityListPresenter()
        mPresenter.attachView(this)
        return mPresenter
    }

    override fun processLogic() {
    }

    override fun setListener() {
    }

    override fun getLayoutRes(): Int {
        return R.layout.user_activity_index_first
    }

}
