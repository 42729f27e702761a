/*
 * Shows one tab of a member's score log as a paged, pull-to-refresh list. The index argument picks
 * the type string sent to the presenter, and the uid comes from the hosting IntegralActivity.
 * Refresh resets page to 1 and load-more increments it. onMemberScoreLogSuccess replaces or
 * appends rows depending on page, so page must still match the request that produced each
 * response, and onError undoes a failed increment.
 */
package com.dorromex.yali.ui.shop.main.memberlist.detail.item.integral.integralfra

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout

import com.dorromex.yali.R
import com.dorromex.yali.base.BaseLazyFragment
import com.dorromex.yali.ui.shop.main.memberlist.detail.item.integral.IntegralActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class IntegralFragment : BaseLazyFragment<IntegralFraContract.Presenter>(), IntegralFraContract.View {
    /**
     * Holds every loaded page; the adapter is handed this same list on each success.
     */
    val dataList = ArrayList<IntegralFraBean.ResultBean>()

    /**
     * Only load-more raises page, so a failure above page 1 steps back to retry the same page,
     * while a failed first load leaves it at 1; the refresh indicator is not finished here.
     */
    override fun onError() {
        if (page > 1) {
            page--
        }
        view?.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.finishLoadMore()
    }

    override fun onEmpty() {
    }

    override fun getMPresenter(): IntegralFraContract.Presenter {
        val mPresenter = IntegralFraPresenter()
        mPresenter.attachView(this)
        return mPresenter
    }

    override fun loadData(isFirstLoad: Boolean) {
    }

    var adapter: IntegralAdapter? = null

    var index = 0
    var uid = 0
    var typeId = 0
    var page = 1

    override fun initAll() {
        // An index other than 0, 1 or 2 matches no branch below, so no request is ever sent.
        index = arguments!!.getInt("index")
        // The host must be IntegralActivity and its uid must parse as an Int, or this throws.
        uid = (activity as IntegralActivity).bean.uid.toString().toInt()
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                // page advances before the request and is stepped back in onError if the call fails.
                page++
                when (index) {
                    0 -> {
                        mPresenter.memberScoreLog(uid, "0", page)
                    }
                    1 -> {
                        mPresenter.memberScoreLog(uid, "1", page)
                    }
                    2 -> {
                        mPresenter.memberScoreLog(uid, "2", page)
                    }
                }
            }

            override fun onRefresh(refreshlayout: RefreshLayout) {
                page = 1
                when (index) {
                    0 -> {
                        mPresenter.memberScoreLog(uid, "0", page)
                    }
                    1 -> {
                        mPresenter.memberScoreLog(uid, "1", page)
                    }
                    2 -> {
                        mPresenter.memberScoreLog(uid, "2", page)
                    }
                }
            }
        })
        view!!.findViewById<RecyclerView>(R.id.rv_balance).layoutManager = object : LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        adapter = IntegralAdapter()
        adapter?.bindToRecyclerView(view!!.findViewById(R.id.rv_balance))
    }

    /**
     * The first load uses page 1 with the same index-to-type mapping as the listeners.
     */
    override fun processLogic() {
        when (index) {
            0 -> {
                mPresenter.memberScoreLog(uid, "0", page)
            }
            1 -> {
                mPresenter.memberScoreLog(uid, "1", page)
            }
            2 -> {
                mPresenter.memberScoreLog(uid, "2", page)
            }
        }
    }

    override fun setListener() {
    }

    override fun onMemberScoreLogSuccess(bean: IntegralFraBean) {
        // Page 1 means a first load or refresh, so earlier rows are dropped before the new ones
        // are added.
        if (page == 1) {
            dataList.clear()
            view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        }
        if (bean.result != null) {
            // Fewer than 10 rows counts as the last page; for example, 7 rows on page 3 disables
            // further load-more.
            if (bean.result!!.size < 10) {
                view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMoreWithNoMoreData()
            }
            dataList.addAll(bean.result!!)
            adapter?.setNewData(dataList)
        }
        // Runs on every success, including a null result, so the load-more spinner stops.
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
        // The empty view appears only when nothing has accumulated, for example when a refresh
        // returns an empty or null result after the clear.
        if(dataList.size>0){
            view!!.findViewById<RecyclerView>(R.id.rv_balance).visibility = View.VISIBLE
            view!!.findViewById<LinearLayout>(R.id.ll_empty).visibility = View.GONE
        }else{
            view!!.findViewById<RecyclerView>(R.id.rv_balance).visibility = View.GONE
            view!!.findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE

        }
    }

    override fun getContext(): Context {
        return getMContext()
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_balance
    }


}
