/*
 * Shows a product's reviews as a paged list with pull-to-refresh and load-more. The activity holds
 * the current page number and the accumulated dataList. Each refresh, load-more or resume asks the
 * presenter for one page by item id. The presenter's success callback then replaces or appends
 * rows, closes the refresh indicators and switches between the list and the empty view.
 */
package com.dorromex.yali.ui.user.productdetail.evaluate

import android.content.Context
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.user_activity_evaluate.*

class EvaluateListActivity : BaseActivity<EvaluateListContract.Presenter>(), EvaluateListContract.View {

    // Created and bound in initLogic, so nothing may touch it before initLogic runs.
    lateinit var adapter: EvaluateListAdapter
    // Read from the launching intent's "item_id" extra and sent with every request.
    var item_id = ""
    // 1-based page index, reset on refresh and resume and raised on load-more;
    // onItemCommentListSuccess reads it to choose between replacing and appending rows.
    var page = 1
    override fun onEmpty() {
    }

    override fun onError() {
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun processLogic() {
    }

    override fun initLogic() {
        tv_title.text = "商品评价"
        image_back.setOnClickListener {
            finish()
        }

        item_id = intent.getStringExtra("item_id")
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                mPresenter.itemCommentList(item_id, page)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Raised before the request, so after page 1 a load-more asks for page 2.
                page++
                mPresenter.itemCommentList(item_id, page)
            }

        })

        // canScrollVertically returns false, so the RecyclerView itself never scrolls vertically.
        recycler_view.layoutManager = object : LinearLayoutManager(this, VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        recycler_view.addItemDecoration(DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL))
        adapter = EvaluateListAdapter()
        adapter.bindToRecyclerView(recycler_view)
        adapter.setOnItemClickListener { adapter, view, position ->

        }

        adapter.setOnItemChildClickListener { adapter, view, position ->

        }

    }

    override fun setListener() {
    }

    override fun getLayoutRes(): Int {
        return R.layout.user_activity_evaluate
    }

    override fun getMPresenter(): EvaluateListContract.Presenter {
        return EvaluateListPresenter().apply { attachView(this@EvaluateListActivity) }
    }

    override fun onResume() {
        super.onResume()
        // Reloads from page 1 each time the screen returns to the foreground.
        page = 1
        mPresenter.itemCommentList(item_id, page)
    }

    // Holds every row loaded so far and is handed to setNewData after each page.
    val dataList = ArrayList<EvaluateListBean.ResultBean>()
    override fun onItemCommentListSuccess(bean: EvaluateListBean) {
        // Page 1 is a fresh load, so old rows are cleared first and refreshing does not duplicate
        // them.
        if (page == 1) {
            dataList.clear()
            refresh_layout.finishRefresh()
        }
        if (bean.result != null) {
            // A page with fewer than 10 rows is treated as the last one and stops further
            // load-more.
            if (bean.result!!.size < 10) {
                refresh_layout.finishLoadMoreWithNoMoreData()
            }
            dataList.addAll(bean.result!!)
            adapter.setNewData(dataList)
        }
        // Runs on every success, so the load-more indicator closes even when result is null.
        refresh_layout.finishLoadMore()

        // The empty view appears only when no rows have accumulated, for example when page 1
        // returns a null or empty result.
        if (dataList.size > 0) {
            recycler_view.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        } else {
            recycler_view.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
        }
    }
}
