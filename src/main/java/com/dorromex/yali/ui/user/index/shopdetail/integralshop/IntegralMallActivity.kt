/*
 * Shows a store's points-mall goods in a two-column pull-to-refresh grid, along with the user's
 * points total. The store id comes from the launching intent. processLogic loads page 1, refresh
 * resets p to 1 and load-more increments it, and each of these calls pointsGoodsList. The success
 * callback then either replaces or extends integralMallBeanList, which both the adapter and the
 * item click handler index into.
 */
package com.dorromex.yali.ui.user.index.shopdetail.integralshop

import android.content.Context
import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.view.View
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.ui.user.index.shopdetail.integralshop.history.UserHistoryOrderActivity
import com.dorromex.yali.ui.user.index.shopdetail.integralshop.shopdetail.IntergralDetailActivity
import com.dorromex.yali.util.GridSpacingItemDecoration
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.user_activity_integral_mall.*

class IntegralMallActivity : BaseActivity<IntegralMallContract.Presenter>(), IntegralMallContract.View {
    override fun onEmpty() {
    }

    override fun onError() {
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun onpointsGoodsListSuccess(bean: IntegralMallBean) {
        // Page 1 means either a refresh or the first load, so the old items are dropped before the
        // new page is appended.
        if (p == 1) {
            integralMallBeanList.clear()
            refresh_layout.finishRefresh()
        }
        // A page with fewer than 10 items is treated as the last one; for example, 7 items on page
        // 3 disables any further load-more.
        if (bean.list!!.size < 10) {
            refresh_layout.finishLoadMoreWithNoMoreData()
        }
        integralMallBeanList.addAll(bean.list!!)
        // The same accumulated list is passed each time, so a click position matches an index into
        // integralMallBeanList.
        integralMallAdapter.setNewData(integralMallBeanList)
        refresh_layout.finishLoadMore()

        // Visibility depends on the accumulated list rather than on this page alone, so an empty
        // later page still leaves the grid shown.
        if (integralMallBeanList.size > 0) {
            recycler_view.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        } else {
            recycler_view.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
        }


        tv_integral.text = "您共有积分:" + bean.score

    }

    override fun getLayoutRes(): Int {
        return R.layout.user_activity_integral_mall
    }

    override fun getMPresenter(): IntegralMallContract.Presenter
        {
            return IntegralMallPresenter().apply {
                attachView(this@IntegralMallActivity)
            }
        }

    override fun initLogic() {
        tv_title.text = "积分商城"
        image_back.setOnClickListener {
            finish()
        }

        store_id = intent.getStringExtra("store_id")
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Setting p back to 1 before the request is what makes the success handler clear
                // the list.
                p = 1
                mPresenter.pointsGoodsList(store_id, p)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                p += 1
                mPresenter.pointsGoodsList(store_id, p)
            }
        })
        recycler_view.layoutManager = GridLayoutManager(mContext, 2)
        recycler_view.addItemDecoration(GridSpacingItemDecoration(2, 25, true))
        integralMallAdapter = IntegralMallAdapter()
        integralMallAdapter.setOnItemClickListener { adapter, view, position ->
            startActivity(Intent(mContext, IntergralDetailActivity::class.java).putExtra("item_id", integralMallBeanList[position].id))
        }
        integralMallAdapter.bindToRecyclerView(recycler_view)
    }

    override fun setListener() {
        tv_history.setOnClickListener {
            startActivity(Intent(mContext, UserHistoryOrderActivity::class.java).putExtra("selectTab", "1"))
        }
    }

    override fun processLogic() {
        // p starts at 1, so the first successful load clears the list and then fills it.
        mPresenter.pointsGoodsList(store_id, p)
    }

    lateinit var integralMallAdapter: IntegralMallAdapter
    var store_id: String = ""
    var p = 1
    // Collects every loaded page and is cleared only when a page-1 result arrives.
    var integralMallBeanList: ArrayList<IntegralMallBean.ListBean> = arrayListOf()

}
