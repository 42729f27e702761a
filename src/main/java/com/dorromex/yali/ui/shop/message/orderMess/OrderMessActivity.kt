/*
 * Shows a paged list of order messages that the presenter fetches, with pull-to-refresh and
 * load-more both driving the shared page counter. The success callback reads that counter back to
 * decide whether to replace or append rows. onRefresh and onResume reset page to 1, onLoadMore
 * increments it, and onFail rolls a failed load-more back. Tapping a row asks the presenter to
 * mark that message read. When that succeeds, the activity opens a refund detail or an order
 * detail screen, chosen by the row's rid.
 */
package com.dorromex.yali.ui.shop.message.orderMess

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.dorromex.yali.App
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseKActivity
import com.dorromex.yali.ui.shop.MainActivity
import com.dorromex.yali.ui.shop.order.detail.DetailActivity
import com.dorromex.yali.ui.shop.order.refundorderfragment.detail.RefundOrderDetailActivity
import com.dorromex.yali.ui.user.UserMainActivity
import com.dorromex.yali.util.eventBus.EventCode
import com.dorromex.yali.util.eventBus.EventJ
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_order_mess.*

import org.greenrobot.eventbus.EventBus

class OrderMessActivity : BaseKActivity(), OrderMessContract.View {

    /**
     * Created and bound to the RecyclerView in initView, so it stays null until then and the safe
     * calls below skip it.
     */
    var adapter: OrderMessAdapter? = null
    var typeId = 0
    var page = 1
    /**
     * Single backing list that accumulates every page loaded so far; the adapter and the item
     * click handler both index into it.
     */
    val dataList = ArrayList<OrderMessBean.ResultBean>()
    val mPresenter: OrderMessPresenter by lazy { OrderMessPresenter(this) }
    var index = 1
    override fun onMessageReadSuccess(id: String, order_id: String, rid: Int) {
        //订单详情的type 若是rid》0就是退款详情，若是rid为0就是订单详情
        if (rid > 0) {
            startActivity(Intent(mContext, RefundOrderDetailActivity::class.java).putExtra("rid", rid))
        } else {
            startActivity(Intent(mContext, DetailActivity::class.java).putExtra("order_id", order_id))
        }

    }


    override fun onMessageMesListSuccess(bean: OrderMessBean) {
        // A first-page response replaces everything, which covers both pull-to-refresh and
        // onResume; any later page is appended.
        if (page == 1) {
            dataList.clear()
            refresh_layout.finishRefresh()
        }
        // Fewer than 10 rows is taken as the last page: for example, 7 rows on page 3 turns off
        // further load-more. The result list must be non-null here.
        if (bean.result!!.size < 10) {
            refresh_layout.finishLoadMoreWithNoMoreData()
        }
        dataList.addAll(bean.result!!)
        // The whole accumulated list is handed over each time, so adapter positions match dataList
        // indexes.
        adapter?.setNewData(dataList)
        this.refresh_layout.finishLoadMore()
        if (dataList.size > 0) {
            recycler_view.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        } else {
            recycler_view.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
        }
    }

    override fun onFail(msg: String) {
        // Only a failed load-more steps back. If page 3 fails, page returns to 2 and the next
        // pull-up asks for 3 again; a failed refresh leaves page at 1.
        if (this.refresh_layout.isLoading && page > 1) {
            page--
        }
        this.refresh_layout.finishLoadMore()
        this.refresh_layout.finishRefresh()
        showToast(msg)

    }


    override fun initView() {
        tv_title.text = "订单消息"
        image_back.setOnClickListener {
            // Posts a READ_MESSAGE event on the default EventBus before leaving the screen,
            // whichever branch follows.
            EventBus.getDefault().post(EventJ(EventCode.READ_MESSAGE, 100))
            // When started with a "type" extra, back closes UserMainActivity through App and opens
            // MainActivity instead of just finishing.
            if (intent.hasExtra("type")) {
                App.instance().finishActivity(UserMainActivity::class.java)
                val intent = Intent(this, MainActivity::class.java)
                startActivity(intent)
                finish()
            } else {
                finish()
            }
        }
        mPresenter.attachView(this)

        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                page++
                initData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                initData()
            }
        })
        // Vertical scrolling is turned off in the list's own layout manager.
        recycler_view.layoutManager = object : LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        adapter = OrderMessAdapter()
        adapter?.bindToRecyclerView(recycler_view)
        // Passes the clicked row's id, order_id and rid. The detail screen opens only after the
        // read request succeeds.
        adapter?.setOnItemClickListener { adapter, view, position ->
            mPresenter.messageRead(dataList[position].id.toString(), dataList[position].order_id, dataList[position].rid)
        }
    }

    override fun initData() {
        // Requests whatever page the counter currently holds; the callers set page before calling.
        mPresenter.messageMesList(page)
    }

    override fun layoutId(): Int {
        return R.layout.activity_order_mess
    }

    /**
     * Every resume reloads from the first page, including the first start and each return from a
     * detail screen.
     */
    override fun onResume() {
        super.onResume()
        page = 1
        initData()
    }
}
