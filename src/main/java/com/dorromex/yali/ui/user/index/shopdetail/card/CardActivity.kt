/*
 * Shows a store's membership cards in a two-column grid with pull-to-refresh and paged load-more,
 * asking the presenter for pages by store_id and page number p. The counter p is shared state.
 * Refresh and onResume reset it to 1, so the next response replaces the list, while load-more
 * increments it, so the response is appended. Tapping a card opens the recharge screen only when
 * its is_buy flag is "0".
 */
package com.dorromex.yali.ui.user.index.shopdetail.card

import android.content.Context
import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.view.View

import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.ui.user.index.shopdetail.CardBean
import com.dorromex.yali.ui.user.index.shopdetail.UserCardAdapter
import com.dorromex.yali.ui.user.index.shopdetail.recharge.UserRechargeActivity
import com.dorromex.yali.util.GridSpacingItemDecoration
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.user_activity_my_integral.*

class CardActivity : BaseActivity<CardContract.Presenter>(), CardContract.View {
    override fun onIndexStoreVipcardSuccess(bean: CardListBean) {
        // A page-1 response clears the accumulated cards and ends the refresh animation; later
        // pages only append.
        if (p == 1) {
            data.clear()
            refresh_layout.finishRefresh()
        }
        if (bean.result != null) {
            // A page with fewer than 10 results is treated as the last one, so load-more stops.
            // For example, 7 cards returned for page 2 ends paging.
            if (bean.result.size < 10) {
                refresh_layout.finishLoadMoreWithNoMoreData()
            }
            data.addAll(bean.result)
            adapter.setNewData(data)
        }
        refresh_layout.finishLoadMore()
        // The empty layout replaces the grid whenever no cards have built up across pages.
        if (data.size > 0) {
            recycler_view.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE

        } else {
            recycler_view.visibility = View.GONE; layout_empty.visibility = View.VISIBLE
        }
    }


    override fun getContext(): Context {
        return mContext
    }

    override fun onEmpty() {

    }

    override fun onError() {

    }

    lateinit var adapter: UserCardAdapter
    private var data = ArrayList<CardBean>()
    private var p = 1
    var store_id = ""
    override fun initLogic() {
        tv_title.text = "店铺卡包"
        image_back.setOnClickListener { finish() }
        // store_id comes from the launching intent and is reused for every page request and passed
        // on to the recharge screen.
        store_id = intent.getStringExtra("store_id")
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter.indexStoreVipcard(store_id, p)

            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                p++
                mPresenter.indexStoreVipcard(store_id, p)

            }
        })

        adapter = UserCardAdapter()
        adapter.setOnItemClickListener { _, _, i ->
            if (data[i].is_buy.equals("0")) {
                val intent = Intent(this, UserRechargeActivity::class.java)
                intent.putExtra("store_id", store_id)
                intent.putExtra("card_bean", data[i])
                intent.putExtra("rechargeJumpType", "3")
                startActivity(intent)
            } else {
                showToast("每个用户只限购一张会员卡")
            }
        }
        recycler_view.layoutManager = GridLayoutManager(mContext, 2)
        recycler_view.addItemDecoration(GridSpacingItemDecoration(2, 25, true));
        recycler_view.adapter = adapter
        recycler_view.clearFocus()
        recycler_view.isFocusable = false;

    }

    override fun processLogic() {}

    override fun setListener() {}


    override fun onResume() {
        super.onResume()
        // Runs on first show and on every return, e.g. after recharge. It reloads from page 1,
        // so the list is cleared before the new cards are added.
        p = 1
        mPresenter.indexStoreVipcard(store_id, p)
    }


    override fun getMPresenter(): CardContract.Presenter {
        return CardPresenter().apply { attachView(this@CardActivity) }

    }

    override fun getLayoutRes(): Int {
        return R.layout.user_activity_my_integral
    }

}
