/*
 * Shows one tab of vote items as a paged list with refresh, load-more, a status toggle and a
 * confirmed delete. The tab index becomes status, which drives the requests, the adapter label and
 * the button action. p and mLoadingMore carry paging state from a request to its callback or to
 * onFail.
 */
package com.dorromex.yali.ui.shop.main.market.plan.vote.votefragment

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
import com.dorromex.yali.ui.shop.main.market.plan.vote.detail.VoteDetailActivity
import com.dorromex.yali.util.utilcode.ToastUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_vote.*

class VoteItemFragment : BaseKFragment(), VoteItemContract.View {

    // Read from the arguments in initView; only 0, 1 and 2 change status.
    private var mNowTab = 0
    private var p = 1
    // True only while a load-more request is pending, so onFail can undo that request's p
    // increment.
    private var mLoadingMore = false
    var status: String = "0"

    lateinit var adapter: VoteItemAdapter
    // Rows from all loaded pages. The same list goes to the adapter, so click positions index
    // straight into it.
    private var data = arrayListOf<VoteItemBean.ResultBean>()

    companion object {
        // Puts the tab into the arguments bundle, which Android keeps when it recreates the
        // fragment.
        fun getInstance(tab: Int): VoteItemFragment {
            val voteItemFragment = VoteItemFragment()
            val bundle = Bundle()
            bundle.putInt("tab", tab)
            voteItemFragment.arguments = bundle
            return voteItemFragment
        }
    }

    val mPresenter: VoteItemPresenter by lazy {
        VoteItemPresenter(mContext)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_vote
    }

    override fun lazyLoad() {

    }

    override fun onToupiaoDelSuccess(info: String) {
        ToastUtils.showShort(info)
        // Reloads from page 1.
        p = 1
        mPresenter.toupiaoIndex(status, p)
    }

    override fun onToupiaoSetStatusSuccess(info: String) {
        ToastUtils.showShort(info)
        p = 1
        mPresenter.toupiaoIndex(status, p)
    }

    // When p is 1, the old rows are cleared first. A page of fewer than 10 rows ends load-more.
    // For example, p = 2 returning 4 rows after a full first page leaves 14 rows and no further
    // loads.
    override fun onToupiaoIndexSuccess(bean: VoteItemBean) {
        mLoadingMore = false
        if (p == 1) {
            data.clear()
            refresh_layout?.finishRefresh()
        }
        bean.result?.let {
            if (it.size < 10) {
                refresh_layout.finishLoadMoreWithNoMoreData()
            }
            data.addAll(it)
            adapter.setNewData(data)
        }

        refresh_layout.finishLoadMore()


        // Shows the empty layout whenever no rows remain, such as after an empty or null first
        // page.
        if (data.size > 0) {
            recycler_view.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        } else {
            recycler_view.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
        }
    }

    override fun onFail(msg: String) {
        ToastUtils.showShort(msg)
        // Undoes the increment from onLoadMore, so the next load-more asks for the same p. For
        // example, a failed request for p = 3 sets p back to 2.
        if (mLoadingMore && p > 1) {
            p--
        }
        mLoadingMore = false
        refresh_layout?.finishRefresh()
        refresh_layout?.finishLoadMore()
    }

    override fun initView() {
        mPresenter.attachView(this)
        mNowTab = arguments!!.getInt("tab")
        when (mNowTab) {
            0 -> {
                status = "0"
            }
            1 -> {
                status = "1"
            }
            2 -> {
                status = "2"
            }
        }
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The flag is set before p moves, so onFail knows to roll it back.
                mLoadingMore = true
                p++
                mPresenter.toupiaoIndex(status, p)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter.toupiaoIndex(status, p)
            }

        })

        adapter = VoteItemAdapter()
        // Copied once here, so the button label matches this tab.
        adapter.status = status
        // Opens the detail screen for the tapped row, passing its id as ac_id along with the tab
        // status.
        adapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                val intent = Intent()
                intent.setClass(mContext, VoteDetailActivity().javaClass)
                intent.putExtra("ac_id",data[position].id.toString())
                intent.putExtra("status",status)
                startActivity(intent)
            }

        }
        adapter.onItemChildClickListener = object:BaseQuickAdapter.OnItemChildClickListener{
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
                when(view.id){
                    R.id.button->{
                        // The button moves items from "0" to "1" and from "1" to "0". On tab "2"
                        // it opens a confirm dialog instead.
                        when(status){
                            "0"->{
                                data[position].id?.let { mPresenter.toupiaoSetStatus(it, "1") }
                            }
                            "1"->{
                                data[position].id?.let { mPresenter.toupiaoSetStatus(it, "0") }
                            }
                            "2"->{
                                //删除
                                showBindDialog(position)
                            }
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
        // Runs on every resume, so coming back from the detail screen reloads from page 1.
        p = 1
        mPresenter.toupiaoIndex(status, p)
    }


    // Only the confirm button sends the delete. The list reloads in onToupiaoDelSuccess.
    fun showBindDialog(position: Int) {
        val builder = AlertDialog.Builder(mContext)

        var view = LayoutInflater.from(mContext).inflate(
            R.layout.xpo_item_delete, null)
        builder.setView(view)
        var customizeDialog = builder.create()
        var tvTitle = view.findViewById<TextView>(R.id.tv_title)
        var tvCancle = view.findViewById<TextView>(R.id.tv_cancel)
        var tvUnbind = view.findViewById<TextView>(R.id.tv_confirm)

        tvCancle.setOnClickListener {
            customizeDialog.dismiss()
        }
        tvUnbind.setOnClickListener {
            data[position].id?.let { mPresenter.toupiaoDel(it) }
            customizeDialog.dismiss()
        }
        customizeDialog.show()

    }


}
