/*
 * Drives the promotion screen: getData asks the presenter for the summary header and one page of
 * invite earnings, and the callbacks fill the header and the pull-to-refresh list. The page
 * counter, the accumulated data list and invite_code are shared by the callbacks and click
 * listeners. Refresh resets page to 1 so the next result replaces the list, while load more
 * increments page so results are appended. invite_code stays empty until the summary arrives.
 */
package com.dorromex.yali.ui.user.mine.mypromote

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.ui.user.mine.mypromote.detail.UserDetailActivity
import com.dorromex.yali.ui.user.mine.mypromote.ercode.UserErCodeActivity
import com.dorromex.yali.ui.user.mine.mypromote.productfan.ProductFanActivity
import com.dorromex.yali.ui.user.mine.mypromote.shopfan.ShopFanActivity
import com.dorromex.yali.ui.user.mine.mypromote.team.UserTeamActivity
import com.dorromex.yali.ui.user.mine.mypromote.withdraw.UserWithdrawActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.user_activity_my_promote.*

class UserMyPromoteActivity : BaseActivity<UserMyPromoteContract.Presenter>(), UserMyPromoteContract.View {

    // One-based page number sent as "p"; only the refresh listener resets it.
    private var page = 1
    private var data: ArrayList<UserInviteInfoBean.ResultBean> = ArrayList<UserInviteInfoBean.ResultBean>()
    var invite_code: String = ""//我的邀请码
    // Sent unchanged as the "type" parameter of every earnings request.
    var type : String = "1"
    // On page 1 the accumulated rows are dropped first; later pages append, so page 3 returning 4
    // rows adds them to the end and disables further loading.
    override fun onUserInviteInfoSuccess(bean: UserInviteInfoBean) {
        if (page == 1) {
            data.clear()
            refresh_layout.finishRefresh()
        }
        // A null result skips the append, but the visibility check below still runs, so a
        // refreshed page 1 with no result shows the empty layout.
        if (bean?.result != null) {
            // A batch shorter than 10 rows is taken as the last page.
            if (bean?.result!!.size < 10) {
                refresh_layout.finishLoadMoreWithNoMoreData()
            }
            data.addAll(bean.result!!)
            // The same growing list is handed over each time, so the adapter always shows every
            // page loaded so far.
            adapter.setNewData(data)
        }
        // Called on every success so a load-more spinner never stays open.
        refresh_layout.finishLoadMore()
        // Visibility depends on the total loaded, not on this batch alone.
        if (data.size > 0) {
            recycler_view.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        } else {
            recycler_view.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
        }

    }


    override fun onUserInviteCodeSuccess(bean: UserMyPromoteBean) {
        tv_num.text = bean.sum
        tv_num_2.text = bean.award
        invite_code = bean.invite_code
    }

    override fun onEmpty() {

    }

    override fun onError() {


    }

    override fun onLoginFail(msg: String) {
        showToast(msg)
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun processLogic() {
        getData()
    }

    // adapter is lateinit and assigned here, so this must run before any earnings result reaches
    // onUserInviteInfoSuccess.
    override fun initLogic() {
        tv_title.text = "我的推广"
        image_back.setOnClickListener {
            finish()
        }
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Advances before fetching, so the request asks for the next page.
                page++
                getData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Resetting to 1 makes the next success clear the list before adding rows.
                page = 1
                getData()
            }

        })
        adapter = UserMyPromoteAdapter()
        adapter.setOnItemClickListener({ adapter, view, position ->
        })
        recycler_view.setLayoutManager(LinearLayoutManager(mContext))
        recycler_view.setAdapter(adapter)
        recycler_view.clearFocus()
        recycler_view.setFocusable(false)
    }

    // tv_submit and ll_yue both open the withdraw screen.
    override fun setListener() {
        tv_submit.setOnClickListener {
            var intent: Intent = Intent(this, UserWithdrawActivity::class.java)
            startActivity(intent)
        }
        ll_my_er_code.setOnClickListener {
            var intent: Intent = Intent(this, UserErCodeActivity::class.java)
            // Passes whatever invite_code holds at click time, which is empty before the summary
            // response arrives.
            intent.putExtra("invite_code", invite_code)
            startActivity(intent)
        }
        ll_product_fan.setOnClickListener {
            var intent: Intent = Intent(this, ProductFanActivity::class.java)
            startActivity(intent)
        }
        ll_shop_fan.setOnClickListener {
            var intent: Intent = Intent(this, ShopFanActivity::class.java)
            startActivity(intent)
        }
        ll_team.setOnClickListener {
            var intent: Intent = Intent(mContext, UserTeamActivity::class.java)
            startActivity(intent)
        }
        ll_yue.setOnClickListener {
            var intent: Intent = Intent(this, UserWithdrawActivity::class.java)
            startActivity(intent)
        }
        ll_num.setOnClickListener {
            var intent: Intent = Intent(mContext, UserDetailActivity::class.java)
            startActivity(intent)
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.user_activity_my_promote
    }

    // Builds a new presenter and attaches this activity as its view on each call.
    override fun getMPresenter(): UserMyPromoteContract.Presenter {
        var mPresenter = UserMyPromotePresenter()
        mPresenter?.attachView(this)
        return mPresenter!!
    }


    // Each call sends two requests, so refresh and load more also re-fetch the summary header.
    fun getData() {
        getMPresenter()?.userInviteCode()
        getMPresenter()?.userInviteInfo(page, type)
    }

    override fun useImmersionBar(): Boolean {
        return true
    }


    lateinit var adapter: UserMyPromoteAdapter


}
