/*
 * Shows the paged list of system messages and opens a tapped message as a web page. Paging state
 * lives in page and dataList. Refresh and onResume reset page to 1, load-more adds one, and
 * initData asks the presenter for that page. The presenter answers through
 * onMessageMesListSuccess, which clears the list on page 1 and appends on later pages, or through
 * onFail, which steps page back. A tap first marks the message read on the server, and only a
 * successful reply opens the detail page.
 */
package com.dorromex.yali.ui.user.index.message.sysmes

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseKActivity
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.ui.other.web.WebActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_sys_mes.*

class UserSysMesActivity : BaseKActivity(), UserSysMesContract.View {

    val mPresenter by lazy { UserSysMesPresenter(this) }
    var adapter: UserSysMesAdapter? = null
    // Page to request, starting at 1; a failed load-more steps it back so the next try asks for
    // the same page again.
    var page = 1
    val dataList: ArrayList<UserSysMesBean.ResultBean> = ArrayList()

    override fun onMessageReadSuccess(id: String) {
        val intent = Intent(mContext, WebActivity::class.java)
        // The detail URL is the frontMessageId base with the message id appended.
        intent.putExtra("url", UrlUtils.frontMessageId + id)
        intent.putExtra("title", "系统消息详情")
        startActivity(intent)
    }

    override fun onMessageMesListSuccess(bean: UserSysMesBean) {
        // Page 1 replaces the list, so a refresh or resume does not duplicate entries.
        if (page == 1) {
            dataList.clear()
            refresh_layout.finishRefresh()
        }
        // Fewer than 10 entries ends paging, for example a page of 7 stops further load-more.
        if (bean.result!!.size < 10) {
            refresh_layout.finishLoadMoreWithNoMoreData()
        }
        dataList.addAll(bean.result!!)
        adapter?.setNewData(dataList)
        refresh_layout.finishLoadMore()
        // With no entries at all, the empty layout takes the list's place.
        if (dataList.size > 0) {
            recycler_view.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        } else {
            recycler_view.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
        }
    }

    override fun onFail(msg: String) {
        refresh_layout.finishRefresh()
        refresh_layout.finishLoadMore()
        // The page > 1 guard keeps a failed first page at 1.
        if (page > 1) page--
        showToast(msg)
    }

    override fun layoutId(): Int {
        return R.layout.activity_sys_mes
    }

    override fun initView() {
        tv_title.text = "系统消息"
        image_back.setOnClickListener {
            finish()
        }
        // The view is attached before any load, so the presenter has somewhere to send its
        // replies.
        mPresenter.attachView(this)
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                page++
                initData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                initData()
            }

        })
        recycler_view.layoutManager = object : LinearLayoutManager(this@UserSysMesActivity, LinearLayoutManager.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        adapter = UserSysMesAdapter()
        adapter?.bindToRecyclerView(recycler_view)
        adapter?.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
            mPresenter.messageRead("${dataList[position].id}")
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads the list from the first page every time the screen returns to the foreground,
        // including first start.
        page = 1
        initData()
    }

    override fun initData() {
        mPresenter.messageMesList(page)
    }
}
