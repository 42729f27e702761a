/*
 * Lists promotable products in a two-column grid with keyword search, pull-to-refresh and paging.
 * Every load goes through getList, which sends the current page p and the trimmed search text to
 * the presenter. The reply arrives in onPromotionItemSuccess, which clears data when p is 1,
 * appends the page, hands the list to the adapter and switches between the grid and the empty
 * view. Refresh, Enter in the search box and onResume all reset p to 1, while load-more increments
 * p first.
 */
package com.dorromex.yali.ui.user.mine.mypromote.productfan

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.view.KeyEvent
import android.view.View

import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.util.GridSpacingItemDecoration
import com.dorromex.yali.util.SoftKeyboardUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.activity_product_fan.*

class ProductFanActivity : BaseActivity<ProductFanContract.Presenter>(), ProductFanContract.View {


    // Created in initLogic. Any use before that throws.
    lateinit var adapter: ProductFanAdapter

    // Page number sent to the server, starting at 1. It also decides whether a reply replaces the
    // held rows or extends them.
    private var p = 1
    // Rows gathered across all loaded pages. The same list is passed to the adapter on every
    // reply.
    private var data = ArrayList<ProductFanBean.ResultBean>()

    override fun getContext(): Context {
       return mContext
    }

    override fun initLogic() {

        image_back.setOnClickListener {
            finish()
        }
        et_search.setHint("请输入商品名称")

        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                p=1
                getList()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Incremented before the request, so the reply for page 2 is appended after page
                // 1's rows.
                p++
                getList()
            }
        })

        adapter = ProductFanAdapter()
        recycler_view.layoutManager= GridLayoutManager(mContext,2)
        recycler_view.addItemDecoration(GridSpacingItemDecoration(2,25,true))
        recycler_view.adapter = adapter
        recycler_view.clearFocus()
        recycler_view.isFocusable=false

        et_search.setOnKeyListener(View.OnKeyListener { view, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                // Only ACTION_UP counts, so one Enter press searches once instead of twice.
                // Returning false still lets the field handle the key.
                if(event.action==KeyEvent.ACTION_UP){
                    // Closes the keyboard, then searches from page 1 with the typed keyword.
                    SoftKeyboardUtils.closeInoutDecorView(this)
                    p=1
                    getList()
                }
            }
            false
        })
    }

    override fun onResume() {
        super.onResume()
        // Reloads from page 1 with the current keyword each time the screen resumes.
        p=1
        getList()
    }

    override fun setListener() {
    }

    // The keyword is trimmed, so a search of only spaces sends an empty keyword.
    fun getList() {
        mPresenter.promotionItem(p,et_search.text.toString().trim())
    }


    override fun processLogic() {
    }


    override fun onEmpty() {
    }

    override fun onError() {
    }

    override fun getLayoutRes(): Int = R.layout.activity_product_fan

    override fun getMPresenter(): ProductFanContract.Presenter = ProductFanPresenter().apply { attachView(this@ProductFanActivity) }

    override fun onPromotionItemSuccess(bean: ProductFanBean) {
        // On page 1 the old rows are dropped and the refresh indicator is stopped.
        if(p==1){
            data.clear()
            refresh_layout.finishRefresh()
        }
        // A page of fewer than 10 rows counts as the last one. With 7 rows returned, further
        // load-more is turned off.
        if(bean.result.size<10){
            refresh_layout.finishLoadMoreWithNoMoreData()
        }
        data.addAll(bean.result)
        adapter.setNewData(data)
        refresh_layout.finishLoadMore()
        // The empty view shows only when no rows are held after the merge.
        if(data.size>0){
            recycler_view.visibility=View.VISIBLE
            layout_empty.visibility=View.GONE

        }else{
            recycler_view.visibility=View.GONE
            layout_empty.visibility=View.VISIBLE
        }
    }

}
