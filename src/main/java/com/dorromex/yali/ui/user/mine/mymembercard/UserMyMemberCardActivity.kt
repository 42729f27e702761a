/*
 * Shows the user's member cards as a paged list. initLogic wires pull-to-refresh and load-more to
 * reset or advance page and ask the presenter for it. processLogic requests the first page.
 * onUsercardSuccess merges each reply into dataList, switches between the list and the empty
 * layout, and shows the count. page and dataList are shared between the refresh callbacks and the
 * success callback, and tapping a row opens the card list for that row's store_id.
 */
package com.dorromex.yali.ui.user.mine.mymembercard

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.ui.user.mine.mymembercard.mymembercardlist.UserMyMemberCardListActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.user_activity_my_member_card.*

class UserMyMemberCardActivity : BaseActivity<UserMyMemberCardContract.Presenter>(), UserMyMemberCardContract.View {


    // Page 1 clears dataList and ends the refresh, while later pages append. A page with fewer
    // than 10 entries, for example 7, ends load-more with no more data, so 10 acts as the page
    // size.
    override fun onUsercardSuccess(bean: UserMyMemberCardBean) {
        if (page == 1) {
            dataList.clear()
            refresh_layout.finishRefresh()
        }
        if (bean.result != null) {
            if (bean.result!!.size < 10) {
                refresh_layout.finishLoadMoreWithNoMoreData()
            }
            dataList.addAll(bean.result!!)
            adapter.setNewData(dataList)
        }
        // This runs whether or not result was null, so the load-more spinner always stops.
        refresh_layout.finishLoadMore()

        // Visibility follows the accumulated dataList, so an empty later page still leaves earlier
        // rows shown.
        if (dataList.size > 0) {
            recycler_view.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        } else {
            recycler_view.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
        }
        tv_count.text = "(" + bean.count + ")"
    }

    override fun onEmpty() {
    }

    override fun onError() {
    }

    override fun getContext(): Context {
        return getMContext()
    }


    override fun setListener() {
    }

    // The page is 1-based: refresh resets it to 1 and load-more increments it before requesting.
    var page: Int = 1
    override fun initLogic() {
        tv_title.text = "我的会员卡"
        image_back.setOnClickListener {
            finish()
        }

        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                getMPresenter().usercard(page)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                page++
                getMPresenter().usercard(page)
            }

        })


        // Overriding canScrollVertically to false stops the recycler from scrolling on its own.
        recycler_view.layoutManager = object : LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        adapter = UserMyMemberCardAdapter()
        adapter.bindToRecyclerView(recycler_view)
        adapter.setOnItemClickListener { adapter, view, i ->
            val intent = Intent(getMContext(), UserMyMemberCardListActivity::class.java)
            // Position i indexes dataList directly because dataList is the list handed to the
            // adapter through setNewData.
            intent.putExtra("store_id", dataList[i].store_id)
            startActivity(intent)
        }

    }

    override fun processLogic() {
        getMPresenter().usercard(page)
    }

    override fun getMPresenter(): UserMyMemberCardContract.Presenter {
        return UserMyMemberCardPresenter().apply { attachView(this@UserMyMemberCardActivity) }
    }

    override fun getLayoutRes(): Int {
        return R.layout.user_activity_my_member_card
    }

    lateinit var adapter: UserMyMemberCardAdapter
    // Holds every page loaded since the last refresh, in order.
    val dataList: java.util.ArrayList<UserMyMemberCardBean.ResultBean> = ArrayList()
}
