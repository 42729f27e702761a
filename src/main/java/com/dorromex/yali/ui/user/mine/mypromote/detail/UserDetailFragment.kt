/*
 * Shows detail records in a recycler view inside a refresh layout and collects the loaded pages in
 * dataList. The refresh and load-more gestures set the page counter p. onUserInviteInfoSuccess
 * uses p to decide whether a result replaces or extends the list, then switches between the list
 * and the empty layout. initAll must run before any result arrives, because it creates the
 * lateinit adapter.
 */
package com.dorromex.yali.ui.user.mine.mypromote.detail

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.dorromex.yali.R
import com.dorromex.yali.base.BaseLazyFragment
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.user_fragment_product.*

class UserDetailFragment: BaseLazyFragment<UserDetailContract.Present>(),UserDetailContract.View {


    private var mNowTab = 0
    var status : String = "0"

    companion object {
        /**
         * The tab index is kept in the arguments bundle, which Android restores along with the
         * fragment.
         */
        fun getInstance(tab: Int): UserDetailFragment {
            val fragment = UserDetailFragment()
            val bundle = Bundle()
            bundle.putInt("tab", tab)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getContext(): Context {
        return mContext
    }

    // Each call builds a new presenter and attaches this fragment as its view.
    override fun getMPresenter(): UserDetailContract.Present {
        val mPresenter = UserDetailPresenter()
        mPresenter.attachView(this)
        return mPresenter
    }

    override fun getLayoutRes(): Int {
        return R.layout.user_fragment_product
    }

    override fun initAll() {
        // This throws if the fragment was created without arguments. Every tab other than 0 keeps
        // the default status "0".
        mNowTab = arguments!!.getInt("tab")
        when(mNowTab){
            0 -> { status = "0"}
        }

        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onRefresh(refreshlayout: RefreshLayout) {
                // Resetting p to 1 makes the next result clear the list first.
                p = 1
            }

            override fun onLoadMore(refreshlayout: RefreshLayout) {
                p += 1

            }

        })
        adapter = UserDetailAdapter()
        recycler_view.layoutManager = LinearLayoutManager(activity)
        recycler_view.adapter = adapter
        recycler_view.clearFocus()
        recycler_view.isFocusable = false
    }

    override fun setListener() {

    }
    private var p = 1
    private var dataList = ArrayList<UserDetailBean.ResultBean>()
    override fun onUserInviteInfoSuccess(bean: UserDetailBean) {
        if (p == 1){
            dataList.clear()
            refresh_layout.finishRefresh()
        }
        if (bean.result != null){
            // A page with fewer than 10 rows is taken as the last one, so a page of 7 rows stops
            // further load-more.
            if (bean.result!!.size < 10){
                refresh_layout.finishLoadMoreWithNoMoreData()
            }
            dataList.addAll(bean.result!!)
            adapter.setNewData(dataList)
        }

        refresh_layout.finishLoadMore()
        // When there are no rows at all, the empty layout replaces the list.
        if (dataList.size > 0){
            recycler_view.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        }else{
            recycler_view.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
        }
    }

    override fun loadData(refresh: Boolean) {

    }
    lateinit var adapter: UserDetailAdapter
    override fun processLogic() {

    }
    override fun onResume() {
        super.onResume()

    }

    override fun onEmpty() {

    }

    override fun onError() {

    }

}
