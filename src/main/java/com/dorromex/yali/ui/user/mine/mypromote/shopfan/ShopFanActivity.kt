/*
 * Lists stores in a searchable, paged, pull-to-refresh list. The page counter p is shared state:
 * refresh, Enter and onResume reset it to 1, load-more increments it, and each then calls getList
 * to request that page from the presenter. Results return through onPromoteStoreSuccess, which
 * replaces or extends the held rows and switches between the list and the empty layout.
 */
package com.dorromex.yali.ui.user.mine.mypromote.shopfan

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.view.KeyEvent
import android.view.View
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.util.SoftKeyboardUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_search_good_result.*

class ShopFanActivity : BaseActivity<ShopFanContract.Presenter>(), ShopFanContract.View {
    lateinit var adapter: StoreFanAdapter
    // Sends page p and the trimmed text of the search box, so surrounding spaces never reach the
    // request.
    fun getList() {
        mPresenter.promoteStore(p, et_search.text.toString().trim())
    }

    override fun onPromoteStoreSuccess(bean: ShopFanBean) {
        // On page 1 the old rows are dropped before the new ones are added, so a refresh or new
        // search replaces the list instead of appending to it.
        if (p == 1) {
            data.clear()
            refresh_layout.finishRefresh()
        }
        // A page shorter than 10 rows is taken as the last one; for example, 7 rows on page 3 stop
        // further load-more.
        if (bean.result.size < 10) {
            refresh_layout.finishLoadMoreWithNoMoreData()
        }
        data.addAll(bean.result)
        adapter.setNewData(data)
        refresh_layout.finishLoadMore()
        // With no rows at all, such as an empty first page, the list is hidden and the empty
        // layout is shown.
        if (data.size > 0) {
            recycler_view.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        } else {
            recycler_view.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
        }
    }

    var status = ""
    private var p = 1
    private var data = ArrayList<ShopFanBean.ResultBean>()

    override fun getContext(): Context {
        return this.mContext
    }

    override fun initLogic() {
        image_back.setOnClickListener { this.finish() }
        et_search.hint = "请输入店铺名称"
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                p++;getList()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p=1;getList()
            }

        })
        adapter = StoreFanAdapter()
        recycler_view.layoutManager = LinearLayoutManager(mContext)
        recycler_view.adapter = adapter
        recycler_view.clearFocus()
        recycler_view.isFocusable = false
        et_search.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER) {//修改回车键功能
                // Only the key-up half of Enter starts a search, so one press sends one request;
                // returning false leaves the event unhandled for other listeners.
                if (event.action == KeyEvent.ACTION_UP) {
                    SoftKeyboardUtils.closeInoutDecorView(this)
                    p=1
                    getList()
                }
            }
            false
        }
    }

    // The list reloads from page 1 every time the screen comes back, using the current search text.
    override fun onResume() {
        super.onResume()
        p = 1
        getList()
    }


    override fun processLogic() {
    }

    override fun setListener() {
    }

    override fun getMPresenter(): ShopFanContract.Presenter {
        val mPresenter = ShopFanPresenter()
        mPresenter.attachView(this)
        return mPresenter
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_search_good_result
    }

    override fun onEmpty() {
    }

    override fun onError() {
    }
}
