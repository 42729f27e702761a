/*
 * Shows a paged list of circles from SelectCirclesPresenter and returns the tapped entry to the
 * caller. Refresh sets page to 1 and load-more adds one to it. Both then call initData, and
 * onCirclesListSuccess reads page to decide whether to replace or append the rows. A tap puts the
 * entry's circles text and id into the result intent as "name" and "id", then closes the screen.
 */
package com.dorromex.yali.ui.shop.mine.personal.circles

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.dorromex.yali.R
import com.dorromex.yali.base.BaseKActivity
import com.dorromex.yali.ui.shop.mine.personal.PersonalActivity
import com.dorromex.yali.util.utilcode.ToastUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_select_goods.*

class SelectCirclesActivity : BaseKActivity(), SelectCirclesContract.View {
    // Page 1 clears the list before adding, and later pages append. For example, 10 rows followed
    // by a page-2 reply of 4 gives 14 rows and ends load-more.
    override fun onCirclesListSuccess(list: List<SelectCirclesBean>) {
        if(page==1){
            dataList.clear()
            refresh_layout.finishRefresh()
        }
        // A page of exactly 10 items leaves load-more open, so the end is marked only after a
        // later reply has fewer.
        if(list.size<10){
            refresh_layout.finishLoadMoreWithNoMoreData()
        }
        dataList.addAll(list)
        adapter.setNewData(dataList)
        refresh_layout.finishLoadMore()
        // The empty layout replaces the list whenever no rows are held, including after a page-1
        // reply with no items.
        if(dataList.size>0){
            recycler_view.visibility= View.VISIBLE
            layout_empty.visibility= View.GONE
        }else{
            recycler_view.visibility= View.GONE
            layout_empty.visibility= View.VISIBLE
        }

    }

    override fun onFail(msg: String) {
        ToastUtils.showShort(msg)
    }

    override fun initView() {
        tv_title.text = "选择商圈"
        image_back.setOnClickListener { finish() }
        mingxi.visibility=View.GONE
        mPresenter.attachView(this)
        refresh_layout.setOnRefreshLoadMoreListener(object :OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The counter moves forward before the request, and onCirclesListSuccess reads it to
                // decide between append and replace.
                page++
                initData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                page=1
                initData()
            }

        })
        // This layout manager stops the list from scrolling vertically by itself.
        recycler_view.layoutManager = object : LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        adapter = SelectCirclesAdapter()
        adapter.bindToRecyclerView(recycler_view)
        adapter.setOnItemClickListener { adapter, view, pos ->
            var intent=Intent(this,PersonalActivity::class.java)
            // pos indexes dataList, which holds the rows last handed to the adapter.
            name=dataList[pos].circles
            id=dataList[pos].id
            intent.putExtra("name",name)
            intent.putExtra("id",id)
            setResult(0,intent)
            finish()
        }
    }

    // Set from the tapped entry just before the result is sent.
    var name=""
    var id ="0"

    var page=1
    lateinit var adapter: SelectCirclesAdapter
    val dataList= arrayListOf<SelectCirclesBean>()
    override fun layoutId(): Int {
        return R.layout.activity_select_goods
    }

    override fun initData() {
        // The goods name argument is always empty here, and page is the counter kept by the
        // refresh callbacks.
        mPresenter.circlesList("",page)
    }

    val mPresenter by lazy { SelectCirclesPresenter(this) }

}
