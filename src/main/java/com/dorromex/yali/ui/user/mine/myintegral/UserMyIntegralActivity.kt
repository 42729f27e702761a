/*
 * Shows a paged, pull-to-refresh list of per-store score entries and opens a detail screen with
 * the tapped row's store_id. The presenter's userScore(p) fetches a page and onUserScoreSuccess
 * receives it. Refresh and onResume reset p to 1 and load-more advances it. The value of p when a
 * result arrives decides whether data is replaced or extended.
 */
package com.dorromex.yali.ui.user.mine.myintegral

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.ui.user.mine.myintegral.myintegraldetail.UserMyIntegralDetailActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.user_activity_my_integral.*

class UserMyIntegralActivity : BaseActivity<UserMyIntegralContract.Presenter>(),
    UserMyIntegralContract.View{

    // Assigned in initLogic; onUserScoreSuccess reads it, so it must be set before any result
    // arrives.
    lateinit var adapter: UserMyIntegralAdapter

    private var p = 1
    // Holds every loaded page in order; adapter positions index into it, which is how a click
    // finds its store_id.
    private val data = arrayListOf<UserMyIntegralBean>()

    override fun getLayoutRes(): Int {
        return R.layout.user_activity_my_integral
    }

    override fun processLogic() {

    }

    override fun getContext(): Context {
        return mContext
    }


    override fun getMPresenter(): UserMyIntegralContract.Presenter {
        return UserMyIntegralPresenter().apply { attachView(this@UserMyIntegralActivity) }
    }

    override fun setListener() {


    }

    override fun initLogic() {
        tv_title.text = "我的积分"
        image_back.setOnClickListener { finish()
        }
        refresh_layout.setOnRefreshLoadMoreListener(object: OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Example: with pages 1 and 2 loaded, p becomes 3, and because it is not 1 the
                // result is appended.
                p += 1
                mPresenter.userScore(p)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter.userScore(p)
            }


        })
        adapter = UserMyIntegralAdapter()
        adapter.setOnItemClickListener { _, _, position ->
            val intent = Intent()
            intent.setClass(mContext, UserMyIntegralDetailActivity().javaClass)
            intent.putExtra("store_id",data[position].store_id)
            startActivity(intent)
        }
        recycler_view.layoutManager = LinearLayoutManager(mContext)
        recycler_view.adapter = adapter

        recycler_view.clearFocus()
        recycler_view.isFocusable = false

    }

    override fun onResume() {
        super.onResume()
        // Each time the screen is shown the list is filled from scratch, starting at page 1.
        p = 1
        mPresenter.userScore(p)
    }

    override fun onError() {
    }

    override fun onEmpty() {
    }

    override fun onUserScoreSuccess(list: List<UserMyIntegralBean>) {
        if (p == 1){
            data.clear()
            refresh_layout.finishRefresh()
        }
        // a page with fewer than 10 items is the last one
        if (list.size < 10){
            // Example: with exactly 20 items, page 2 returns 10, so one more load-more is allowed;
            // page 3 returns 0, which ends loading.
            refresh_layout.finishLoadMoreWithNoMoreData()
        }
        data.addAll(list)
        adapter.setNewData(data)
        refresh_layout.finishLoadMore()

        // This is empty only when page 1 came back with no items, since later pages only add.
        if (data.size > 0){
            recycler_view.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        }else{
            recycler_view.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
        }
    }
}
