/*
 * Shows recommended products in a two-column grid, paged through RecommendPresenter. initLogic
 * reads location, city and p_name from preferences and wires refresh, load-more and item taps;
 * processLogic requests page 1. Refresh resets page p to 1, load-more advances it, and each
 * response reaches onRecommendSuccess, which clears or appends to data and toggles the empty
 * layout.
 */
package com.dorromex.yali.ui.user.index.recommend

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

/**
 * 描述：为您推荐
 */
class RecommendActivity : BaseActivity<RecommendContract.Presenter>(), RecommendContract.View {
    override fun getContext(): Context {
        return mContext
    }

    override fun setListener() {
    }

    override fun initLogic() {
        tv_title.text = "为您推荐"
        image_back.setOnClickListener {
            finish()
        }
        p_name = PreferencesUtils.getString(mContext, "p_name")
        // The city field is filled from the city2 key, while the presenter sends the city key as
        // its city2 parameter.
        city = PreferencesUtils.getString(mContext, "city2")
        latitude = PreferencesUtils.getString(mContext, "latitude")
        longitude = PreferencesUtils.getString(mContext, "longitude")
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Advancing p before the call makes the request fetch the next page, e.g. from 2
                // to 3.
                p++
                getData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                getData()
            }
        })
        adapter = RecommendAdapter()
        adapter.setOnItemClickListener { adapter, view, i ->
            val intent = Intent(mContext, ProductDetailActivity::class.java)
            // Position i indexes data, the same list handed to the adapter in setNewData, so it
            // matches the tapped item.
            intent.putExtra("item_id", data[i].id)
            startActivity(intent)
        }
        adapter.setOnItemChildClickListener { adapter, view, i ->
        }
        recycler_view.layoutManager = GridLayoutManager(mContext, 2)
        recycler_view.addItemDecoration(GridSpacingItemDecoration(2, 25, true))
        recycler_view.adapter = adapter
        recycler_view.clearFocus()
        recycler_view.isFocusable = false
    }

    private var p = 1
    var city = ""
    var p_name = ""
    var latitude = ""
    var longitude = ""
    lateinit var adapter: RecommendAdapter
    private var data: ArrayList<RecommendBean.ResultBean> = ArrayList()

    fun getData() {
        mPresenter.recommend(latitude, longitude, city, p, p_name)
    }

    override fun processLogic() {
        getData()
    }

    override fun onEmpty() {
    }

    override fun onError() {
    }

    override fun getMPresenter(): RecommendContract.Presenter {
        val presenter = RecommendPresenter()
        presenter.attachView(this)
        return presenter
    }

    override fun getLayoutRes(): Int {
        return R.layout.user_activity_index_first
    }

    override fun onRecommendSuccess(bean: RecommendBean) {
        // Page 1 means a first load or a refresh, so earlier items are dropped before the new
        // batch is appended.
        if (p == 1) {
            data.clear()
            refresh_layout.finishRefresh()
        }
        bean.result?.also {
            // A batch smaller than 10 is treated as the last page; for example 7 items on page 3
            // stop further load-more.
            if (it.size < 10) {
                refresh_layout.finishLoadMoreWithNoMoreData()
            }
            data.addAll(it)
            adapter.setNewData(data)
        }
        // Runs even when result is null, so the load-more indicator is closed on every response
        // that reaches this method.
        refresh_layout.finishLoadMore()
        if (data.size > 0){
            recycler_view.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        }
        else{
            recycler_view.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
        }
    }
}
