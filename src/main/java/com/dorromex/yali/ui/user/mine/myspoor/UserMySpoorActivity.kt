/*
 * Shows the user's browsing history as a paged, pull-to-refresh list of day groups and lets them
 * clear it. initLogic wires the refresh layout, list and adapter, and processLogic fetches the
 * first page. The presenter answers through onUserbrowseSuccess, which merges each page into
 * dataList and switches between the list and the empty view. Clearing goes from a confirm dialog
 * to delBrowse, and onDelBrowseSuccess then reloads from page 1.
 */
package com.dorromex.yali.ui.user.mine.myspoor

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.ui.user.productdetail.ProductDetailActivity
import com.dorromex.yali.util.PreferencesUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.user_activity_my_spoor.*

class UserMySpoorActivity : BaseActivity<UserMySpoorContract.Presenter>(), UserMySpoorContract.View {
    // Read from preferences in initLogic and sent unchanged with every userbrowse request.
    var latitude = ""
    var longitude = ""
    // One-based page number: onRefresh and onDelBrowseSuccess reset it to 1, onLoadMore increments
    // it before fetching, and onUserbrowseSuccess treats 1 as a fresh list.
    var page = 1
    // Accumulates the day groups of every loaded page, and the same list object is handed to the
    // adapter each time.
    val dataList = ArrayList<UserMySpoorBean.ResultBean>()
    lateinit var adapter: UserMySpoorAdapter
    override fun getMPresenter(): UserMySpoorContract.Presenter {
        // The view is attached here so the presenter can call back into this activity.
        return UserMySpoorPresenter().also { it.attachView(this) }
    }

    override fun getLayoutRes(): Int {
        return R.layout.user_activity_my_spoor
    }

    override fun onDelBrowseSuccess(info: String) {
        showToast(info)
        // Refetches from page 1, so dataList is cleared before the new
        // results are added.
        page = 1
        mPresenter.userbrowse(latitude, longitude, page)
    }

    override fun onUserbrowseSuccess(bean: UserMySpoorBean) {
        // A page-1 response replaces the list and ends a pull-to-refresh, while later pages
        // append.
        if (page == 1) {
            this.dataList.clear()
            refresh_layout.finishRefresh()
        }
        bean.result?.let {
            // Fewer than 10 groups is taken as the last page, so a page returning 7 groups
            // disables further load-more.
            it.size.let { it1 ->
                if (it1 < 10) {
                    refresh_layout.finishLoadMoreWithNoMoreData()
                }
            }
            this.dataList.addAll(it)
            adapter.setNewData(dataList)
        }
        // Runs on every response, including page 1 and a null result, so any pending load-more
        // spinner stops.
        refresh_layout.finishLoadMore()
        // Visibility follows the accumulated list rather than this page, so an empty later page
        // keeps earlier rows shown.
        if (this.dataList.size > 0) {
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

    override fun initLogic() {
        tv_title.text = "我的足迹"
        image_back.setOnClickListener {
            finish()
        }
        tv_right.text = "清空"
        tv_right.visibility = View.VISIBLE
        // The coordinates are loaded once here, before processLogic sends the first request.
        latitude = PreferencesUtils.getString(mContext, "latitude")
        longitude = PreferencesUtils.getString(mContext, "longitude")

        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                getData()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                page++
                getData()
            }
        })

        // Vertical list that does not scroll by itself
        recycler_view.layoutManager = object: LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }

        adapter = UserMySpoorAdapter()
        adapter.callback = object : UserMySpoorAdapter.AdapterCallBack {
            // Gets the item_id of a tapped entry from the nested list and opens the product detail
            // screen with it under the "item_id" extra.
            override fun onCallback(item_id: String) {
                val intent = Intent(mContext, ProductDetailActivity::class.java)
                intent.putExtra("item_id", item_id)
                startActivity(intent)
            }

        }
        adapter.bindToRecyclerView(recycler_view)
    }

    override fun setListener() {
        tv_right.setOnClickListener {
            showClearHistoryDialog()
        }

    }

    override fun processLogic() {
        getData()
    }

    fun getData() {
        mPresenter.userbrowse(latitude, longitude, page)
    }

    fun showClearHistoryDialog() {
        val builder = AlertDialog.Builder(mContext)
        val view = LayoutInflater.from(mContext).inflate(R.layout.user_xpo_shop_item_cancel_logout, null)
        builder.setView(view)
        val c_dialog = builder.create()
        val tv_content = view.findViewById(R.id.tv_content) as TextView
        val tv_cancel = view.findViewById(R.id.tv_cancle) as TextView
        val tv_confirm = view.findViewById(R.id.tv_confirm) as TextView

        tv_content.text = "确定清空我的足迹吗？"
        tv_cancel.text = "取消"
        tv_confirm.text = "确定"

        tv_cancel.setOnClickListener {
            c_dialog.dismiss()
        }

        tv_confirm.setOnClickListener {
            // Only confirm calls delBrowse, and the list reloads later when onDelBrowseSuccess
            // arrives.
            mPresenter.delBrowse()
            c_dialog.dismiss()
        }

        c_dialog.show()
    }

    override fun onEmpty() {}

    override fun onError() {}
}
