/*
 * Shows one bargaining user's totals and a paged list of their assistors. The ac_id and uid come
 * from the launching intent, and every load goes through the presenter with the current page p.
 * Refresh and onResume reset p to 1, while load-more advances it. The success callback either
 * replaces or appends rows depending on p, and onFail rolls the page back so the same page is
 * requested again.
 */
package com.dorromex.yali.ui.shop.main.market.plan.bargain.detail.bargaindetail

import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.dorromex.yali.R
import com.dorromex.yali.base.BaseKActivity
import com.dorromex.yali.util.ImageLoader
import com.dorromex.yali.util.utilcode.ToastUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_bargain_user_detail.*

class BargainUserDetailActivity : BaseKActivity(), BargainUserDetailContract.View {

    val mPresenter by lazy { BargainUserDetailPresenter(this) }
    lateinit var adapter: BargainUserDetailAdapter
    // Page of the most recent request, starting at 1, and the basis for both the replace-or-append
    // choice and the rollback on failure.
    private var p: Int = 1
    // Backing list handed to the adapter, so appends plus notifyDataSetChanged update the visible
    // rows.
    private var data = ArrayList<BargainUserDetailBean.ResultBean>()
    var uid = ""
    var ac_id = ""

    override fun layoutId(): Int {
        return R.layout.activity_bargain_user_detail
    }

    override fun initView() {
        tv_title.text = "砍价人详情"
        image_back.setOnClickListener {
            finish()
        }
        // Attaching here lets later presenter callbacks reach this view.
        mPresenter.attachView(this)
        ac_id = intent.getStringExtra("ac_id")
        uid = intent.getStringExtra("uid")
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Advance first so the request asks for the next page; onFail undoes this if it
                // fails.
                p += 1
                mPresenter.kanjiaAssistor(ac_id, uid, p)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter.kanjiaAssistor(ac_id, uid, p)
            }
        })
        adapter = BargainUserDetailAdapter()
        adapter.setOnItemClickListener { _, _, _ ->
        }
        recycler_view.layoutManager = LinearLayoutManager(mContext)
        recycler_view.adapter = adapter
        recycler_view.clearFocus();//失去焦点
        recycler_view.isFocusable = false

    }

    override fun initData() {
    }

    // The first load happens here and is repeated on every resume, always restarting from page 1.
    override fun onResume() {
        super.onResume()
        p = 1
        mPresenter.kanjiaAssistor(ac_id, uid, p)
    }

    override fun onKanjiaAssistorSuccess(bean: BargainUserDetailBean) {
        // A page with fewer than 10 rows is treated as the last one, e.g. 7 rows stops further
        // load-more.
        if (bean.result!!.size < 10) {
            refresh_layout.finishLoadMoreWithNoMoreData()
        }
        // Page 1 replaces the whole list, while later pages are appended to it.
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
        // The empty layout is shown only when no rows have accumulated across all loaded pages.
        if (data.size > 0) {
            layout_empty.visibility = View.GONE
        } else {
            layout_empty.visibility = View.VISIBLE
        }
        // The header is rewritten from each response, including load-more pages.
        ImageLoader.loadHead(mContext, iv_image, bean.head_pic)
        tv_name.text = bean.username
        tv_status.text = "已砍${bean.sum}元"
        tv_count.text = "${bean.count}人砍价"
        tv_count_str.text = "参与活动人员（${bean.count}）"
    }

    override fun onFail(msg: String) {
        ToastUtils.showShort(msg)
        // Example: if page 3 fails, p drops back to 2, so the next load-more asks for page 3
        // again.
        if (p > 1) {
            p -= 1
            refresh_layout.finishLoadMore(false)
        } else {
            refresh_layout.finishRefresh(false)
        }
    }

}
