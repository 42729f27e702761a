/*
 * Shows the system-message list a page at a time and opens a message's detail page when it is
 * tapped. Each resume or pull-to-refresh sets page to 1, while each load-more increments it; all
 * three then call initData, which asks the presenter for that page. The list arrives in
 * onMessageMesListSuccess, which fills dataList, and a failed load arrives in onFail. A tap first
 * marks the message read through the presenter, and onMessageReadSuccess then opens a WebActivity
 * for that id.
 */
package com.dorromex.yali.ui.shop.message.sysmes

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.dorromex.yali.App
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseKActivity
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.ui.other.web.WebActivity
import com.dorromex.yali.ui.shop.MainActivity
import com.dorromex.yali.ui.user.UserMainActivity
import com.dorromex.yali.util.eventBus.EventCode
import com.dorromex.yali.util.eventBus.EventJ
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_sys_mes.*
import org.greenrobot.eventbus.EventBus

/**
 * 系统消息
 */
class SysMesActivity : BaseKActivity(), SysMesContract.View {
    override fun onMessageReadSuccess(id: String) {
        val intent = Intent(mContext, WebActivity::class.java)
        intent.putExtra("url", UrlUtils.message + id)
        intent.putExtra("title", "系统消息详情")
        startActivity(intent)
    }

    override fun onMessageMesListSuccess(bean: SysMesBean) {
        // Page 1 means a resume or refresh, so the old rows are cleared and the reloaded first
        // page replaces them instead of being appended.
        if (page == 1) {
            dataList.clear()
            refresh_layout.finishRefresh()
        }
        // A page with fewer than 10 rows counts as the last one; for example, 7 rows turns off
        // further load-more.
        if (bean.result!!.size < 10) {
            refresh_layout.finishLoadMoreWithNoMoreData()
        }
        dataList.addAll(bean.result!!)
        adapter?.setNewData(dataList)
        refresh_layout.finishLoadMore()
        // Swaps between the list and the empty layout based on the total row count across all
        // loaded pages.
        if (dataList.size>0) {
            recycler_view.visibility=View.VISIBLE
            layout_empty.visibility=View.GONE
        } else {
            recycler_view.visibility=View.GONE
            layout_empty.visibility=View.VISIBLE
        }
    }

    val mPresenter: SysMesPresenter by lazy { SysMesPresenter(this) }

    var page = 1

    override fun onFail(msg: String) {
        refresh_layout.finishRefresh()
        // A load-more failure steps page back, since onLoadMore already incremented it; if page 3
        // fails, page returns to 2 and the next load-more asks for 3 again.
        if (refresh_layout.isLoading) {
            page--
            refresh_layout.finishLoadMore(false)
        }
        showToast(msg)
    }

    var adapter: SysMesAdapter? = null

    override fun layoutId(): Int {
        return R.layout.activity_sys_mes
    }

    override fun initView() {
        tv_title.text = "系统消息"
        image_back.setOnClickListener {
            EventBus.getDefault().post(EventJ(EventCode.READ_MESSAGE, 100))
            // When the screen was opened with a "type" extra, back closes UserMainActivity and
            // starts MainActivity instead of just finishing.
            if (intent.hasExtra("type")) {
                App.instance().finishActivity(UserMainActivity::class.java)
                val intent = Intent(this, MainActivity::class.java)
                startActivity(intent)
                finish()
            }else{
                finish()
            }
        }

        // Attaches the view before any request is sent, so presenter callbacks can reach this
        // screen.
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


        // The layout manager reports that it cannot scroll vertically, so the recycler does not
        // scroll on its own.
        recycler_view.layoutManager=object : LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false){
            override fun canScrollVertically(): Boolean {
                return false
            }

    }
        adapter = SysMesAdapter()
        adapter?.bindToRecyclerView(recycler_view)
        // The tap only sends the read request, and the detail page opens later from
        // onMessageReadSuccess.
        adapter?.setOnItemClickListener { adapter, view, position ->
            mPresenter.messageRead(dataList[position].id.toString())

        }
    }

    override fun onResume() {
        super.onResume()
        // Runs each time the screen returns to the front, reloading from page 1.
        page = 1
        initData()
    }

    override fun initData() {
        mPresenter.messageMesList(page)
    }

    /**
     * Holds every row loaded since the last page-1 load and is handed to the adapter as a whole on
     * each update.
     */
    val dataList = ArrayList<SysMesBean.ResultBean>()
}
