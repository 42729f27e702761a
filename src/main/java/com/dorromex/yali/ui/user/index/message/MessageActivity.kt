/*
 * Paging lives in page and dataList. Refresh and onResume set page to 1, load-more increments it,
 * and each then calls initData to request that page. onMessageMesListSuccess replaces the list on
 * page 1 and appends otherwise. onFail undoes the increment of a failed load-more. Tapping a row
 * first asks the server to mark it read, and onMessageReadSuccess then opens the detail.
 */
package com.dorromex.yali.ui.user.index.message

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseKActivity
import com.dorromex.yali.ui.user.UserMainActivity
import com.dorromex.yali.ui.user.index.message.orderMess.UserOrderMessBean
import com.dorromex.yali.ui.user.index.message.orderMess.UserOrderMessContract
import com.dorromex.yali.ui.user.index.message.orderMess.UserOrderMessPresenter
import com.dorromex.yali.ui.user.index.message.sysmes.UserSysMesActivity
import com.dorromex.yali.ui.user.mine.order.orderfragment.detail.UserOrderDetailActivity
import com.dorromex.yali.ui.user.mine.order.refundorderfragment.detail.UserRefundOrderDetailActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.user_activity_message.*

/**
 * 消息中心 of the customer: the system-message entry above the order messages. Opened from the
 * home bell ("jumpType") or a push ("type" "1" system, "2" order); from a push, back opens the
 * customer home.
 */
class MessageActivity : BaseKActivity(), UserOrderMessContract.View {

    val mPresenter by lazy { UserOrderMessPresenter(this) }
    val dataList = ArrayList<UserOrderMessBean.ResultBean>()
    var page = 1
    // The unread dot is shown only when is_read is "0".
    private val adapter = object : BaseQuickAdapter<UserOrderMessBean.ResultBean, BaseViewHolder>(R.layout.user_item_message) {
        override fun convert(helper: BaseViewHolder, item: UserOrderMessBean.ResultBean) {
            helper.setText(R.id.tv_title, item.title)
            helper.setText(R.id.tv_content, item.content)
            helper.setText(R.id.tv_time, item.create_time)
            helper.getView<View>(R.id.view).visibility = if (item.is_read == "0") View.VISIBLE else View.GONE
        }
    }

    override fun layoutId(): Int = R.layout.user_activity_message

    override fun initView() {
        tv_title.text = "消息中心"
        image_back.setOnClickListener { onBackPressed() }
        ll_sys.setOnClickListener { startActivity(Intent(mContext, UserSysMesActivity::class.java)) }
        // The presenter is attached before the refresh listener or onResume can call initData.
        mPresenter.attachView(this)
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page is advanced before the request; onFail steps it back if that load
                // fails.
                page++
                initData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                initData()
            }
        })
        recycler_view.layoutManager = LinearLayoutManager(this)
        adapter.bindToRecyclerView(recycler_view)
        // The detail opens once the server has marked the message read.
        adapter.setOnItemClickListener { _, _, position ->
            val bean = dataList[position]
            mPresenter.messageRead(bean.id, bean.order_id, bean.rid)
        }
        // A system-message push opens that list on top, leaving this screen below it.
        if (intent.getStringExtra("type") == "1") {
            startActivity(Intent(mContext, UserSysMesActivity::class.java))
        }
    }

    override fun initData() {
        mPresenter.messageMesList(page)
    }

    override fun onResume() {
        super.onResume()
        // Returning here, for example from a detail, reloads from the first page, so read dots are
        // refreshed.
        page = 1
        initData()
    }

    override fun onMessageMesListSuccess(bean: UserOrderMessBean) {
        if (page == 1) {
            dataList.clear()
            refresh_layout.finishRefresh()
        }
        val result = bean.result ?: listOf()
        // A page with fewer than 10 rows is treated as the last one; for example, 7 rows turn off
        // load-more, while exactly 10 leave it on.
        if (result.size < 10) {
            refresh_layout.finishLoadMoreWithNoMoreData()
        }
        dataList.addAll(result)
        // The same dataList instance is handed over each time, so the adapter shows the
        // accumulated rows.
        adapter.setNewData(dataList)
        refresh_layout.finishLoadMore()
        // The empty layout replaces the list only when no rows are loaded at all.
        recycler_view.visibility = if (dataList.isEmpty()) View.GONE else View.VISIBLE
        layout_empty.visibility = if (dataList.isEmpty()) View.VISIBLE else View.GONE
    }

    // rid > 0 is an after-sales message, otherwise an order message.
    override fun onMessageReadSuccess(id: String, order_id: String, rid: Int) {
        if (rid > 0) {
            startActivity(Intent(mContext, UserRefundOrderDetailActivity::class.java).putExtra("rid", rid))
        } else {
            startActivity(Intent(mContext, UserOrderDetailActivity::class.java).putExtra("order_id", order_id))
        }
    }

    override fun onFail(msg: String) {
        // Only a load-more (Loading state) advanced the page, so only then is it stepped back; for
        // example, a failed page 3 returns page to 2.
        if (refresh_layout.state == RefreshState.Loading) {
            page--
            refresh_layout.finishLoadMore(false)
        }
        refresh_layout.finishRefresh()
        showToast(msg)
    }

    override fun onBackPressed() {
        // A launch from a push carries "type", so back opens the customer home first instead of
        // leaving the app with no screen behind.
        if (intent.hasExtra("type")) {
            startActivity(Intent(mContext, UserMainActivity::class.java))
        }
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }
}
