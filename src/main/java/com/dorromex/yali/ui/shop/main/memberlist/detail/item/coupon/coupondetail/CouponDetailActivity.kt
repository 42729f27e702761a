/*
 * Shows a member's coupon usage records as a paged list with pull-to-refresh and load-more. The
 * page number p drives each request: refresh resets it to 1, load-more increments it, and a failed
 * load rolls it back. Each success appends into the shared data list, which the adapter then
 * displays, and the empty layout replaces the list when that list holds nothing.
 */
package com.dorromex.yali.ui.shop.main.memberlist.detail.item.coupon.coupondetail

import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.dorromex.yali.R
import com.dorromex.yali.base.BaseKActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_time_card_user.*

class CouponDetailActivity : BaseKActivity(), CouponDetailContract.View {

    var adapter: CouponDetailAdapter? = null
    var typeId: Int = 0
    var uid: String = ""
    var p: Int = 1
    val data: ArrayList<CouponDetailBean.ResultBean> = ArrayList()

    override fun onCouponCouponRecordSuccess(bean: CouponDetailBean) {
        if (p == 1) {
            data.clear()
            refresh_layout.finishRefresh()
        }
        // Fewer than 10 rows is taken as the last page, e.g. a page of 7 stops further load-more.
        if (bean.result!!.size < 10){
            refresh_layout.finishLoadMoreWithNoMoreData()
        }
        data.addAll(bean.result!!)
        adapter!!.setNewData(data)
        refresh_layout.finishLoadMore()
        if (data.size > 0){
            recycler_view.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        }else{
            recycler_view.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
        }
    }

    override fun onFail(msg: String) {
        showToast(msg)
        refresh_layout.finishRefresh()
        refresh_layout.finishLoadMore()
        // Undoes the increment from onLoadMore so the next load-more asks for the same page again.
        if (p > 1) p--
    }

    override fun layoutId(): Int {
        return R.layout.activity_time_card_user
    }

    override fun initView() {
        image_back.setOnClickListener { this.finish() }
        tv_title.text = "使用明细"
        mPresenter.attachView(this)
        // The launching intent must carry a "uid" extra; a missing one fails the assignment to a
        // non-null String.
        uid = intent.getStringExtra("uid")

        refresh_layout.setOnRefreshLoadMoreListener(object :OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                p++
                initData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                initData()
            }
        })

        recycler_view.layoutManager = object : LinearLayoutManager(this@CouponDetailActivity, LinearLayoutManager.VERTICAL, false) {
            // The list itself never scrolls vertically.
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        adapter = CouponDetailAdapter()
        adapter?.bindToRecyclerView(recycler_view)


    }

    override fun initData() {
        mPresenter.couponCouponRecord(uid, p)
    }

    var index = 1

    val mPresenter: CouponDetailPresenter by lazy { CouponDetailPresenter(this) }
}
