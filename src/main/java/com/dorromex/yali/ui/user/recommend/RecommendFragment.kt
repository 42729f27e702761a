/*
 * Shows recommended items in a two-column staggered grid with pull-to-refresh and paged loading.
 * The page number p is shared state: refresh and becoming visible reset it to 1, load-more raises
 * it, and onRecommendListSuccess uses it to decide whether to replace or extend dataList. initAll
 * sets up the refresh listener, adapter and grid, and processLogic requests the first page.
 * Tapping an item opens the product detail screen with that item's id.
 */
package com.dorromex.yali.ui.user.recommend

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.View
import android.view.WindowManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseLazyFragment
import com.dorromex.yali.ui.user.productdetail.ProductDetailActivity
import com.dorromex.yali.util.SpacesItemDecoration
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.user_fragment_recommend.*

class RecommendFragment : BaseLazyFragment<RecommendContract.Present>(), RecommendContract.View {
    lateinit var adapter: RecommendAdapter

    private var mNowTab: Int = 0

    var status = "0"

    // Page numbers start at 1, and 1 marks a fresh list.
    private var p = 1
    override fun getMPresenter(): RecommendContract.Present
        {
            var mPresenter= RecommendPresenter()
            mPresenter.attachView(this)
            return mPresenter

        }

    override fun onEmpty() {

    }

    override fun onError() {

    }

    override fun loadData(isRefresh: Boolean) {

    }

    override fun setListener() {

    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (activity == null || !isVisibleToUser) {
            return
        }
        // Requests page 1 each time the fragment becomes visible, but only once it has an
        // activity.
        p = 1
        mPresenter.recommendList(p )


    }


    override fun onRecommendListSuccess(bean: RecommendBean) {
        // A first page replaces what was loaded before, so the list is cleared and the refresh
        // spinner is stopped.
        if (p == 1) {
            dataList?.clear()
            if (refresh_layout != null)
                refresh_layout.finishRefresh()
        }
        if (bean?.result != null) {
            // A page with fewer than 10 items is treated as the last one. For example, 7 items
            // turn off further load-more.
            if (bean?.result?.size!! < 10) {
                refresh_layout.finishLoadMoreWithNoMoreData()
            }
            // New items are appended to the accumulated list, and the whole list is handed to the
            // adapter.
            dataList.addAll(bean.result!!)
            adapter.setNewData(dataList)
        }
        // Called after every response, including first pages, to stop any load-more indicator.
        refresh_layout.finishLoadMore()
        // The empty placeholder appears only when no items have been gathered across all pages.
        if ((dataList?.size ?: 0) > 0) {
            recycler_view.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        } else {
            recycler_view.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
        }
    }
    override fun processLogic() {
        mPresenter.recommendList(p )
    }
    // Holds every item loaded since the last reset. Item clicks index into this list, which stays
    // in step with the adapter because the adapter is given this same list.
    private var dataList = ArrayList<RecommendBean.ResultBean>()


    // Applies a status bar colour, dark status icons and the resize keyboard mode to this
    // fragment. The settings take effect when init() is called.
    fun setImmersionBar(){
        var bar=  ImmersionBar.with(this)
        bar.fitsSystemWindows( true )      //使用该属性,必须指定状态栏颜色
        bar.statusBarColor(R.color.color_wait)
        bar.statusBarDarkFont( true,0.2f )
        bar.keyboardEnable( true )
        bar.keyboardMode( WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE )
        bar.init()
    }


    override fun initAll() {
        refresh_layout.setOnRefreshLoadMoreListener( object :
            OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page number is raised before the request, so the response is appended rather
                // than replacing the list.
                p += 1
                mPresenter.recommendList(p )
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter.recommendList(p )
            }

        })

        adapter = RecommendAdapter()
        // Splits the screen width minus 80 pixels between two columns. For example, a 1080-pixel
        // screen gives (1080 - 80) / 2 = 500.
        adapter.itemWidth = (activity!!.windowManager.defaultDisplay.width - 80) / 2
        recycler_view.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        recycler_view.addItemDecoration(SpacesItemDecoration(25))
        adapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>?,
                view: View?,
                position: Int
            ) {
                val intent= Intent(mContext,ProductDetailActivity::class.java)
                // The clicked position is used directly as an index into dataList.
                intent.putExtra("item_id",dataList[position].id)
                mContext.startActivity(intent)
            }

        }

        recycler_view.adapter = adapter
        recycler_view.clearFocus()
        recycler_view.isFocusable = false


    }


    override fun getLayoutRes(): Int
        = R.layout.user_fragment_recommend


    override fun getContext(): Context
        = mContext


    companion object {

        /**
         * Builds a fragment that stores tab in its arguments bundle under the key "tab".
         */
        fun getInstance(tab: Int): RecommendFragment {
            val fragment = RecommendFragment()
            val bundle = Bundle()
            bundle.putInt("tab", tab)
            fragment.arguments = bundle
            return fragment
        }
    }
}
