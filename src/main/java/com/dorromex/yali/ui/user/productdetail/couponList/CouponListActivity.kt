/*
 * Shows the coupons usable for an item as a paged list and returns the one tapped to the caller.
 * initLogic reads item_id, store_id and num from the intent and connects refresh and load-more to
 * presenter calls for the current page. onResume loads page 1, and the presenter then calls
 * onGetCouponsSuccess, which merges rows into dataList. Tapping a row puts that coupon in the
 * result intent and closes the screen.
 */
package com.dorromex.yali.ui.user.productdetail.couponList

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.OrientationHelper
import android.view.View
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.ui.user.productdetail.submitorder.UserCouponsBean
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.user_activity_coupons_list.*

class CouponListActivity : BaseActivity<CouponListContract.Presenter>(), CouponListContract.View {
    override fun onEmpty() {

    }

    override fun getContext(): Context {
        return mContext
    }

    override fun onGetCouponsSuccess(list: List<UserCouponsBean>) {
        // Page 1 replaces the list: a refresh or resume clears the old rows and ends the refresh
        // spinner.
        if (page == 1) {
            dataList.clear()
            refresh_layout.finishRefresh()
        }

        // A page of fewer than 10 rows is taken as the last one, for example 7 rows stops further
        // load-more.
        if (list.size < 10) {
            refresh_layout.finishLoadMoreWithNoMoreData()
        }

        dataList.addAll(list)
        // The adapter always gets this same dataList, so a row position indexes into it directly.
        adapter.setNewData(dataList)
        refresh_layout.finishLoadMore()

        // Whether the list or the empty layout is shown depends on the merged total, not on this
        // page alone.
        if (dataList.size > 0) {
            recycler_view.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        } else {
            recycler_view.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
        }
    }


    var item_id:String=""
    var store_id:String=""
    var num:String=""

    // Page numbers start at 1. Load-more raises the page number before it makes its request, and
    // refresh and onResume set it back to 1.
    var page = 1
    val dataList = ArrayList<UserCouponsBean>()

    override fun processLogic() {

    }

    override fun onError() {

    }

    override fun initLogic() {
        tv_title.text = "可用优惠券"
        image_back.setOnClickListener {
            finish()
        }

        // The starting intent must carry all three extras as strings, because each one is assigned
        // to a non-null property.
        item_id=intent.getStringExtra("item_id")
        store_id=intent.getStringExtra("store_id")
        num=intent.getStringExtra("num")

        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                mPresenter.getCoupons(item_id,store_id,num,page)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page is raised before the request, so the next call fetches the following
                // page.
                page++
                mPresenter.getCoupons(item_id,store_id,num,page)
            }
        })

        recycler_view.layoutManager = object : LinearLayoutManager(this, OrientationHelper.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        adapter = CouponListAdapter()
        adapter.bindToRecyclerView(recycler_view)

        //条目点击监听
        adapter.setOnItemClickListener { adapter, view, position ->
            val intent = Intent()
            // This position is valid in dataList because the adapter shows that same list.
            intent.putExtra("userCouponsBean", dataList[position])
            // The caller receives SELECT_COUPON (102) as the result code, not RESULT_OK.
            setResult(SELECT_COUPON, intent)
            finish()
        }
    }


    override fun setListener() {

    }

    override fun getLayoutRes(): Int {
        return R.layout.user_activity_coupons_list
    }

    override fun getMPresenter(): CouponListContract.Presenter {
        return CouponListPresenter().apply {
            attachView(this@CouponListActivity)
        }
    }

    lateinit var adapter: CouponListAdapter
    val SELECT_COUPON = 102

    // initLogic makes no request, so the first load comes from here. Each return to the screen
    // reloads from page 1.
    override fun onResume() {
        super.onResume()
        page = 1
        mPresenter.getCoupons(item_id,store_id,num,page)
    }
}
