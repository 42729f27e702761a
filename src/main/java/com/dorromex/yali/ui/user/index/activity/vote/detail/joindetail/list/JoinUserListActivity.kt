/*
 * Shows a paged list of vote participants, loaded through JoinUserListPresenter and displayed with
 * VoteJoinAssistorAdapter inside a refresh layout. initLogic reads uid and ac_id from the
 * launching intent and wires the refresh listener. onResume and pull-to-refresh reset page p to 1,
 * and load-more increments it. Every page comes back through onFrontToupiaoAssistorSuccess, which
 * merges it into the shared data list, ends load-more after a short page and switches between the
 * list and the empty layout.
 */
package com.dorromex.yali.ui.user.index.activity.vote.detail.joindetail.list

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.ui.user.index.activity.help.detail.assistor.HelpAssistorBean
import com.dorromex.yali.ui.user.index.activity.help.detail.assistor.HelpAssistorListBean
import com.dorromex.yali.ui.user.index.activity.vote.detail.assistor.VoteJoinAssistorAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.user_activity_join_user_list.*

/**
 * 参与投票用户列表
 */
class JoinUserListActivity : BaseActivity<JoinUserListContract.Presenter>(), JoinUserListContract.View {
    override fun onError() {
    }

    override fun onEmpty() {
    }

    var uid = ""
    var ac_id = ""
    lateinit var adapter: VoteJoinAssistorAdapter
    // Holds the page number sent as p; it starts at 1, onResume and onRefresh set it back to 1,
    // and onLoadMore increments it before each request.
    private var p=1
    // Collects every page loaded since the last reset, and the adapter receives this same list
    // after each response.
    private val data=ArrayList<HelpAssistorBean>()
    override fun onFrontToupiaoAssistorSuccess(bean: HelpAssistorListBean) {
        // A page-1 response replaces the earlier rows, so after a refresh the old rows are cleared
        // before the new page is appended.
        if(p==1){
            data.clear()
            refresh_layout.finishRefresh()
        }
        // A short page (for example, 7 rows) marks the last page and turns off further load-more,
        // while a full page of 10 leaves it on.
        if(bean.result!!.size<10){
            refresh_layout.finishLoadMoreWithNoMoreData()
        }
        data.addAll(bean.result!!)
        adapter.setNewData(data)
        refresh_layout.finishLoadMore()

        // The check uses the merged list, so an empty later page keeps the rows already shown, and
        // only an empty first page shows layout_empty.
        if(data.size>0){
            recycler_view.visibility=View.VISIBLE
            layout_empty.visibility=View.GONE
        }else{
            recycler_view.visibility=View.GONE
            layout_empty.visibility=View.VISIBLE
        }
    }

    override fun getContext(): Context {
        return mContext
    }

    // Every resume, including the first, restarts from page 1, which makes this the initial
    // load.
    override fun onResume() {
        super.onResume()
        p=1
        mPresenter.frontToupiaoAssistor(ac_id,uid,p)
    }

    override fun getLayoutRes(): Int {
        return R.layout.user_activity_join_user_list
    }

    override fun getMPresenter(): JoinUserListContract.Presenter {
        return JoinUserListPresenter().apply {
            this.attachView(this@JoinUserListActivity)
        }
    }

    override fun initLogic() {
        tv_title.text = "参与投票"
        image_back.setOnClickListener {
            finish()
        }

        // If an extra is missing, uid or ac_id stays an empty string and is sent that way in every
        // request.
        if (intent.getStringExtra("uid") != null) {
            uid = intent.getStringExtra("uid")
        }
        if (intent.getStringExtra("ac_id") != null) {
            ac_id = intent.getStringExtra("ac_id")
        }

        refresh_layout.setOnRefreshLoadMoreListener(object:OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                p++
                mPresenter.frontToupiaoAssistor(ac_id,uid,p)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p=1
                mPresenter.frontToupiaoAssistor(ac_id,uid,p)
            }
        })
        adapter = VoteJoinAssistorAdapter()
        recycler_view.layoutManager=LinearLayoutManager(mContext)
        recycler_view.adapter=adapter
        recycler_view.clearFocus()
        recycler_view.isFocusable=false
    }

    override fun setListener() {
    }

    override fun processLogic() {
    }
}
