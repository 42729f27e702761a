/*
 * Shows a paged, two-column list of nearby stores and opens a store's detail screen when a row is
 * tapped. initLogic reads the location, city and p_name from preferences, sets up pull-to-refresh
 * and load-more, and attaches the adapter. processLogic makes the first request. Each request goes
 * through the presenter, and the result comes back in onNearbySuccess. The page counter p and the
 * data list are shared by the refresh listener, the click listener and that callback.
 */
package com.dorromex.yali.ui.user.index.nearby

import android.content.Context
import android.content.Intent
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.View

import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.ui.user.index.shopdetail.UserShopDetailActivity
import com.dorromex.yali.util.PreferencesUtils
import com.dorromex.yali.util.SpacesItemDecoration
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.user_activity_index_first.*

class NearByActivity : BaseActivity<NearByContract.Presenter>(), NearByContract.View {

    lateinit var adapter: NearByAdapter
    var latitude = ""
    var longitude = ""
    var city = ""
    var p_name = ""
    // Page number sent with every request; load-more increments it, refresh resets it to 1, and
    // onNearbySuccess treats 1 as "replace the list".
    private var p = 1
    // Accumulates rows across pages and is handed to the adapter, so a click position indexes the
    // same rows that are on screen.
    private var data: ArrayList<NearByBean.ResultBean> = ArrayList()
    override fun getLayoutRes(): Int = R.layout.user_activity_index_first
    override fun getMPresenter(): NearByContract.Presenter = NearByPresenter().apply {
        attachView(this@NearByActivity)
    }

    override fun getContext(): Context = mContext

    override fun initLogic() {
        tv_title.text = "附近商家"
        image_back.setOnClickListener { finish() }
        p_name = PreferencesUtils.getString(mContext, "p_name")
        city = PreferencesUtils.getString(mContext, "city2")
        latitude = PreferencesUtils.getString(mContext, "latitude")
        longitude = PreferencesUtils.getString(mContext, "longitude")
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                p += 1
                getData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                getData()
            }

        })
        adapter = NearByAdapter()
        adapter.setOnItemClickListener { adapter, view, i ->
            var intent = Intent(mContext, UserShopDetailActivity::class.java)
            // Position i matches data because setNewData received this same list.
            intent.putExtra("store_id", data[i].store_id)
            startActivity(intent)
        }
        adapter.setOnItemChildClickListener { adapter, view, position ->

        }
        recycler_view.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        recycler_view.addItemDecoration(SpacesItemDecoration(20))
        recycler_view.adapter = adapter
        recycler_view.clearFocus()
        recycler_view.isFocusable = false
    }


    fun getData() {
        mPresenter.nearby(latitude, longitude, city, p, p_name)
    }

    override fun processLogic() {
        getData()
    }

    override fun onNearbySuccess(bean: NearByBean) {
        // Page 1 replaces earlier rows instead of appending, so a refresh does not duplicate
        // stores.
        if (p == 1) {
            data.clear()
            refresh_layout.finishRefresh()
        }
        if (bean!!.result != null) {
            // A page with fewer than 10 rows counts as the last one; for example, 7 rows turns off
            // further load-more.
            if (bean!!.result!!.size < 10) {
                refresh_layout.finishLoadMoreWithNoMoreData()
            }
            data.addAll(bean!!.result!!)
            adapter.setNewData(data)
        }
        // Called after every success, including page 1 and a null result, so the load-more spinner
        // always stops.
        refresh_layout.finishLoadMore()
        // The empty layout is shown only when no rows have accumulated across all loaded pages.
        if (data.size > 0) {
            recycler_view.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        } else {
            recycler_view.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
        }
    }

    override fun onError() {
    }

    override fun onEmpty() {
    }

    override fun setListener() {
    }
}
