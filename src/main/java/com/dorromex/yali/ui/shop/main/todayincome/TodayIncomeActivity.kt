/*
 * Shows a paged list of today's income entries with a total count, loaded through a
 * pull-to-refresh layout that supports both refresh and load-more. The `page` field is shared by
 * the refresh listener, onResume and the presenter's result callbacks: each request sends the
 * current page, a successful page 1 clears the list, and a failure steps a load-more page back.
 * attachView is called in initView before the listeners that trigger requests are installed.
 */
package com.dorromex.yali.ui.shop.main.todayincome

import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.dorromex.yali.R
import com.dorromex.yali.base.BaseKActivity
import com.dorromex.yali.ui.main.memberrecharge.TodayIncomeBean
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_today_income.*

class TodayIncomeActivity : BaseKActivity(), TodayIncomeContract.View {

    val mPresenter by lazy { TodayIncomePresenter(this) }

    var typeId = 0

    var jumpType: String = "0"

    var adapter: TodayIncomeAdapter? = null

    var page = 1

    val dataList = arrayListOf<TodayIncomeBean.ResultBean>()

    var index = 1


    // Page 1 replaces the rows and later pages append to them; for example, a second page of 4
    // items after a full first page of 10 gives 14 rows and ends load-more.
    override fun onDataListSuccess(bean: TodayIncomeBean) {
        if (page == 1) {
            dataList.clear()
            refresh_layout.finishRefresh()
        }
        bean.result?.let {
            // A page shorter than 10 items is the last one
            if (it.size < 10) {
                refresh_layout.finishLoadMoreWithNoMoreData()
            }
            dataList.addAll(it)
            // The adapter is always given the accumulated dataList, not just the page that just
            // arrived.
            adapter?.setNewData(dataList)
        }
        refresh_layout.finishLoadMore()
        // The empty layout also appears when a page-1 response has a null result, because the list
        // was already cleared.
        if (dataList.size > 0) {
            recycler_view.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        } else {
            recycler_view.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
        }
        tv_count.text = bean.count
    }

    override fun onFail(msg: String) {
        refresh_layout.finishRefresh()
        refresh_layout.finishLoadMore()
        // Undoes the increment from onLoadMore so the next load-more asks for the same page again;
        // page 1 is never lowered.
        if (page > 1) {
            page--
        }
        showToast(msg)
    }

    override fun initView() {

        image_back.setOnClickListener {
            finish()
        }

        // jumpType stays "0" when the extra is absent.
        intent.getStringExtra("jumpType")?.let {
            jumpType = it
        }

        tv_title.text = "今日收入"
        tv_str.text = "今日收入("

        mPresenter.attachView(this)

        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                page++
                mPresenter.getDataList(page)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                mPresenter.getDataList(page)
            }
        })

        // Turns off the RecyclerView's own vertical scrolling.
        recycler_view.layoutManager = object : LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        adapter = TodayIncomeAdapter()
        adapter?.bindToRecyclerView(recycler_view)
    }

    override fun onResume() {
        super.onResume()
        // Reloads from the first page each time the screen returns to the foreground.
        page = 1
        mPresenter.getDataList(page)
    }

    override fun initData() {
    }

    override fun layoutId(): Int {
        return R.layout.activity_today_income
    }
}
