/*
 * Shows the user's members as a paged list with pull-to-refresh and load-more, merging each page
 * from the presenter into dataList. The refresh layout's listener sets page to 1 on refresh and
 * raises it by one on load-more, then asks the presenter for that page. A page-1 success replaces
 * the list; later pages are appended. Success, empty and error each end the load-more animation,
 * and empty and error step page back so the next load-more asks for the same page again. The
 * lateinit adapter is only set in initLogic, so a success callback arriving before initLogic would
 * throw.
 */
package com.dorromex.yali.ui.user.mine.mymember

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.user_activity_my_member.*

/**
 * 我的会员
 */
class UserMyMemberActivity : BaseActivity<UserMyMemberContract.Presenter>(), UserMyMemberContract.View {

    lateinit var adapter : UserMyMemberAdapter
    // Page number sent with each request; starts at 1, and the rollbacks below never take it under
    // 1.
    var page = 1
    override fun getMPresenter(): UserMyMemberContract.Presenter {
        val presenter = UserMyMemberPresenter()
        presenter.attachView(this)
        return presenter
    }

    override fun getLayoutRes(): Int {
        return R.layout.user_activity_my_member
    }

    override fun onEmpty() {
        // Undoes the increment from onLoadMore: if loading page 3 finds nothing, page goes back to
        // 2, so the next load-more requests 3 again.
        if(page > 1) page--
        refresh_layout.finishRefresh()
        refresh_layout.finishLoadMore()

    }

    override fun onError() {
        if(page > 1) page--
        refresh_layout.finishRefresh()
        refresh_layout.finishLoadMore()

    }



    override fun getContext(): Context {
        return mContext
    }

    override fun initLogic() {
        val title = findViewById<TextView>(R.id.tv_title)
        title.text = "我的会员"
        findViewById<ImageView>(R.id.image_back).setOnClickListener {
            finish()
        }
        refresh_layout.setOnRefreshLoadMoreListener(object :OnRefreshLoadMoreListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                mPresenter.usermyvip(page)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                page++
                mPresenter.usermyvip(page)
            }

        })
        // The list's own vertical scrolling is switched off in its layout manager.
        recycler_view.layoutManager = object :LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false){
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        adapter = UserMyMemberAdapter()
        adapter.bindToRecyclerView(recycler_view)
    }

    override fun setListener() {

    }

    override fun processLogic() {
        mPresenter.usermyvip(page)
    }

    override fun onUsermyvipSuccess(bean: UserMyMemberBean) {
        if(page == 1){
            // Page 1 replaces all rows, so a refresh does not duplicate rows already shown.
            dataList.clear()
            refresh_layout.finishRefresh()
        }
        if(bean.result != null){
            // A page with fewer than 10 rows is treated as the last one: 7 rows sets the
            // no-more-data state, which stops further load-more.
            if( bean.result!!.size < 10 ){
                refresh_layout.finishLoadMoreWithNoMoreData()
            }
            dataList.addAll(bean.result!!)
            // The adapter is handed the same accumulated list, holding every page loaded so far.
            adapter.setNewData(dataList)
        }
        refresh_layout.finishLoadMore()
        // Either the list or the empty layout is visible, depending on whether any rows have been
        // loaded.
        if(dataList.size > 0){
            recycler_view.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        }else{
            recycler_view.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
        }
        // Count is shown as given inside parentheses, so "12" becomes "(12)".
        tv_count.text = "("+bean.count+")"
    }
    // Rows accumulated across pages; cleared only by a page-1 success.
    val dataList = ArrayList<UserMyMemberBean.ResultBean>()
}
