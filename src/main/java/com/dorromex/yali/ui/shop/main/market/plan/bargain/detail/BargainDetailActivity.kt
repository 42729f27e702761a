/*
 * Shows one bargain activity and the paged list of users taking part, and lets the owner publish,
 * stop or delete it. The activity id and status arrive as intent extras in initView; initData then
 * requests page 1, and pull-to-refresh or load-more move the shared page counter p before each
 * request. Each page result is merged into the data list that backs the adapter and also fills the
 * header; a status change or deletion shows the server message and closes the screen.
 */
package com.dorromex.yali.ui.shop.main.market.plan.bargain.detail

import android.app.AlertDialog
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseKActivity
import com.dorromex.yali.ui.shop.main.market.plan.bargain.detail.bargaindetail.BargainUserDetailActivity
import com.dorromex.yali.util.ImageLoader
import com.dorromex.yali.util.utilcode.ToastUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_bargain_detail.*

class BargainDetailActivity : BaseKActivity(), BargainDetailContract.View {

    lateinit var adapter: BargainDetailAdapter
    val mPresenter: BargainDetailPresenter by lazy { BargainDetailPresenter(this) }
    // Page number of the last request; 1 means the next result replaces the list instead of
    // appending to it.
    private var p = 1
    // Backing list shared with the adapter; row clicks read uid from it by position.
    private var data: ArrayList<BargainDetailBean.ResultBean> = arrayListOf()
    var ac_id = ""
    var status = ""

    override fun onKanjiaDelSuccess(info: String) {
        ToastUtils.showShort(info)
        finish()
    }

    override fun onKanjiaSetStatusSuccess(info: String) {
        ToastUtils.showShort(info)
        finish()
    }

    override fun onKanjiaActUsersSuccess(bean: BargainDetailBean) {
        // Fewer than 10 rows is taken as the last page: e.g. page 3 returning 4 rows turns off
        // further load-more.
        if (bean?.result!!.size < 10) {
            refresh_layout.finishLoadMoreWithNoMoreData()
        }
        if (p == 1) {
            data.clear()
            data.addAll(bean?.result!!)
            adapter.setNewData(data)
            refresh_layout.finishRefresh()
        } else {
            data.addAll(bean?.result!!)
            adapter.notifyDataSetChanged()
            refresh_layout.finishLoadMore()
        }

        if (data.size > 0) {
            layout_empty.visibility = View.GONE
        } else {
            layout_empty.visibility = View.VISIBLE
        }


        // The item block is hidden only when name and thumbnail are both empty; with either
        // present, both are still applied.
        if (bean.item_name.isNullOrEmpty() && bean.item_thumb.isNullOrEmpty()) {
            ll_image_1.visibility = View.GONE
        } else {
            tv_name_1.text = bean.item_name
            ImageLoader.loadImage(mContext, iv_image_1, bean.item_thumb)
        }

        tv_name.text = bean.name
        tv_desc.text = bean.desc
        tv_time.text = bean.start_time + "至" + bean.end_time
    }

    override fun onFail(msg: String) {
        ToastUtils.showShort(msg)
        // A failed load-more rolls p back so the next attempt asks for the same page, e.g. moving
        // from 2 to 3 fails and p returns to 2.
        if (refresh_layout.state == RefreshState.Loading) {
            p--
            refresh_layout.finishLoadMore(false)
        }
        refresh_layout.finishRefresh(false)
    }

    override fun layoutId(): Int {
        return R.layout.activity_bargain_detail
    }

    override fun initView() {
        tv_title.text = "砍价活动详情"
        image_back.setOnClickListener {
            finish()
        }
        mPresenter.attachView(this)
        ac_id = intent.getStringExtra("ac_id")
        status = intent.getStringExtra("status")

        // Status 0 offers publishing, 1 offers stopping, 2 offers deletion; any other value leaves
        // the button text as the layout sets it.
        when (status) {
            "0" -> {
                tv_text.text = "发行"
            }
            "1" -> {
                tv_text.text = "停止发行"
            }
            "2" -> {
                tv_text.text = "删除"
            }
        }

        ll_submit.setOnClickListener {
            // The click sends the opposite status (0 becomes 1, 1 becomes 0) or, for 2, asks for
            // confirmation before deleting; other status values do nothing.
            when (status) {
                "0" -> {
                    mPresenter.kanjiaSetStatus(ac_id, "1")
                }
                "1" -> {
                    mPresenter.kanjiaSetStatus(ac_id, "0")
                }
                "2" -> {
                    showBindDialog()
                }
            }
        }

        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                p++
                mPresenter.kanjiaActUsers(ac_id, p)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter.kanjiaActUsers(ac_id, p)
            }
        })

        adapter = BargainDetailAdapter()
        adapter.setOnItemClickListener { adapter, view, position ->
            var intent = Intent()
            intent.setClass(mContext, BargainUserDetailActivity()::class.java)
            intent.putExtra("ac_id", ac_id)
            // uid is read from the shared list at the clicked position and sent as a string along
            // with ac_id.
            intent.putExtra("uid", data[position].uid.toString())
            startActivity(intent)
        }
        recycler_view.layoutManager = LinearLayoutManager(mContext)
        recycler_view.adapter = adapter
        recycler_view.clearFocus()
        recycler_view.isFocusable = false

    }

    override fun initData() {
        mPresenter.kanjiaActUsers(ac_id, p)
    }

    // Deletion runs only from the confirm button; the dialog closes right after the request is
    // sent, before any reply.
    fun showBindDialog() {
        val builder = AlertDialog.Builder(mContext)
        val view = LayoutInflater.from(mContext).inflate(R.layout.xpo_item_delete, null)
        builder.setView(view)
        val customizeDialog = builder.create()
        val tv_title = view.findViewById<TextView>(R.id.tv_title)
        val tv_cancel = view.findViewById<TextView>(R.id.tv_cancel)
        val tv_confirm = view.findViewById<TextView>(R.id.tv_confirm)
        tv_cancel.setOnClickListener {
            customizeDialog.dismiss()
        }
        tv_confirm.setOnClickListener {
            mPresenter.kanjiaDel(ac_id)
            customizeDialog.dismiss()
        }
        customizeDialog.show()
    }

}
