/*
 * Shows a paged, pull-to-refresh list of newest items, requested through NewItemContract's
 * presenter using location values read from preferences. initLogic loads latitude, longitude,
 * city2 and p_name and wires the refresh layout and adapter, and processLogic requests the current
 * page. Each response reaches onNewItemSuccess, which resets the list on page 1, appends later
 * pages and switches between the list and the empty layout. Tapping a row opens
 * ProductDetailActivity with that row's id.
 */
package com.dorromex.yali.ui.user.index.newitem

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.TextView

import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.ui.user.productdetail.ProductDetailActivity
import com.dorromex.yali.util.PreferencesUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.user_activity_index_first.*

class NewItemActivity : BaseActivity<NewItemContract.Presenter>(), NewItemContract.View {

    override fun getContext(): Context {
        return getMContext()
    }

    lateinit var adapter: NewItemAdapter
    private var data: ArrayList<NewItemBean.ResultBean> = ArrayList()
    override fun getLayoutRes(): Int {
        return R.layout.user_activity_index_first
    }

    override fun setListener() {

    }


    override fun initLogic() {
        findViewById<TextView>(R.id.tv_title).text = "最新发布"
        image_back.setOnClickListener { finish() }

        // getData sends these fields as they stand, so they must be loaded before it runs; city
        // here comes from the "city2" preference, not "city".
        p_name = PreferencesUtils.getString(getMContext(), "p_name")
        city = PreferencesUtils.getString(getMContext(), "city2")
        latitude = PreferencesUtils.getString(getMContext(), "latitude")
        longitude = PreferencesUtils.getString(getMContext(), "longitude")

        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Load-more advances the page before requesting, so onNewItemSuccess appends
                // instead of clearing.
                p++
                getData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Refresh goes back to page 1 so the response clears the old list.
                p = 1
                getData()
            }
        })

        adapter = NewItemAdapter()
        adapter.setOnItemClickListener { _, _, position ->
            val intent = Intent(getMContext(), ProductDetailActivity::class.java)
            // position indexes data, the same list handed to the adapter, so the tapped row maps
            // to the matching element.
            intent.putExtra("item_id", data[position].id)
            startActivity(intent)
        }
        adapter.setOnItemChildClickListener { adapter, view, position ->

        }


        recycler_view.layoutManager = LinearLayoutManager(getMContext())
        recycler_view.adapter = adapter
        recycler_view.clearFocus()
        recycler_view.isFocusable = false

    }

    // Current page, starting at 1, shared by the refresh listener, getData and onNewItemSuccess.
    private var p: Int = 1
    var latitude: String = ""
    var longitude: String = ""
    var city: String = ""
    var p_name: String = ""
    override fun processLogic() {
        getData()
    }


    fun getData() {
        getMPresenter().newItem(latitude, longitude, city, p, p_name)
    }

    override fun onNewItemSuccess(bean: NewItemBean) {

        if (p == 1) {
            data.clear()
            refresh_layout.finishRefresh()
        }

        bean?.result?.apply {
            // Fewer than 10 results marks the last page; for example 7 results stop further
            // load-more. A null result list skips both this check and the append.
            if (this.size < 10) {
                refresh_layout.finishLoadMoreWithNoMoreData()
            }
            data.addAll(bean.result!!)
            adapter.setNewData(data)
        }

        refresh_layout.finishLoadMore()

        // The empty layout appears only when no page has added any rows.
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

    // Each call builds a new presenter and attaches this activity, so every getData call uses a
    // fresh instance.
    override fun getMPresenter(): NewItemContract.Presenter {
        return NewItemPresenter().apply { attachView(this@NewItemActivity) }
    }
}
