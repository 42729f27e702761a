/*
 * Shows one status tab of a paged, pull-to-refresh list and lets the user act on each item. The
 * tab index from the arguments is mapped to a status string. That string goes into every
 * kanjiaIndex request and into the adapter. The presenter reports results back through the View
 * callbacks: a page result fills or extends data, and a status change or delete reloads from page
 * 1. The page counter p is shared by refresh, load-more, resume and those reloads, so every
 * request uses whatever p holds at that moment.
 */
package com.dorromex.yali.ui.shop.main.market.plan.bargain.bargainfragment

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseKFragment
import com.dorromex.yali.ui.shop.main.market.plan.bargain.detail.BargainDetailActivity
import com.dorromex.yali.util.utilcode.ToastUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_bargain.*

class BargainItemFragment : BaseKFragment() , BargainItemContract.View {
    // Page 1 replaces the list, and any later page is appended to it. For example, if page 1
    // returns 7 items, data is cleared and then holds 7 items. Because 7 is fewer than 10,
    // load-more is marked as having no more data.
    override fun onKanjiaIndexSuccess(bean: BargainItemBean) {
        if (p == 1) {
            data.clear()
            refresh_layout.finishRefresh()
        }
        // A null result leaves data unchanged, but the refresh and load-more spinners are still
        // finished and the empty-view check still runs.
        if (bean.result != null) {
            if (bean.result!!.size < 10) refresh_layout.finishLoadMoreWithNoMoreData()
            data.addAll(bean.result!!)
            // setNewData is given the same data list each time, so the adapter's positions always
            // match indexes into data.
            adapter.setNewData(data)
        }
        refresh_layout.finishLoadMore()
        if (data.size > 0) {
            recycler_view.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        } else {
            recycler_view.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
        }
    }

    override fun onKanjiaSetStatusSuccess(info: String) {
        ToastUtils.showShort(info)
        // The list is reloaded from page 1 so the changed item is fetched again under this tab's
        // status.
        p = 1
        mPresenter.kanjiaIndex(status,p)

    }

    override fun onKanjiaDelSuccess(info: String) {
        ToastUtils.showShort(info)
        p = 1
        mPresenter.kanjiaIndex(status,p)
    }

    override fun onFail(msg: String) {
        ToastUtils.showShort(msg)
    }

    // This holds the tab index read from the "tab" argument in initView.
    private var mNowTab = 0// 当前选中项
    // This status string is sent with every list request and is copied into the adapter once, in
    // initView.
    var status = "0"
    // This is the 1-based page number. Refresh, resume, a status change and a delete reset it to
    // 1, and load-more increments it.
    private var p = 1
    // This list backs the adapter, and click positions index directly into it.
    private val data = arrayListOf<BargainItemBean.ResultBean>()
    lateinit var adapter : BargainItemAdapter

    override fun getLayoutId(): Int {
        return R.layout.fragment_bargain
    }

    override fun lazyLoad() {
    }

    // The presenter is created on first use with mContext. initView attaches this view to it
    // before any request is made.
    val mPresenter: BargainItemPresenter by lazy {
        BargainItemPresenter(mContext)
    }

    override fun initView() {
        mPresenter.attachView(this)

        mNowTab = arguments!!.getInt("tab")

        // Tabs 0, 1 and 2 map to the status strings "0", "1" and "2". Any other tab keeps the
        // default "0".
        when(mNowTab) {
            0-> status = "0"
            1-> status = "1"
            2-> status = "2"
        }

        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter.kanjiaIndex(status,p)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // From page 1, load-more requests page 2. The result is appended because p is no
                // longer 1.
                p += 1
                mPresenter.kanjiaIndex(status,p)
            }
        })

        adapter = BargainItemAdapter()
        // The adapter takes status only at this point, so status must already be set above.
        adapter.status = status

        // A tap on a row opens the detail screen with that row's id and this tab's status.
        adapter.setOnItemClickListener{_,_,i->
            val intent = Intent()
            intent.setClass(mContext,BargainDetailActivity().javaClass)
            intent.putExtra("ac_id",data[i].id.toString())
            intent.putExtra("status",status)
            startActivity(intent)
        }

        adapter.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { _, view, position ->
            when (view!!.id) {
                R.id.btn_edit -> {
                    // Status "0" requests status "1", and status "1" requests status "0". Status
                    // "2" asks for confirmation before deleting. Items with a null id send no
                    // request.
                    when (status) {
                        "0" -> {
                            data[position].id?.let { mPresenter.kanjiaSetStatus(it,"1") }
                        }
                        "1" -> {
                            data[position].id?.let { mPresenter.kanjiaSetStatus(it,"0") }
                        }
                        "2" -> {
                            showBindDialog(position)
                        }
                    }
                }
            }
        }

        recycler_view.layoutManager = LinearLayoutManager(activity)
        recycler_view.adapter = adapter
        recycler_view.clearFocus()
        recycler_view.isFocusable = false

    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, including after returning from the detail screen, starting
        // again from page 1.
        p = 1
        mPresenter.kanjiaIndex(status,p)
    }

    // 卡片删除
    fun showBindDialog(position:Int) {
        // The confirm button requests deletion of the item at this position, and
        // onKanjiaDelSuccess then reloads page 1. If the id is null, no request is sent but the
        // dialog still closes.
        val builder = AlertDialog.Builder(mContext)
        val v = LayoutInflater.from(mContext).inflate(R.layout.xpo_item_delete, null)
        builder.setView(v)
        val customizeDialog = builder.create()
        val tvTitle = v.findViewById(R.id.tv_title) as TextView
        val btnCancel = v.findViewById(R.id.tv_cancel) as TextView
        val btnSure = v.findViewById(R.id.tv_confirm) as TextView
        btnCancel.setOnClickListener { customizeDialog.dismiss() }
        btnSure.setOnClickListener {
            data[position].id?.let { mPresenter.kanjiaDel(it) }
            customizeDialog.dismiss()
        }
        customizeDialog.show()
    }

    companion object {
        /**
         * The tab is stored in the arguments because initView reads it from there with
         * arguments!!.
         */
        fun getInstance(tab:Int):BargainItemFragment{
            val fragment = BargainItemFragment()
            val args = Bundle()
            args.putInt("tab" ,tab)
            fragment.arguments = args
            return fragment
        }
    }
}
