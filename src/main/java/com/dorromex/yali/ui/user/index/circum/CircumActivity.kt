/*
 * Shows nearby stores in a paged two-column grid with pull-to-refresh and load-more. initLogic
 * reads location and name values from preferences, wires the refresh listener and sets up the
 * adapter. processLogic then requests page 1 through getData, which sends those values and
 * currentPage to the presenter. Results arrive in onCircumSuccess, which adds them to the shared
 * data list and switches between the list and the empty view. Tapping a card opens the shop detail
 * screen with that card's store_id.
 */
package com.dorromex.yali.ui.user.index.circum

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

class CircumActivity : BaseActivity<CircumContract.Presenter>(), CircumContract.View {
    override fun onError() {
    }

    override fun onEmpty() {
    }

    lateinit var adapter: CircumAdapter
    // Page that getData will request next; refresh resets it to 1, and load-more increments it
    // before the call.
    private var currentPage: Int = 1
    // Rows collected across all loaded pages; the adapter is given this same list, and the item
    // click handler indexes into it by position.
    private var data: ArrayList<CircumBean.ResultBean> = arrayListOf()
    var latitude = ""
    var longitude = ""
    var city = ""
    var p_name = ""

    override fun onCircumSuccess(bean: CircumBean) {
        // Page 1 replaces earlier rows, so a pull-to-refresh starts again from an empty list.
        if (currentPage == 1) {
            data.clear()
            refresh_layout.finishRefresh()
        }
        if (bean.result != null) {
            // A page with fewer than 10 rows is treated as the last one; for example, a page of 7
            // rows stops further load-more.
            if (bean.result!!.size < 10) {
                refresh_layout.finishLoadMoreWithNoMoreData()
            }
            data.addAll(bean.result!!)
            adapter.setNewData(data)
        }
        refresh_layout.finishLoadMore()
        // The empty view appears only when no row has been collected from any page.
        if (data.size > 0) {
            recycler_view.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        } else {
            recycler_view.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
        }
    }

    override fun setListener() {
    }

    override fun getContext(): Context {
        return getMContext()
    }

    override fun initLogic() {
        tv_title.text = "周边城市"
        image_back.setOnClickListener { finish() }
        // These values must be read before processLogic calls getData, because getData sends them
        // as request parameters.
        p_name = PreferencesUtils.getString(getMContext(), "p_name")
        city = PreferencesUtils.getString(getMContext(), "city2")
        latitude = PreferencesUtils.getString(getMContext(), "latitude")
        longitude = PreferencesUtils.getString(getMContext(), "longitude")
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                currentPage++
                getData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                currentPage = 1
                getData()
            }
        })
        adapter = CircumAdapter()
        adapter.setOnItemClickListener { adapter, view, position ->
            startActivity(Intent(getMContext(), UserShopDetailActivity::class.java).putExtra("store_id", data.get(position).store_id))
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
        getMPresenter().circum(latitude, longitude, city, currentPage, p_name)
    }

    override fun processLogic() {
        getData()
    }

    // Each call creates a new presenter and attaches this view to it.
    override fun getMPresenter(): CircumContract.Presenter {
        val presenter = CircumPresenter()
        presenter.attachView(this)
        return presenter
    }

    override fun getLayoutRes(): Int {
        return R.layout.user_activity_index_first
    }
}
