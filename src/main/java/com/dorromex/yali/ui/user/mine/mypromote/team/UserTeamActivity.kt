/*
 * Shows the current user's invited members as a paged list with pull-to-refresh and load-more. The
 * activity owns the page counter p and the accumulated dataList. onResume and pull-to-refresh
 * reset p to 1, load-more increments it, and each then asks the presenter for that page. The reply
 * comes back through onUserInviteUserSuccess, which clears the list on page 1, appends the rows,
 * ends the refresh indicators and switches between the list and the empty layout.
 */
package com.dorromex.yali.ui.user.mine.mypromote.team

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.user_activity_my_team.*

class UserTeamActivity : BaseActivity<UserTeamContract.Present>(), UserTeamContract.View {

    lateinit var adapter: UserTeamAdapter

    // Page number sent to the server, starting at 1; onUserInviteUserSuccess uses it alone to
    // decide between replacing and appending rows.
    private var p = 1

    // Rows from every loaded page in order; handed to the adapter after each append.
    private val dataList = ArrayList<UserTeamBean.ResultBean>()

    override fun getContext(): Context {
        return mContext
    }

    override fun onUserInviteUserSuccess(bean: UserTeamBean) {
        if (p == 1) {
            dataList.clear()
            refresh_layout.finishRefresh()
        }
        if (bean.result != null) {
            // Fewer than 10 rows marks the last page: with 23 members, pages 1 and 2 return 10
            // rows each and page 3 returns 3, which stops further load-more.
            if (bean.result!!.size < 10) {
                refresh_layout.finishLoadMoreWithNoMoreData()
            }
            dataList.addAll(bean.result!!)
            adapter.setNewData(dataList)
        }
        refresh_layout.finishLoadMore()
        if (dataList.size > 0) {
            recycler_view.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        } else {
            recycler_view.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
        }

    }

    override fun setListener() {
    }

    override fun processLogic() {
    }

    override fun getLayoutRes(): Int {
        return R.layout.user_activity_my_team
    }

    override fun initLogic() {
        tv_title.text = "我的推广会员"
        image_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

        refresh_layout.setOnRefreshLoadMoreListener(object :OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                p++
                mPresenter!!.userInviteUser(p)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter!!.userInviteUser(p)
            }
        })

        adapter = UserTeamAdapter()
        recycler_view.layoutManager = LinearLayoutManager(mContext)
        recycler_view.adapter = adapter

        recycler_view.clearFocus()

        recycler_view.isFocusable = false
    }

    override fun onResume() {
        super.onResume()
        // Requests page 1 on every resume, including the first time the screen is shown.
        p = 1
        mPresenter!!.userInviteUser(p)
    }

    override fun onEmpty() {
    }

    override fun onError() {
    }

    override fun getMPresenter(): UserTeamContract.Present {
        return UserTeamPresenter().apply {
            attachView(this@UserTeamActivity)
        }
    }
}
