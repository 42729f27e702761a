/*
 * Shows the same paged list of invited members inside a fragment, with the same page counter, row
 * accumulation and empty-state logic as the activity screen. getInstance stores a tab number in
 * the arguments. initAll reads that number, then wires the refresh listener, adapter and
 * RecyclerView. Each resume, refresh or load-more sends the page number to the presenter, and
 * onUserInviteUserSuccess merges the reply into dataList.
 */
package com.dorromex.yali.ui.user.mine.mypromote.team

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.dorromex.yali.R
import com.dorromex.yali.base.BaseLazyFragment
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.user_fragment_product.*

class UserTeamFragment : BaseLazyFragment<UserTeamContract.Present>(), UserTeamContract.View {
    companion object {
        /**
         * Only this factory puts "tab" into the arguments; initAll dereferences arguments with !!,
         * so a fragment built any other way fails there.
         */
        fun getInstance(tab: Int): UserTeamFragment {
            val fragment = UserTeamFragment()
            val bundle = Bundle()
            bundle.putInt("tab", tab)
            fragment.arguments = bundle
            return fragment
        }
    }

    lateinit var adapter: UserTeamAdapter

    private var mNowTab = 0

    var status = "0"

    private var p = 1

    private val dataList = ArrayList<UserTeamBean.ResultBean>()

    override fun getContext(): Context {
        return mContext
    }

    override fun onUserInviteUserSuccess(bean: UserTeamBean) {
        // A reply with p == 1 comes from resume or pull-to-refresh, so earlier rows are dropped
        // before the new page is added.
        if (p == 1) {
            dataList.clear()
            refresh_layout.finishRefresh()
        }
        if (bean.result != null) {
            // A reply of, say, 7 rows is taken as the last page and disables further load-more.
            if (bean.result!!.size < 10) {
                refresh_layout.finishLoadMoreWithNoMoreData()
            }
            dataList.addAll(bean.result!!)
            adapter.setNewData(dataList)
        }
        refresh_layout.finishLoadMore()
        // Runs even when result is null, so an empty first page shows layout_empty instead of the
        // list.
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
        return R.layout.user_fragment_product
    }

    override fun getMPresenter(): UserTeamContract.Present {
        return UserTeamPresenter().apply {
            attachView(this@UserTeamFragment)
        }
    }

    override fun loadData(needLoad: Boolean) {
    }

    override fun initAll() {
        mNowTab = arguments!!.getInt("tab")
        if (mNowTab == 0) {
            status = "0"
        }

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
        recycler_view.layoutManager = LinearLayoutManager(activity)
        recycler_view.adapter = adapter

        recycler_view.clearFocus()

        recycler_view.isFocusable = false
    }

    override fun onResume() {
        super.onResume()
        // Reloads the list from page 1 on every resume.
        p = 1
        mPresenter!!.userInviteUser(p)
    }

    override fun onEmpty() {
    }

    override fun onError() {
    }

}
