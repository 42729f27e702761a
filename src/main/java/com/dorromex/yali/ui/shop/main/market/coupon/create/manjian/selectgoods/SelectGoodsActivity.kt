/*
 * Shows a paged list of goods the user can tick, then returns the ticked names and ids to the
 * caller as comma-joined strings. Refresh resets page to 1 and load-more increments it, and both
 * call initData, which asks the presenter for that page. onGoodsListSuccess or onFail then updates
 * dataList and closes the refresh layout's spinners. Tapping an item toggles its isClicked flag.
 */
package com.dorromex.yali.ui.shop.main.market.coupon.create.manjian.selectgoods

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseKActivity
import com.dorromex.yali.util.utilcode.ToastUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_select_goods.*

class SelectGoodsActivity : BaseKActivity(), SelectGoodsContract.View {
    // Page 1 replaces the list and later pages append to it; a page with fewer than 10 results,
    // such as 7, marks that no more data can be loaded.
    override fun onGoodsListSuccess(bean: SelectGoodsBean) {
        if (page == 1) {
            dataList.clear()
            refresh_layout.finishRefresh()
        }
        if (bean.result != null) {
            if (bean.result!!.size < 10) {
                refresh_layout.finishLoadMoreWithNoMoreData()
            }
            dataList.addAll(bean.result!!)
            adapter.setNewData(dataList)
        }
        refresh_layout.finishLoadMore()
        // The empty layout is shown in place of the list whenever dataList has no items.
        if (dataList.size > 0) {
            recycler_view.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        } else {
            recycler_view.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
        }
    }

    lateinit var adapter: SelectGoodsAdapter
    var names = ""
    var ids = ""
    var page = 1
    val dataList: ArrayList<SelectGoodsBean.ResultBean> = ArrayList()
    override fun layoutId(): Int = R.layout.activity_select_goods

    override fun initView() {
        tv_title.text = "选择商品"
        image_back.setOnClickListener {
            finish()
        }
        mPresenter.attachView(this)
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                page++
                initData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                page =1
                initData()
            }
        })
        // This layout manager reports that it can't scroll vertically, so the list never scrolls
        // by itself.
        recycler_view.layoutManager = object : LinearLayoutManager(this@SelectGoodsActivity, LinearLayoutManager.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        adapter = SelectGoodsAdapter()
        adapter.bindToRecyclerView(recycler_view)
        adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, i ->
            dataList[i].isClicked = !dataList[i].isClicked
            adapter.notifyDataSetChanged()
        }

        // Ticked items are joined with commas, so ticking ids 3 and 7 gives "3,7," before the last
        // comma is cut to leave "3,7"; names are built in the same order.
        tv_send.setOnClickListener {
            for (bean in dataList) {
                if (bean.isClicked){
                    names +=bean.name+","
                    ids +=bean.id+","
                }
            }
            var intent =Intent()
            // strip the trailing separator
            if (names.isNotEmpty()) names =names.substring(0,names.length-1)
            if (ids.isNotEmpty()) ids =ids.substring(0,ids.length-1)
            intent.putExtra("names",names)
            intent.putExtra("ids",ids)
            setResult(0,intent)
            finish()

        }
    }

    override fun initData() {
        mPresenter.goodsList("",page)
    }

    override fun onFail(msg: String) {
        ToastUtils.showShort(msg)
        // Undoing the load-more increment makes the next load-more ask for the same page again;
        // for example, a failed page 3 sets page back to 2.
        if (page > 1) page--
        refresh_layout.finishRefresh()
        refresh_layout.finishLoadMore()
    }

    val mPresenter: SelectGoodsPresenter by lazy { SelectGoodsPresenter(this) }

}
