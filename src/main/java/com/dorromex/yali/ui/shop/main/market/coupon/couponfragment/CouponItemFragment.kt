/*
 * Shows one tab of a paged coupon list, filtered by a status taken from the tab argument. Pages
 * are requested through the presenter with status and counter p. onCouponlistSuccess clears the
 * rows on page 1, appends results and switches between the list and the empty view. A per-row
 * confirm dialog either changes the coupon's status or deletes it, and each success, refresh and
 * onResume reloads from page 1.
 */
package com.dorromex.yali.ui.shop.main.market.coupon.couponfragment

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseLazyFragment
import com.dorromex.yali.ui.shop.main.market.coupon.CouponActivity
import com.dorromex.yali.ui.shop.main.market.coupon.detail.CouponDetailActivity
import com.dorromex.yali.util.utilcode.ToastUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_coupon.*

class CouponItemFragment: BaseLazyFragment<CouponItemContract.Present>(),CouponItemContract.View  {

    // Read from the "tab" argument in initAll.
    private var mNowTab: Int = 0
    // Mirrors tabs 0 to 2 as "0" to "2", and stays "0" for any other tab. It is sent with list
    // requests and to the detail screen, and it selects the adapter and dialog labels.
    var status = "0"

    companion object {
        /**
         * Stores the tab in the arguments bundle under "tab", where initAll reads it.
         */
        fun getInstance(tab:Int): CouponItemFragment {
            val fragment: CouponItemFragment = CouponItemFragment()
            val bundle = Bundle()
            bundle.putInt("tab", tab)
            fragment.arguments = bundle
            return fragment
        }
    }
    // One-based page number. Load-more increments it; refresh, resume and each action reset it to
    // 1.
    private var p = 1

    // Rows from every page loaded so far. Click positions index into it, since the adapter is
    // handed this list.
    private var data : java.util.ArrayList<CouponItemBean.ResultBean> = arrayListOf()
    lateinit var adapter: CouponItemAdapter
    override fun onDelSuccess(info: String) {
        ToastUtils.showShort(info)
        // Reloads from page 1 so the list is replaced rather than appended to.
        p = 1
        mPresenter.couponlist(status,p)
    }

    override fun onSetStatusSuccess(info: String) {
        ToastUtils.showShort(info)
        p = 1
        mPresenter.couponlist(status,p)
    }

    override fun getMPresenter(): CouponItemContract.Present {
        // Builds a new presenter attached to this fragment as its view.
        return CouponItemPresenter().apply { this.attachView(this@CouponItemFragment) }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_coupon
    }

    override fun onError() {

    }

    override fun onEmpty() {

    }

    override fun loadData(refresh: Boolean) {


    }

    override fun getContext(): Context {
        return mContext
    }

    override fun onCouponlistSuccess(bean: CouponItemBean) {

        // On page 1 old rows are dropped first, so a reload replaces the list instead of growing
        // it.
        if (p == 1) {
            data.clear()
            refresh_layout.finishRefresh()
        }
        if (bean.result != null) {
            // A page under 10 rows counts as the last one; e.g. 7 rows on page 3 turns off further
            // loading.
            if (bean.result!!.size < 10) {
                refresh_layout.finishLoadMoreWithNoMoreData()
            }
            data.addAll(bean.result!!)
            adapter.setNewData(data)
        }
        // Runs for every response, including page 1 and a null result.
        refresh_layout.finishLoadMore()
        // When page 1 returns a null result, data stays cleared and the empty view shows.
        if (data.size > 0) {
            recycler_view.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        } else {
            recycler_view.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
        }
    }


    // Reloads from page 1 each time the fragment returns, so the rows are replaced.
    override fun onResume() {
        super.onResume()
        p = 1
        mPresenter.couponlist(status,p)
    }

    override fun initAll() {


        mNowTab = arguments!!.getInt("tab")
        // Tab number maps to the status of the same digit.
        when(mNowTab){
            0->
                status = "0"

            1->
                status = "1"

            2->
                status = "2"

        }

        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Incremented before the request, so the reply, with p above 1, is appended.
                p += 1

                    mPresenter.couponlist(status,p)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1

                mPresenter.couponlist(status,p)
            }
        })
        adapter = CouponItemAdapter()
        // Set once, so every row shows the same action label for this tab.
        adapter.status = status
        adapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
                var intent  = Intent()
                intent.setClass(getMContext(),CouponDetailActivity().javaClass)
                // The id and tab status are passed so the detail screen knows which coupon and
                // list it came from.
                intent.putExtra("id",data[position].id)
                intent.putExtra("status",status)
                startActivity(intent)
            }
        }
        adapter.onItemChildClickListener = object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                when (view!!.id) {
                    R.id.relative -> {
                        // Only the relative view has a listener registered, so this is the only id
                        // handled.
                        showBindDialog(position)
                    }
                }
            }
        }
        recycler_view.layoutManager = LinearLayoutManager(activity)
        recycler_view.adapter = adapter
        recycler_view.clearFocus()
        recycler_view.isFocusable = false
        ll_add.setOnClickListener {
            // Requires the hosting activity to be CouponActivity; the cast throws otherwise.
            var activity = activity as CouponActivity
            activity.showSignDialog()
        }
    }

    override fun processLogic() {

    }

    override fun setListener() {

    }


    // Builds a confirm dialog whose prompt and confirm action depend on the tab status.
    fun showBindDialog(position: Int) {
        var builder = AlertDialog.Builder(getMContext())

        var v = LayoutInflater.from(getMContext()).inflate(R.layout.xpo_item_delete, null)
        builder.setView(v)
        val customizeDialog = builder.create()
        val text =v.findViewById<TextView>(R.id.tv_title);
        val cxl = v.findViewById<TextView>(R.id.tv_cancel);
        val qd =v.findViewById<TextView>(R.id.tv_confirm);
        when(status){
            "0"-> {
                text.text = "确定发行吗？"
                cxl.text = "取消"
                qd.text = "确定"
            }
            "1"-> {
                text.text = "确定停止发行吗？"
                cxl.text = "取消"
                qd.text = "确定"
            }
            "2"-> {
                text.text = "确定删除吗？"
                cxl.text = "取消"
                qd.text = "确定"
            }
        }

        cxl.setOnClickListener {
            customizeDialog.dismiss()
        }

        qd.setOnClickListener {
            // Status "0" sets the coupon to "1", "1" sets it to "0", and "2" deletes it. A null id
            // sends nothing, but the dialog still closes.
            when(status){
                "0"->{
                    data[position].id?.let { mPresenter.setStatus(it,"1") }
                }
                "1"->{
                    data[position].id?.let { mPresenter.setStatus(it,"0") }
                }
                "2"->{
                    data[position].id?.let { mPresenter.del(it) }
                }
            }

            customizeDialog.dismiss()
        }
        customizeDialog.show()
    }
}
