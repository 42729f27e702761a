/*
 * Shows a paged product list that the presenter fetches and hands back through
 * onIndexAaGoodsSuccess. initLogic wires pull-to-refresh, load-more, the adapter and item clicks.
 * processLogic and onResume request a page. The page field is the shared cursor: refresh and
 * resume reset it to 1, load-more increments it, and every request reads it. Each result is merged
 * into dataList, which the adapter displays. Tapping a row opens the product detail screen.
 */
package com.dorromex.yali.ui.user.index.activity.aashop

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.ui.user.index.activity.aashop.productdetail.AAProductDetailActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.user_activity_index_aashop.*

class AAShopActivity : BaseActivity<AAShopContract.Presenter>(), AAShopContract.View {
    override fun onEmpty() {
    }

    override fun onError() {
    }

    override fun getContext(): Context {
        return mContext
    }

    // Page 1 clears dataList first, so refresh and resume replace the rows while later pages
    // append; a first page of 10 followed by a second page of 10 leaves 20 rows.
    override fun onIndexAaGoodsSuccess(bean: List<AAShopBean>) {
        if (page == 1) {
            dataList.clear()
            refresh_layout.finishRefresh()
        }
        // a page shorter than 10 items is the last one
        if (bean.size < 10)
            refresh_layout.finishLoadMoreWithNoMoreData()
        dataList.addAll(bean)
        // The same dataList is passed every time, so the adapter always shows the whole
        // accumulated list and not just the latest page.
        adapter.setNewData(dataList)
        refresh_layout.finishLoadMore()
        // The empty layout depends on the accumulated list, so an empty later page keeps the
        // existing rows visible.
        if (dataList.size > 0) {
            recycler_view.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        } else {
            recycler_view.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
        }
    }

    // One-based page number sent to the server as "p".
    var page: Int = 1
    val dataList: ArrayList<AAShopBean> = ArrayList()
    lateinit var adapter: AAShopAdapter

    override fun getLayoutRes() = R.layout.user_activity_index_aashop

    override fun setListener() {

    }

    override fun initLogic() {
        tv_title.text = "AA购"
        image_back.setOnClickListener { finish() }
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                mPresenter.indexAaGoods(page)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The counter moves before the request, so after the first page the next load-more
                // asks for page 2.
                page++
                mPresenter.indexAaGoods(page)
            }

        })
        // This layout manager never scrolls vertically by itself.
        recycler_view.layoutManager = object : LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        adapter = AAShopAdapter()
        // Re-requests whatever page is current without changing the counter.
        adapter.callback = object : AAShopAdapter.AdapterCallBack {
            override fun onCallback() {
                mPresenter.indexAaGoods(page)
            }

        }
        adapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                val intent = Intent(mContext, AAProductDetailActivity::class.java)
                // Position indexes dataList directly, which matches the rows because the adapter
                // was given this same list.
                intent.putExtra("item_id", dataList[position].item_id)
                intent.putExtra("ac_id",  dataList[position].ac_id)
                startActivity(intent)
            }

        }
        adapter.bindToRecyclerView(recycler_view)
    }

    override fun processLogic() {
        mPresenter.indexAaGoods(page)
    }

    // This reloads the list from page 1 each time the screen resumes, so the list is replaced.
    override fun onResume() {
        super.onResume()
        page = 1
        // Clears any no-more-data state left by an earlier short page, so load-more works again
        // after the reload.
        refresh_layout.setNoMoreData(false)
        mPresenter.indexAaGoods(page)
    }

    // Each call builds a new presenter and attaches this activity as its view.
    override fun getMPresenter(): AAShopContract.Presenter {
        val presenter = AAShopPresenter()
        presenter.attachView(this)
        return presenter
    }
}
