/*
 * Shows one user's assist detail for an activity, with a header (avatar, name, status, count)
 * above a paged list of results. initView must run before initData. It attaches the presenter,
 * reads ac_id and uid from the intent and creates the adapter that the success callback fills. The
 * page number p is shared by refresh, load-more and the failure handler.
 */
package com.dorromex.yali.ui.shop.main.market.plan.help.detail.jian.userdetail

import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseKActivity
import com.dorromex.yali.util.ImageLoader
import com.dorromex.yali.util.utilcode.ToastUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_help_jian_user_detail.*

class HelpJianUserDetailActivity : BaseKActivity(), HelpJianUserDetailContract.View {

    // Page number sent with each request; it starts at 1 and refresh resets it to 1.
    private var p = 1
    private val data = arrayListOf<HelpJianUserDetailBean.ResultBean>()
    val mPresenter by lazy {
        HelpJianUserDetailPresenter(this)
    }
    lateinit var adapter: HelpJianUserDetailAdapter
    var uid = ""
    var ac_id = ""
    override fun layoutId(): Int {
        return R.layout.activity_help_jian_user_detail
    }

    override fun onFail(msg: String) {
        ToastUtils.showShort(msg)
        // A failed load-more rolls p back so that retrying asks for the same page again. For
        // example, load-more moves p from 2 to 3, and the failure returns it to 2. A failed first
        // page only shows the toast.
        if (p > 1) {
            p--
            refresh_layout.finishLoadMore(false)
        }
    }


    override fun initData() {
        mPresenter.zhuliAssistor(ac_id, uid, p)
    }


    override fun onZhuliAssistorSuccess(bean: HelpJianUserDetailBean) {
        val result = bean.result!!
        // A page with fewer than 10 rows is treated as the last one. A full page of 10 keeps
        // load-more open even when nothing follows.
        if (result.size < 10) {
            refresh_layout.finishLoadMoreWithNoMoreData()//数据完全加载完毕，会设置不可加载更多和尾布局
        }
        // Page 1 replaces the list. Later pages append to the same list and only notify the
        // adapter.
        if (p == 1) {
            data.clear()
            data.addAll(result)
            adapter.setNewData(data)
            refresh_layout.finishRefresh()
        } else {
            data.addAll(result)
            adapter.notifyDataSetChanged()
            refresh_layout.finishLoadMore()
        }
        if (data.size > 0) {
            layout_empty.visibility = View.GONE
        } else
            layout_empty.visibility = View.VISIBLE


        ImageLoader.loadHead(mContext, iv_image, bean.head_pic)
        tv_name.text = bean.username
        // Any is_addorder value other than "0" or "1" leaves the status text as it was.
        when (bean.is_addorder) {
            "0" -> tv_status.text = "进行中"
            "1" -> tv_status.text = "已完成"
        }
        tv_count.text = bean.count + "人助力"
        tv_count_str.text = "参与助力人员（${bean.count}）"
    }


    override fun initView() {
        tv_title.text = "助力人详情"
        image_back.setOnClickListener {
            this.finish()
        }

        mPresenter.attachView(this)
        ac_id = intent.getStringExtra("ac_id")
        uid = intent.getStringExtra("uid")
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // p is increased before the request, and onFail undoes this if the request fails.
                p++
                mPresenter.zhuliAssistor(ac_id, uid, p)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {

                p = 1
                mPresenter.zhuliAssistor(ac_id, uid, p)

            }

        })
        adapter = HelpJianUserDetailAdapter()
        adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, view, i ->

        }
        recycler_view.layoutManager = LinearLayoutManager(mContext)
        recycler_view.adapter = adapter
        recycler_view.clearFocus()
        recycler_view.isFocusable = false
    }

}
