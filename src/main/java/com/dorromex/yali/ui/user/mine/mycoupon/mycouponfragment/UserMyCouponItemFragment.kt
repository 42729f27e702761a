/*
 * Shows one tab of the user's coupon list, loads it page by page through the presenter, and lets
 * the user read a coupon's rules or go to where it can be used. initAll turns the tab argument
 * into a status code, connects pull-to-refresh and load-more to page requests, and builds the
 * adapter whose child clicks open a rule dialog or navigate. Every response comes back through
 * onUsercouponSuccess, which clears the shared data list on page 1, appends on later pages, and
 * switches between the list and the empty layout. onResume reloads page 1 each time the fragment
 * is shown again.
 */
package com.dorromex.yali.ui.user.mine.mycoupon.mycouponfragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorromex.yali.App
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseLazyFragment
import com.dorromex.yali.ui.user.UserMainActivity
import com.dorromex.yali.ui.user.index.shopdetail.UserShopDetailActivity
import com.dorromex.yali.wedget.XCardDetailDialog
import com.lxj.xpopup.XPopup
import com.scwang.smartrefresh.layout.api.RefreshLayout
import kotlinx.android.synthetic.main.user_fragment_my_coupon.*

class UserMyCouponItemFragment : BaseLazyFragment<UserMyCouponItemContract.Present>(),
    UserMyCouponItemContract.View {


    // Assigned in initAll and given the shared data list in onUsercouponSuccess, so it must exist
    // before the first response arrives.
    lateinit var adapter: UserMyCouponItemAdapter

    private var mNowTab = 0
    // Sent with every request and given to the adapter; it stays "0" unless the tab is 0 or 1, and
    // the click handlers compare it against "1" and "2".
    var status = "0"
    // A 1-based page number; setting it back to 1 makes the next response replace the list instead
    // of appending to it.
    private var page = 1
    // Holds the rows from all pages loaded so far; the click handlers index it by adapter
    // position, so it must match what the adapter shows.
    private var data = ArrayList<UserMyCouponItemBean.ResultBean>()
    companion object {
        // initAll reads "tab" through arguments!!, so a fragment built without this bundle would
        // crash there.
        fun getInstance(tab: Int): UserMyCouponItemFragment {
            val fragment = UserMyCouponItemFragment()
            val bundle = Bundle()
            bundle.putInt("tab", tab)
            fragment.arguments = bundle
            return fragment
        }
    }

    // Attaches this fragment so the presenter's callback reaches onUsercouponSuccess.
    override fun getMPresenter(): UserMyCouponItemContract.Present
        {
            val presenter = UserMyCouponItemPresenter()
            presenter.attachView(this)
            return presenter
        }

    override fun getLayoutRes(): Int {
        return R.layout.user_fragment_my_coupon
    }

    override fun loadData(load: Boolean) {
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun initAll() {
        // For example, tab 0 gives status "1" and tab 1 gives "2"; any other tab keeps the default
        // "0".
        mNowTab = arguments!!.getInt("tab")
        when (mNowTab) {
            0 -> {
                status = "1"
            }
            1 -> {
                status = "2"
            }
            else -> {
            }
        }
        refresh_layout.setOnRefreshLoadMoreListener(object : com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page is raised before the request, so after page 1 a load-more asks for p=2
                // and the response is appended.
                page++
                mPresenter.usercoupon(status, page)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                mPresenter.usercoupon(status, page)
            }

        })
        adapter = UserMyCouponItemAdapter()
        // Set after the tab mapping above so the adapter gets the final status.
        adapter.status = status
        adapter.onItemChildClickListener =
            BaseQuickAdapter.OnItemChildClickListener { adapter, view, i ->
                when (view.id) {
                    // Opens the rule dialog for row i; the button label depends on the status and
                    // is empty when the status is neither "1" nor "2".
                    R.id.iv_detail -> {
                        var buttonText = ""
                        when (status)  {
                            "1" -> {
                                buttonText = "立即使用"
                            }
                            "2" -> {
                                buttonText = "不可用"
                            }
                        }
                        XPopup.Builder(mContext)
                            .asCustom(
                                XCardDetailDialog(
                                    mContext,
                                    "使用规则",
                                    data.get(i).rule,
                                    buttonText,
                                    i,
                                    object : XCardDetailDialog.DialogDelegate {
                                        // Only status "1" does anything here, and it uses the
                                        // captured row i rather than positionNew.
                                        override fun confirm(positionNew: Int) {
                                            when (status)  {
                                                "1" -> {
                                                    //关闭所有的Activity
                                                    if (data.get(i).store_id == "0"){
                                                        // A store_id of "0" clears every activity and
                                                        // restarts the main screen; any other id opens that
                                                        // shop's detail page.
                                                        App.instance().finishAllActivity()
                                                        val intent = Intent(activity, UserMainActivity::class.java)
                                                        startActivity(intent)
                                                        activity!!.finish()
                                                    }else{
                                                        val intent = Intent(activity, UserShopDetailActivity::class.java)
                                                        intent.putExtra("store_id", data.get(i).store_id)
                                                        startActivity(intent)
                                                    }

                                                }
                                                "2" ->    {
                                                }
                                            }
                                        }

                                    }
                                )
                            )
                            .show()
                    }

                    // Same navigation as the dialog's confirm, but without any status check.
                    R.id.tv_show_status -> {
                        //关闭所有的Activity
                        if (data.get(i).store_id == "0"){
                            App.instance().finishAllActivity()
                            val intent = Intent(activity, UserMainActivity::class.java)
                            startActivity(intent)
                            activity!!.finish()
                        }else{
                            val intent = Intent(activity, UserShopDetailActivity::class.java)
                            intent.putExtra("store_id", data.get(i).store_id)
                            startActivity(intent)
                        }
                    }
                }
            }

        recycler_view.setLayoutManager(LinearLayoutManager(activity))
        recycler_view.setAdapter(adapter)
        recycler_view.clearFocus()
        recycler_view.isFocusable = false
    }

    override fun processLogic() {
    }

    override fun setListener() {
    }

    override fun onEmpty() {
    }

    override fun onError() {
    }

    // On page 1 it clears the list and ends the refresh. A page with fewer than 10 rows, for
    // example 7, stops further load-more. A null result leaves the list unchanged, but the
    // load-more indicator and the empty/list toggle are still updated.
    override fun onUsercouponSuccess(bean: UserMyCouponItemBean) {
        if (page == 1){
            data.clear()
            refresh_layout.finishRefresh()
        }
        if (bean.result != null ){
            if (bean.result!!.size < 10){
                refresh_layout.finishLoadMoreWithNoMoreData()
            }
            data.addAll(bean.result!!)
            // The same list object is passed each time, so the adapter always shows all
            // accumulated pages.
            adapter.setNewData(data)

        }
        refresh_layout.finishLoadMore()
        // An empty list after any response shows layout_empty in place of the recycler.
        if (data.size> 0 ){
            recycler_view.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        }else{
            recycler_view.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads from page 1 so that onUsercouponSuccess replaces the list, since loadData
        // does nothing.
        page = 1
        mPresenter.usercoupon(status,page)
    }
}
