/*
 * Shows prizes one page at a time and sends the tapped one back to the screen that opened it.
 * Refresh resets page to 1 and load-more increments it; both then call initData, which asks the
 * presenter for that page with an empty name filter. The presenter answers through
 * onGoodsListSuccess, which merges the items into dataList and switches between the list and the
 * empty view.
 */
package com.dorromex.yali.ui.shop.main.market.plan.vote.create.selectgoods

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseKActivity
import com.dorromex.yali.util.utilcode.ToastUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_select_goods.*

/**
 * 投票-奖品管理-选择商品
 */
class SelectPrizeActivity : BaseKActivity(), SelectPrizeContract.View{

    val mPresenter: SelectPrizePresenter by lazy { SelectPrizePresenter(this) }



    lateinit var adapter: SelectPrizeAdapter
    // Id received under "id" at launch, returned unchanged in the result intent.
    var id=0
    var names=""
    var ids=""
    override fun layoutId(): Int {
        return R.layout.activity_select_goods
    }
    var page = 1
    override fun onGoodsListSuccess(bean: SelectPrizeBean) {
        // Page 1 is a fresh load, so earlier items are dropped and the refresh animation stops.
        if (page == 1) {
            dataList.clear()
            refresh_layout.finishRefresh()
        }

        if (bean.result != null) {
            // A page with fewer than 10 items is treated as the last one: 7 items stops further
            // load-more, while exactly 10 keeps it enabled.
            if (bean.result.size < 10) {
                refresh_layout.finishLoadMoreWithNoMoreData()
            }
            dataList.addAll(bean.result)
            adapter.setNewData(dataList)
        }
        refresh_layout.finishLoadMore()
        // The empty view shows whenever nothing has been gathered, including a page-1 response
        // whose result is null.
        if (dataList.size > 0) {
            recycler_view.setVisibility(View.VISIBLE)
            layout_empty.setVisibility(View.GONE)
        } else {
            recycler_view.setVisibility(View.GONE)
            layout_empty.setVisibility(View.VISIBLE)
        }
    }
    // Holds every item loaded since the last refresh, and the adapter is given this same list, so
    // click positions index straight into it.
    val dataList: ArrayList<SelectPrizeBean.ResultBean> = ArrayList()

    override fun initView() {
        tv_title.text = "选择奖品"
        image_back.setOnClickListener {
            finish()
        }
        mPresenter.attachView(this)
        id = intent.getIntExtra("id", 0)
        mingxi.visibility=View.GONE
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                page++
                initData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
               page=1
                initData()
            }

        })
        recycler_view.layoutManager = object : LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                // the list does not scroll vertically on its own
                return false
            }
        }
        adapter = SelectPrizeAdapter()
        adapter.bindToRecyclerView(recycler_view)
        adapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                val intent = Intent()
                names= dataList.get(position).name
                ids= dataList.get(position).id
                intent.putExtra("names",names)
                intent.putExtra("prizeid",ids)
                intent.putExtra("id",id)
                this@SelectPrizeActivity.setResult(Activity.RESULT_CANCELED, intent)
                finish()
            }

        }
    }

    override fun initData() {
        mPresenter.goodsList("", page)
    }

    override fun onFail(msg: String) {
        ToastUtils.showShort(msg)
    }
}
