/*
 * Shows one vote activity's details: its header fields, a paged ranking of participants and a list
 * of prizes, plus a button that changes or deletes the activity. initView reads ac_id and status
 * from the launching intent and wires the refresh layout, both lists and the button. initData then
 * asks VoteDetailPresenter for the first page. The presenter answers through
 * onToupiaoRankingSuccess, which replaces or extends the shared data list depending on the page
 * counter p, or through the status and delete callbacks, which show a toast and close the screen.
 */
package com.dorromex.yali.ui.shop.main.market.plan.vote.detail

import android.app.AlertDialog
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.dorromex.yali.R
import com.dorromex.yali.base.BaseKActivity
import com.dorromex.yali.ui.shop.main.market.plan.vote.detail.userdetail.VoteUserDetailActivity
import com.dorromex.yali.util.utilcode.ToastUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_vote_detail.*
import org.jetbrains.anko.find

class VoteDetailActivity : BaseKActivity(), VoteDetailContract.View {
    override fun onToupiaoDelSuccess(info: String) {
        ToastUtils.showShort(info)
        finish()
    }

    override fun onToupiaoSetStatusSuccess(info: String) {
        ToastUtils.showShort(info)
        finish()
    }

    override fun onToupiaoRankingSuccess(bean: VoteDetailBean) {
        // A page with fewer than 10 rows is treated as the last one, so load-more is switched off;
        // for example, a page of 7 rows stops further paging.
        if (bean.result!!.size < 10) {
            refresh_layout.finishLoadMoreWithNoMoreData()
        }
        // Page 1 comes from the first load or a pull-to-refresh and replaces the list, while later
        // pages are appended to it.
        if (p == 1) {
            data.clear()
            data.addAll(bean.result!!)
            adapter.setNewData(data)
            refresh_layout.finishRefresh()
        } else {
            data.addAll(bean.result!!)
            adapter.notifyDataSetChanged()
            refresh_layout.finishLoadMore()
        }
        // The empty hint depends on all rows loaded so far, not only the latest page.
        if (data.size > 0) {
            layout_empty.visibility = View.GONE
        } else {
            layout_empty.visibility = View.VISIBLE
        }
        tv_name.text = bean.name
        tv_desc.text = bean.desc
        tv_join_count.text = bean.join_count.toString() + "人"
        tv_part_count.text = bean.part_count.toString() + "人"
        tv_count.text = bean.view.toString() + "次"
        tv_time.text = bean.start_time + "至" + bean.end_time
        votePrizeDetailAdapter.setNewData(bean.prize)
        // The second empty hint follows the prize list in the same way that layout_empty follows
        // the ranking.
        if (bean.prize!!.isEmpty()) {
            layout_empty_1.visibility = View.VISIBLE
        } else {
            layout_empty_1.visibility = View.GONE
        }
    }

    /**
     * This is the current ranking page. onLoadMore increments it, onRefresh resets it to 1, and
     * onToupiaoRankingSuccess reads it to choose between replacing and appending.
     */
    private var p = 1
    val mPresenter by lazy { VoteDetailPresenter(this) }
    private var data = ArrayList<VoteDetailBean.ResultBean>()
    lateinit var adapter: VoteDetailAdapter
    var ac_id: String = ""
    var status: String = ""
    override fun layoutId(): Int = R.layout.activity_vote_detail
    override fun initView() {
        tv_title.text = "投票活动详情"
        image_back.setOnClickListener { finish() }
        mPresenter.attachView(this)
        ac_id = intent.getStringExtra("ac_id")
        status = intent.getStringExtra("status")
        // status sets both this button label and the action that ll_submit takes.
        when (status) {
            "0" -> tv_text.text = "发行"
            "1" -> tv_text.text = "停止发行"
            "2" -> tv_text.text = "删除"
        }

        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The counter is raised before the request, so the next page is fetched; after
                // page 3, this asks for page 4.
                p++
                mPresenter.toupiaoRanking(ac_id, p)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter.toupiaoRanking(ac_id, p)
            }

        })
        adapter = VoteDetailAdapter()
        // Tapping a ranking row opens that user's vote detail, passing the activity id and the
        // row's uid from data, whose positions match the adapter's.
        adapter.setOnItemClickListener { adapter, view, position ->
            startActivity(Intent().setClass(mContext, VoteUserDetailActivity().javaClass)
                .putExtra("ac_id",ac_id)
                .putExtra("uid",data[position].uid.toString()))
        }
        recycler_view.layoutManager = LinearLayoutManager(mContext)
        recycler_view.adapter = adapter
        //初始化加载 使页面显示到顶部
        recycler_view.clearFocus()
        recycler_view.isFocusable = false

        votePrizeDetailAdapter= VotePrizeDetailAdapter()
        votePrizeDetailAdapter.setOnItemClickListener { adapter, view, position ->  }
        recycler_view_1.layoutManager = LinearLayoutManager(mContext)
        recycler_view_1.adapter = votePrizeDetailAdapter
        //初始化加载 使页面显示到顶部
        recycler_view_1.clearFocus()
        recycler_view_1.isFocusable = false
        ll_submit.setOnClickListener {
            // Status "0" sends "1" and status "1" sends "0", switching issuing on and off, while
            // status "2" asks for confirmation before deleting. Any other status does nothing.
            when (status) {
                "0" -> mPresenter.toupiaoSetStatus(ac_id, "1")
                "1" -> mPresenter.toupiaoSetStatus(ac_id, "0")
                "2" -> {
                    showBindDialog()

                }
            }
        }

    }

    lateinit var votePrizeDetailAdapter:VotePrizeDetailAdapter
    override fun initData() {
        // This uses the ac_id read in initView, and the result arrives in onToupiaoRankingSuccess.
        mPresenter.toupiaoRanking(ac_id, p)
    }

    override fun onFail(msg: String) {
        ToastUtils.showShort(msg)
    }

    /**
     * Only the confirm button calls toupiaoDel, and a successful delete closes this screen through
     * onToupiaoDelSuccess. Cancel only dismisses the dialog.
     */
    fun showBindDialog() {
        val builder = AlertDialog.Builder(mContext)
        val view: View = LayoutInflater.from(mContext).inflate(R.layout.xpo_item_delete, null)
        builder.setView(view)
        val customizeDialog =
            builder.create()
        var tv_title = view.find<TextView>(R.id.tv_title)
        var tv_quxiao = view.find<TextView>(R.id.tv_cancel)
        var tv_delete = view.find<TextView>(R.id.tv_confirm)
        tv_quxiao.setOnClickListener {
            customizeDialog.dismiss()
        }
        tv_delete.setOnClickListener {
            mPresenter.toupiaoDel(ac_id)
            customizeDialog.dismiss()

        }
        customizeDialog.show()
    }


}
