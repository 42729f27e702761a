/*
 * Shows a paged list of categories and returns the tapped one to its caller. Pull-to-refresh
 * resets page to 1 and load-more increments it, and each then calls initData to request that page.
 * onCategorySuccess merges the page into dataList, which the adapter displays and which item
 * clicks index into. The presenter is attached in initView so that responses can reach this
 * screen.
 */
package com.dorromex.yali.ui.shop.main.market.coupon.create.manjian.selectsort

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseKActivity
import com.dorromex.yali.util.utilcode.ToastUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_select_sort.*

class SelectSortActivity : BaseKActivity(), SelectSortContract.View {
    override fun layoutId(): Int {
        return R.layout.activity_select_sort
    }

    val mPresenter by lazy { SelectSortPresenter(this) }
    var adapter: SelectSortAdapter? = null
    var page=1;
    var names:String=""
    var ids:String=""
    override fun onFail(msg: String) {
        ToastUtils.showShort(msg)
    }

    val dataList= ArrayList<SelectSortBean>()
    override fun onCategorySuccess(list: MutableList<SelectSortBean>) {
        // Page 1 replaces the list and later pages append to it. Any page shorter than 10 items
        // ends paging: for example, pages of 10 and then 4 items give 14 rows and disable
        // load-more.
        if (page==1){
            dataList.clear()
            refresh_layout.finishRefresh()
        }
        if (list.size<10){
            refresh_layout.finishLoadMoreWithNoMoreData()
        }
        dataList.addAll(list)
        adapter?.setNewData(dataList)
        refresh_layout.finishLoadMore()
        // The empty layout shows only when dataList holds no rows.
        if (dataList.size>0){
            recycler_view.visibility=View.VISIBLE
            layout_empty.visibility=View.GONE
        }else{
            recycler_view.visibility=View.GONE
            layout_empty.visibility=View.VISIBLE
        }
    }
    override fun initView() {
        tv_title.text = "选择类目"
        image_back.setOnClickListener {
            finish()
        }
        mPresenter.attachView(this)
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                page+=1;
                initData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                page=1;
               initData()
            }
        })
        recycler_view.layoutManager = object : LinearLayoutManager(this@SelectSortActivity, LinearLayoutManager.VERTICAL, false) {
            // Returning false stops the RecyclerView from scrolling on its own and leaves
            // scrolling to the layouts around it.
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        adapter=SelectSortAdapter()
        adapter?.bindToRecyclerView(recycler_view)
        adapter!!.onItemClickListener= BaseQuickAdapter.OnItemClickListener { _, _, i ->
            //类目id
             val intent=Intent();
            // The click index i comes from the adapter, which was given dataList, so it lines up
            // with dataList.
            names=dataList[i].name
            ids=dataList[i].id
            intent.putExtra("names",names)
            intent.putExtra("ids",ids)
            // The chosen name and id go back under the names and ids extras with result code 0,
            // which the caller must match.
            setResult(0,intent)
            finish()
        }
    }

    override fun initData() {
        mPresenter.category("",page)
    }
}
