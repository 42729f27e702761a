/*
 * Shows a store's products in a two-column grid that pages and can be searched, and reloads
 * whenever the screen resumes. Every request goes through mPresenter.indexItemList with the store
 * id, a page number and the current keywords. Refresh, search and resume all reset the page to 1.
 * Load-more increments it. onIndexItemListSuccess merges each result into the shared data list and
 * switches between the grid and the empty layout.
 */
package com.dorromex.yali.ui.user.index.shopdetail.shopproduct

import android.content.Context
import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.view.KeyEvent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.ui.user.productdetail.ProductDetailActivity
import com.dorromex.yali.util.GridSpacingItemDecoration
import com.dorromex.yali.util.SoftKeyboardUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.user_activity_shop_product.*

class ShopProductActivity : BaseActivity<ShopProductContract.Presenter>(), ShopProductContract.View {


    lateinit var adapter: ShopProductAdapter
    // This list backs the adapter and maps click positions to item ids, so it must stay in step
    // with what is displayed.
    private var data: ArrayList<ShopProductBean.ResultBean> = arrayListOf()

    var store_id: String = ""
    var latitude: String = ""
    var longitude: String = ""
    var city: String = ""
    var keywords: String = ""

    // This is the page number of the next or latest request. onIndexItemListSuccess reads it to
    // decide whether to replace or append.
    private var p = 1


    override fun getLayoutRes(): Int {
        return R.layout.user_activity_shop_product
    }

    override fun initLogic() {
        tv_title.text = "店铺全部商品"

        image_back.setOnClickListener {
            finish()
        }
        // The store id comes from the launching intent and is sent with every request.
        store_id = intent.getStringExtra("store_id")

        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter.indexItemList(store_id, p, keywords)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page is increased before the request is made. For example, after page 1, a
                // load-more asks for page 2.
                p++
                mPresenter.indexItemList(store_id, p, keywords)
            }
        })

        adapter = ShopProductAdapter()
        adapter.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { _, _, position ->
                startActivity(Intent(getContext(),ProductDetailActivity::class.java).apply {
                    // The click position indexes straight into data, which is why data must match
                    // the adapter's contents.
                    putExtra("item_id", this@ShopProductActivity.data[position].id)
                })
            }
        recycler_view.layoutManager = GridLayoutManager(getContext(), 2)
        recycler_view.addItemDecoration(GridSpacingItemDecoration(2, 25, true))
        recycler_view.adapter = adapter
        recycler_view.clearFocus()
        recycler_view.isFocusable = false

        tv_search.setOnClickListener {
            // Whitespace is trimmed from the keywords, and the search restarts from page 1 so the
            // old results are replaced.
            keywords = et_search.text.trim().toString()
            p = 1
            mPresenter.indexItemList(store_id, p, keywords)
        }
        et_search.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                // Acting only on key-up stops one Enter press from searching twice.
                if (event.action == KeyEvent.ACTION_UP) {
                    SoftKeyboardUtils.closeInoutDecorView(this)
                    keywords = et_search.text.trim().toString()
                    p = 1
                    mPresenter.indexItemList(store_id, p, keywords)
                }
            }
            // Returning false leaves the key event unconsumed, so the EditText still gets it.
            return@setOnKeyListener false
        }

    }

    override fun processLogic() {
    }

    override fun setListener() {
    }

    override fun getMPresenter(): ShopProductContract.Presenter {
        val presenter = ShopProductPresenter()
        presenter.attachView(this)
        return presenter
    }

    override fun onIndexItemListSuccess(bean: ShopProductBean) {
        // Page 1 replaces the list. Any later page appends to it.
        if (p == 1) {
            data.clear()
            refresh_layout.finishRefresh()
        }
        if (bean.result != null) {
            // A page with fewer than 10 items marks the end. For example, 7 results turn off
            // further load-more.
            if (bean.result!!.size < 10) {
                refresh_layout.finishLoadMoreWithNoMoreData()
            }
            data.addAll(bean.result!!)
            adapter.setNewData(data)
        }
        refresh_layout.finishLoadMore()

        // The grid is shown when data has items, and the empty layout when it has none. A failed
        // later page leaves the earlier results visible.
        if (data.size > 0) {
            recycler_view.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        } else {
            recycler_view.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
        }
    }

    override fun onEmpty() {
    }

    override fun onError() {
    }

    override fun onResume() {
        super.onResume()
        // Each resume reloads page 1 with the current keywords, so pages loaded beyond the first
        // are dropped.
        p = 1
        mPresenter.indexItemList(store_id, p, keywords)
    }

    override fun getContext(): Context {
        return mContext
    }
}
