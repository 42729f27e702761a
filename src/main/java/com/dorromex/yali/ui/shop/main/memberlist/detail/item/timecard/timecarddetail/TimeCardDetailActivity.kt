/*
 * Shows one time card's header and a paged list of its usage records. The card and member id come
 * from the launching intent. The screen asks the presenter for page p. The presenter's success
 * callback then replaces or appends rows and updates the refresh layout and the empty state.
 */
package com.dorromex.yali.ui.shop.main.memberlist.detail.item.timecard.timecarddetail

import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.LinearLayout

import com.dorromex.yali.R
import com.dorromex.yali.base.BaseKActivity
import com.dorromex.yali.ui.shop.main.memberlist.detail.item.timecard.TimeCardBean
import com.dorromex.yali.util.ImageLoader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_time_card_detail.*

class TimeCardDetailActivity : BaseKActivity(), TimeCardDetailContract.View {
    // Built on first use, which is the attachView call in initView.
    val mPresenter by lazy {
            TimeCardDetailPresenter(this)
        }

    override fun layoutId() = R.layout.activity_time_card_detail

    override fun initView() {
        image_back.setOnClickListener { finish() }
        tv_title.text="单卡明细"
        mPresenter.attachView(this)
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Advance the page before asking so the reply is appended, since
                // onGetOneLogSuccess clears the list only when p is 1.
                p++
                mPresenter.getOneLog(card_id, uid, p)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Reset to the first page so the next success clears the old rows.
                p = 1
                mPresenter.getOneLog(card_id, uid, p)
            }
        })
        // The list sits inside a scrolling page, so it does not scroll by itself
        recyclerView.layoutManager = object : LinearLayoutManager(this, LinearLayout.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        adapter=TimeCardDetailAdapter()
        adapter?.bindToRecyclerView(recyclerView)
    }

    override fun initData() {
        // The cast throws if the resultBean extra is missing.
        resultBean=intent.getSerializableExtra("resultBean") as TimeCardBean.ResultBean
        uid=intent.getStringExtra("uid")
        // The card id is sent as text with every page request, including later load-more pages.
        card_id=resultBean.id.toString()
        mPresenter.getOneLog(card_id,uid,p)

        ImageLoader.loadImage(mContext,iv_image,resultBean.images)
        tv_name.text=resultBean.name
        // Only type "3" shows the card's surplus and num values; any other type gets fixed texts
        // instead of the numbers.
        if (resultBean.type=="3"){
            tv_surplus.text="可用次数:"+resultBean.surplus
            tv_num.text= "${resultBean.num}次"
        }else{
            tv_surplus.text="可用次数:无限"
            tv_num.text="无限次"

        }
    }

    var uid=""
    var card_id=""
    lateinit var resultBean: TimeCardBean.ResultBean
    var adapter: TimeCardDetailAdapter? = null
    var typeId = 0
    var p = 1
    // Rows gathered across all loaded pages; the adapter is handed this same list after each page.
    val data = ArrayList<TimeCardDetailBean.ResultBean>()
    var index = 1
    override fun onFail(msg: String) {
        showToast(msg)
    }

    override fun onGetOneLogSuccess(bean: TimeCardDetailBean) {
        if (p == 1) {
            data.clear()
            refresh_layout.finishRefresh()
        }
        bean.result?.let {
            // A page shorter than 10 rows is taken as the last one: for example, 7 rows on page 3
            // turns off further load-more.
            if (it.size < 10)
                refresh_layout.finishLoadMoreWithNoMoreData()
            data.addAll(it)
            adapter?.setNewData(data)
        }
        refresh_layout.finishLoadMore()
        // Choose between the list and the empty placeholder from all rows held, not just this
        // page.
        if (data.size > 0) {
            recyclerView.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        } else {
            recyclerView.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
        }
    }
}
