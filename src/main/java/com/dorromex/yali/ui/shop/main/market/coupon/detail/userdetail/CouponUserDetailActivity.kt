/*
 * Shows a paged, pull-to-refresh list of coupon-use records. Refresh sets the page counter p to 1
 * and load-more raises it by one, and each then asks the presenter for page p. onDataListSuccess
 * replaces or extends data depending on p. onFail undoes a failed load-more's step, so the next
 * attempt asks for the same page. initView attaches this activity to the presenter and creates the
 * adapter, and both callbacks rely on that adapter.
 */
package com.dorromex.yali.ui.shop.main.market.coupon.detail.userdetail

import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseKActivity
import com.dorromex.yali.ui.shop.main.memberlist.detail.item.coupon.coupondetail.CouponDetailAdapter
import com.dorromex.yali.ui.shop.main.memberlist.detail.item.coupon.coupondetail.CouponDetailBean
import com.dorromex.yali.util.utilcode.ToastUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_coupon_user_detail.*

class CouponUserDetailActivity:BaseKActivity(),CouponUserDetailContract.View{
    override fun onFail(msg: String) {
        ToastUtils.showShort(msg)
        // p of 1 means the failed request was a refresh. Otherwise the p++ from onLoadMore is
        // undone, so a failure on page 3 leaves p at 2.
        if (p==1) {
            refresh_layout.finishRefresh(false)
        }else{
            p--
            refresh_layout.finishLoadMore(false)
        }
    }

    private var p=1
    private var data=ArrayList<CouponDetailBean.ResultBean>()
    override fun onDataListSuccess(list: List<CouponDetailBean.ResultBean>) {
        // A page with fewer than 10 rows is taken as the last one. For example, 7 rows on page 3
        // turn off further load-more.
        if (list.size<10) {
            refresh_layout.finishLoadMoreWithNoMoreData()
        }
        // Page 1 replaces the whole list and resets the adapter, while later pages append and only
        // notify the adapter.
        if (p==1) {
            data.clear()
            data.addAll(list)
            adapter.setNewData(data)
            refresh_layout.finishRefresh()
        }else{
            data.addAll(list)
            adapter.notifyDataSetChanged()
            refresh_layout.finishLoadMore()
        }
        // The empty layout shows only when no rows are held, for example after a refresh that
        // returns an empty list.
        if (data.size>0) {
            layout_empty.visibility=View.GONE
        }else{
            layout_empty.visibility=View.VISIBLE
        }
    }

    override fun initView() {

        tv_title.text="优惠券使用详情"

        image_back.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })

        // Attaches this activity as the presenter's view so its results are delivered here.
        mPresenter.attachView(this)

        refresh_layout.setOnRefreshLoadMoreListener(object :OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                p++
                mPresenter.getDataList(p)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p=1
                mPresenter.getDataList(p)
            }

        })

        adapter= CouponDetailAdapter()
        adapter.onItemClickListener=object :BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {

            }
        }

        recycler_view.layoutManager= LinearLayoutManager(mContext)
        recycler_view.adapter=adapter
        recycler_view.clearFocus()
        recycler_view.isFocusable=false
    }

    override fun initData() {
        mPresenter.getDataList(p)
    }

    override fun layoutId(): Int {
        return R.layout.activity_coupon_user_detail
    }

    // Created on first use, with this activity as its Context.
    val mPresenter by lazy { CouponUserDetailPresenter(this) }
    lateinit var adapter:CouponDetailAdapter
}
