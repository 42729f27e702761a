/*
 * Shows a store's coupons in a paged, pull-to-refresh list and lets the user claim them. Pages are
 * requested through the presenter with the shared page counter p and store_id. Results return
 * through onIndexCouponListSuccess, which appends them to data, the list behind the adapter. A
 * successful claim resets p to 1 and reloads. Tapping a row's detail icon opens a rules popup
 * whose button claims the coupon, while tapping the row button claims it directly; both paths act
 * only when is_get is "0".
 */
package com.dorromex.yali.ui.user.index.shopdetail.couponcentre

import android.app.AlertDialog
import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.wedget.XCardDetailDialog
import com.lxj.xpopup.XPopup
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.user_activity_my_integral.*

class CouponCentreActivity : BaseActivity<CouponCentreContract.Presenter>(),CouponCentreContract.View {
    // Reloads from page 1 so the claimed coupon's is_get state is refreshed from the server.
    override fun onIndexGetCouponSuccess(info: String) {
        showToast(info)
        p = 1
        mPresenter.indexCouponList(p, store_id)
    }

    override fun onIndexCouponListSuccess(bean: CouponCentreBean) {
        // Page 1 replaces the list, so rows from an earlier refresh or resume are dropped before
        // the new ones are appended.
        if (p == 1) {
            data.clear()
            refresh_layout.finishRefresh()
        }
        if (bean!!.result!= null) {
            // A page with fewer than 10 rows is taken as the last one. For example, 7 results on
            // page 3 turn off further load-more, while exactly 10 leave it on.
            if (bean!!.result.size<10){
                refresh_layout.finishLoadMoreWithNoMoreData()
            }
            data.addAll(bean!!.result)
            // The adapter is handed the same accumulated list each time, so it shows every page
            // fetched so far.
            adapter.setNewData(data)

        }
        refresh_layout.finishLoadMore()
        // The empty layout is chosen from the accumulated list, not from this page, so an empty
        // later page keeps the earlier rows visible.
        if (data.size>0){
            recycler_view.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        } else{
            recycler_view.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
        }
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun onError() {
        // Only a failed load-more rolls p back, so the next load-more asks for the same page
        // again. For example, p goes from 2 to 3, the request fails, p returns to 2, and the next
        // load requests 3 again. A failed refresh leaves p at 1.
        if (refresh_layout.state == RefreshState.Loading) {
            p--
            refresh_layout.finishLoadMore(false)
        }
    }

    lateinit var adapter: CouponCentreAdapter
    var store_id = ""
    override fun initLogic() {
        tv_title.text = "领券中心"
        image_back.setOnClickListener {
            finish()
        }
        store_id = intent.getStringExtra("store_id")

        refresh_layout.setOnRefreshLoadMoreListener(object :OnRefreshLoadMoreListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter.indexCouponList(p, store_id)

            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                p++
                mPresenter.indexCouponList(p, store_id)

            }
        })
        adapter = CouponCentreAdapter()
        // position indexes data directly, which matches the rows because the adapter is always
        // given this same list.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.iv_detail->{
                    val tv_title ="使用规则"
                    val description = data.get(position).rule

                    var bt_text =""
                    // The popup button text follows is_get; any value other than "0" or "1" leaves
                    // it empty.
                    when(data.get(position).is_get){
                        "0"->
                        {
                            bt_text ="立即领取"
                        }
                        "1"->
                        {
                            bt_text = "已领取"
                        }

                    }
                    XPopup.Builder(mContext).asCustom(XCardDetailDialog(mContext,tv_title,description,bt_text,position,object :XCardDetailDialog.DialogDelegate{
                        // positionNew is the position passed into the dialog; the claim is sent
                        // only while that row is still unclaimed.
                        override fun confirm(positionNew: Int) {

                            when(data.get(positionNew).is_get){
                                "0"->
                                {
                                    mPresenter.indexGetCoupon(data.get(positionNew).id)
                                }

                            }
                        }


                    }
                    )).show()

                }
                R.id.tv_use_immediately->{

                    // Claims straight from the row button, and only for an unclaimed coupon.
                    when(data.get(position).is_get){
                        "0"->
                        {
                            mPresenter.indexGetCoupon(data.get(position).id)
                        }

                    }

                }
            }
        }
        recycler_view.layoutManager = LinearLayoutManager(mContext)
        recycler_view.adapter = adapter
        recycler_view.clearFocus()
        recycler_view.isFocusable = false
    }




    override fun processLogic() {
    }

    override fun setListener() {

    }

    override fun getLayoutRes(): Int {
        return R.layout.user_activity_my_integral
    }

    override fun getMPresenter(): CouponCentreContract.Presenter {
        // Creates a new presenter and attaches this activity as its view, so list, claim and error
        // callbacks arrive here.
        return CouponCentrePresenter().apply { attachView(this@CouponCentreActivity) }

    }

    // Every resume re-fetches from page 1, including the first display after initLogic.
    override fun onResume() {
        super.onResume()
        p = 1
        mPresenter.indexCouponList(p, store_id)
    }
    // The page last requested: refresh, resume and a successful claim set it to 1, load-more
    // increments it, and a failed load-more decrements it.
    private var p = 1
    // Holds every fetched page; both the adapter and the click handlers index it by position.
    var data =ArrayList<CouponCentreBean.ResultBean>()
    override fun onEmpty() {

    }
    // Builds a confirm dialog from a custom layout. Its confirm button claims the coupon with the
    // given id and closes the dialog, while cancel only closes it.
    fun showClaimCouponDialog(id: String) {
        val builder = AlertDialog.Builder(mContext)
        //设置自定义的样式
        val view: View = LayoutInflater.from(mContext).inflate(R.layout.user_xpo_shop_item_cancel_logout, null)
        builder.setView(view)
        val customizeDialog = builder.create()
        val tv_text1 = view.findViewById<TextView>(R.id.tv_content)
        val cancel_btn = view.findViewById<TextView>(R.id.tv_cancle)
        val ok_btn = view.findViewById<TextView>(R.id.tv_confirm)
        tv_text1.text = "确定领取该优惠券吗？"
        cancel_btn.text = "取消"
        ok_btn.text = "确定"
        cancel_btn.setOnClickListener { customizeDialog.dismiss()}
        ok_btn.setOnClickListener(View.OnClickListener {
            mPresenter.indexGetCoupon(id)
            customizeDialog.dismiss() })
        customizeDialog.show()
    }
}
