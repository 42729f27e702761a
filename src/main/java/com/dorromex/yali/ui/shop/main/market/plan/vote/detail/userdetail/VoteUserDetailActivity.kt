/*
 * Shows one voter's detail within a vote activity and pages through the records under them.
 * initView reads the ac_id and uid extras, attaches the presenter and wires pull-to-refresh and
 * load-more, both of which request a page via toupiaoAsistor. onResume reloads page 1. The success
 * callback uses the shared page counter p to decide between replacing and appending rows, then
 * fills the header.
 */
package com.dorromex.yali.ui.shop.main.market.plan.vote.detail.userdetail

import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseKActivity
import com.dorromex.yali.util.ImageLoader
import com.dorromex.yali.util.utilcode.ToastUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_vote_user_detail.*

class VoteUserDetailActivity : BaseKActivity(), VoteUserDetailContract.View {

    // Created on first use. initView attaches this activity to it.
    val mPresenter: VoteUserDetailPresenter by lazy { VoteUserDetailPresenter(this) }
    // Shared by refresh, load-more and the success callback, which reads it to choose replace or
    // append.
    private var p: Int = 1
    lateinit var adapter: VoteUserDetailAdapter
    private var data: ArrayList<VoteUserDetailBean.ResultBean> = ArrayList()
    var uid: String = ""
    var ac_id: String = ""

    override fun layoutId(): Int {
        return R.layout.activity_vote_user_detail
    }

    override fun initData() {

    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_title).text = "投票人详情"
        findViewById<ImageView>(R.id.image_back).setOnClickListener { finish() }

        mPresenter.attachView(this)

        // Both extras must be present, since !! throws if either is missing.
        ac_id = intent.getStringExtra("ac_id")!!
        uid = intent.getStringExtra("uid")!!

        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // p is raised before the request, so the callback sees a page above 1 and appends.
                p++
                mPresenter.toupiaoAsistor(ac_id, uid, p)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter.toupiaoAsistor(ac_id, uid, p)
            }

        })

        adapter = VoteUserDetailAdapter()
        // Item clicks are accepted but do nothing
        adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, _ -> }

        recycler_view.layoutManager = LinearLayoutManager(mContext)
        recycler_view.adapter = adapter

        recycler_view.clearFocus()
        recycler_view.isFocusable = false


    }

    override fun onResume() {
        super.onResume()
        // Reloads from page 1 each time the screen comes to the foreground, which also covers
        // the first display.
        p = 1
        mPresenter.toupiaoAsistor(ac_id, uid, p)
    }

    override fun onToupiaoAsistorSuccess(bean: VoteUserDetailBean) {

        val list = bean.result ?: emptyList()

        // A page with fewer than 10 records counts as the last. For example, 7 rows on page 2 ends
        // load-more, while exactly 10 keeps it on until a shorter page arrives.
        if (list.size < 10) {
            refresh_layout.finishLoadMoreWithNoMoreData()
        }

        // Page 1 replaces the list, so a refresh or resume does not duplicate rows.
        if (p == 1) {
            data.clear()
            data.addAll(list)
            adapter.setNewData(data)
            refresh_layout.finishRefresh()
        } else {
            data.addAll(list)
            // The adapter already holds this same list from setNewData, so appending to data and
            // notifying is enough.
            adapter.notifyDataSetChanged()
            refresh_layout.finishLoadMore()
        }

        // The empty layout follows the accumulated list, not just the latest page.
        if (data.size > 0) {
            layout_empty.visibility = View.GONE
        } else {
            layout_empty.visibility = View.VISIBLE
        }

        // The header comes from the bean itself, not from the rows, and is rewritten on every
        // page.
        ImageLoader.loadHead(mContext, iv_image, bean.head_pic)
        tv_name.text = bean.username
        tv_status.text = bean.count + "票"
        tv_count_str.text = "参与活动人员（" + bean.count + "人）"


    }

    override fun onFail(msg: String) {
        ToastUtils.showShort(msg)
    }

}
