/*
 * Shows holiday items in a paged two-column grid and opens a product detail screen when one is
 * tapped. initLogic reads the query values from preferences and wires refresh, load-more and item
 * taps. processLogic then calls getData, which asks the presenter for page p. onHolidaySuccess
 * merges each page into the shared data list and updates the empty view, while onError rolls p
 * back.
 */
package com.dorromex.yali.ui.user.index.holiday

import android.content.Context
import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.ui.user.productdetail.ProductDetailActivity
import com.dorromex.yali.util.GridSpacingItemDecoration
import com.dorromex.yali.util.PreferencesUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.user_activity_index_first.*

/**
 *
 * 假日活动
 *
 */
class HolidayActivity : BaseActivity<HolidayContract.Presenter>(), HolidayContract.View {
    override fun setListener() {
    }

    override fun processLogic() {
        getData()
    }

    override fun getLayoutRes(): Int {
        return R.layout.user_activity_index_first
    }

    override fun initLogic() {
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        tvTitle.setText("假日活动")
        findViewById<ImageView>(R.id.image_back).setOnClickListener { finish() }
        // These values are read only here, so getData sends the same location and city for every
        // page.
        p_name = PreferencesUtils.getString(mContext, "p_name")
        city = PreferencesUtils.getString(mContext, "city2")
        latitude = PreferencesUtils.getString(mContext, "latitude")
        longitude = PreferencesUtils.getString(mContext, "longitude")

        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                getData()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // p is advanced before the request, and onError undoes it, so a failed page is
                // requested again with the same number.
                p++
                getData()
            }
        })

        adapter = HolidayAdapter()
        adapter.setOnItemClickListener { _, _, position ->
            val intent = Intent(getMContext(), ProductDetailActivity::class.java)
            // data is the list handed to the adapter by setNewData, so the tapped position indexes
            // it directly.
            intent.putExtra("item_id", data[position].item_id)
            intent.putExtra("jiatype", "jiatype")
            startActivity(intent)
        }
        adapter.setOnItemChildClickListener { _, _, _ ->

        }
        recycler_view.layoutManager = GridLayoutManager(mContext, 2)

        recycler_view.addItemDecoration(GridSpacingItemDecoration(2, 25, true))
        recycler_view.adapter = adapter
        recycler_view.clearFocus()
        recycler_view.isFocusable = false
    }

    lateinit var adapter: HolidayAdapter
    // The page number sent to the server, starting at 1.
    private var p: Int = 1
    private var data = ArrayList<HolidayBean.ResultBean>()
    fun getData() {
        mPresenter.holiday(latitude, longitude, city, p, p_name)
    }

    override fun getMPresenter(): HolidayContract.Presenter {
        val presenter: HolidayPresenter = HolidayPresenter()
        presenter.attachView(this)
        return presenter
    }

    var p_name: String = ""
    var latitude: String = ""
    var longitude: String = ""
    var city: String = ""
    override fun getContext(): Context {
        return mContext
    }

    override fun onHolidaySuccess(bean: HolidayBean) {
        // Page 1 means a fresh load, so earlier rows are cleared before the new ones are added.
        if (p == 1) {
            data.clear()
            refresh_layout.finishRefresh()
        }
        bean.result?.let {
            // A page with fewer than 10 items is treated as the last one; for example, 7 results
            // stops further load-more.
            if (it.size < 10) {
                refresh_layout.finishLoadMoreWithNoMoreData()
            }
            data.addAll(it)
            adapter.setNewData(data)
        }
        refresh_layout.finishLoadMore()
        // This check runs even when result is null, so a refresh with no rows shows the empty
        // layout.
        if (data.size > 0) {
            recycler_view.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        } else {
            recycler_view.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
        }
    }

    override fun onError() {
        // Only pages after the first are rolled back, so p never drops below 1.
        if (p > 1) p--
        refresh_layout.finishLoadMore()
    }

    override fun onEmpty() {
    }
}
