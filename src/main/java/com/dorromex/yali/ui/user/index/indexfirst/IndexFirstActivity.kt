/*
 * Shows a two-column, paged grid of items and opens a detail screen when one is tapped. initLogic
 * reads the location and city values from preferences and wires up the refresh layout, adapter and
 * grid. processLogic makes the first request through the presenter. The presenter reports each
 * page back through onFirstSuccess, which merges it into data and switches between the grid and
 * the empty layout. Pull-to-refresh and load-more only change the page counter p and call getData
 * again.
 */
package com.dorromex.yali.ui.user.index.indexfirst

import android.content.Context
import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.view.View

import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.ui.user.productdetail.ProductDetailActivity
import com.dorromex.yali.util.GridSpacingItemDecoration
import com.dorromex.yali.util.PreferencesUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.user_activity_index_first.*

class IndexFirstActivity : BaseActivity<IndexFirstContract.Presenter>(), IndexFirstContract.View {


    // One-based page number sent with each request: refresh resets it to 1 and load-more
    // increments it before requesting, and onFirstSuccess reads it to decide between replacing and
    // appending.
    private var p: Int = 1
    lateinit var adapter: IndexFirstAdapter
    // Holds every page loaded so far and is the list handed to the adapter, so the click handler's
    // position i indexes the same items the grid shows.
    private var data = ArrayList<IndexFirstBean.ResultBean>()
    var city: String = ""
    var p_name: String = ""
    var latitude: String = ""
    var longitude: String = ""

    override fun onError() {
    }

    override fun onEmpty() {
    }

    override fun getLayoutRes(): Int {
        return R.layout.user_activity_index_first
    }

    override fun getMPresenter(): IndexFirstContract.Presenter {
        val presenter = IndexFirstPresenter()
        presenter.attachView(this)
        return presenter
    }

    override fun initLogic() {
        // Sets the fixed title text on the header.
        tv_title.setText("首单特惠")
        image_back.setOnClickListener {
            finish()
        }
        // The city field comes from the "city2" preference, while the presenter sends the "city"
        // preference under its own city2 parameter.
        city = PreferencesUtils.getString(mContext, "city2")
        p_name = PreferencesUtils.getString(mContext, "p_name")
        latitude = PreferencesUtils.getString(mContext, "latitude")
        longitude = PreferencesUtils.getString(mContext, "longitude")
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                p++
                getData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                getData()
            }
        })
        adapter = IndexFirstAdapter()
        // Opens the detail screen with the tapped item's item_id taken from data at the clicked
        // position.
        adapter.setOnItemClickListener { adapter, view, i ->
            val intent = Intent(mContext, ProductDetailActivity::class.java)
            intent.putExtra("item_id", data.get(i).item_id)
            startActivity(intent)
        }
        adapter.setOnItemChildClickListener { adapter, view, i ->

        }
        // Two columns, matching the span count of 2 given to the spacing decoration below.
        recycler_view.layoutManager = GridLayoutManager(mContext, 2)
        recycler_view.addItemDecoration(GridSpacingItemDecoration(2, 25, true))
        recycler_view.adapter = adapter
        recycler_view.clearFocus()
        recycler_view.isFocusable = false
    }

    override fun setListener() {

    }

    override fun processLogic() {
        getData()
    }

    // Every request sends the location values read in initLogic together with the current page.
    fun getData() {
        mPresenter.first(latitude, longitude, city, p, p_name)
    }

    override fun onFirstSuccess(bean: IndexFirstBean) {
        // Page 1 is a fresh load, so earlier items are dropped before appending and the refresh
        // animation is ended.
        if (p == 1) {
            data.clear()
            refresh_layout.finishRefresh()
        }
        var result = bean.result
        if (result != null) {
            // A page with fewer than 10 items counts as the last one; for example 7 items on page
            // 3 turns off further load-more.
            if (result.size < 10) {
                refresh_layout.finishLoadMoreWithNoMoreData()
            }
            data.addAll(result)
            adapter.setNewData(data)
        }
        refresh_layout.finishLoadMore()
        // Shows the empty layout only when no items are held at all, which includes a first page
        // whose result is null.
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
}
