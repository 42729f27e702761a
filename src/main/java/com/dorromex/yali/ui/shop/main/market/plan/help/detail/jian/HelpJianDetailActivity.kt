/*
 * Shows one activity's details with a paged list of participating users, and lets the operator
 * switch its issue state or delete it. onResume and pull-to-refresh request page 1, and load-more
 * requests the next page. The presenter answers through onZhuliActUsersSuccess or onFail. Both of
 * these read the page counter p and change the data list that the adapter shows. A successful
 * status change or delete shows the server message and closes the screen.
 */
package com.dorromex.yali.ui.shop.main.market.plan.help.detail.jian

import android.app.AlertDialog
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseKActivity
import com.dorromex.yali.ui.shop.main.market.plan.help.detail.jian.userdetail.HelpJianUserDetailActivity
import com.dorromex.yali.util.ImageLoader
import com.dorromex.yali.util.utilcode.ToastUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_help_jian_detail.*

class HelpJianDetailActivity : BaseKActivity(), HelpJianDetailContract.View {
    // The screen is not refreshed in place; finishing returns to the previous screen, and status
    // stays as it was read from the intent.
    override fun onZhuliSetStatusSuccess(info: String) {
        ToastUtils.showShort(info)
        finish()
    }

    override fun onZhuliDelSuccess(info: String) {
        ToastUtils.showShort(info)
        finish()
    }

    override fun onZhuliActUsersSuccess(bean: HelpJianDetailBean) {
        // A page with fewer than 10 rows is treated as the last one, so a refresh returning 4 rows
        // also stops further load-more.
        if (bean.result!!.size < 10) {
            refresh_layout.finishLoadMoreWithNoMoreData()
        }
        // Page 1 replaces the list, for example after returning to the screen. Later pages append
        // to the same list object the adapter holds.
        if (p == 1) {
            data.clear()
            data.addAll(bean.result!!)
            adapter.setNewData(data)
            refresh_layout.finishRefresh()
        } else {
            data.addAll(bean.result!!)
            adapter.notifyDataSetChanged()
            refresh_layout.finishLoadMore()
        }
        if (data.size > 0) {
            layout_empty.visibility = View.GONE
        } else {
            layout_empty.visibility = View.VISIBLE
        }
        // Any type other than "1" or "2" leaves the label text unchanged.
        when (bean.type) {
            "1" -> tv_type.text = "免费拿"
            "2" -> tv_type.text = "减免助力"
        }
        tv_name.text = bean.name
        tv_count_1.text = bean.part_count + "人"
        tv_count.text = bean.view + "次"
        tv_desc.text = bean.desc
        tv_time.text = bean.start_time + "至" + bean.end_time
        // Each of the three level sections is hidden only when both its name and thumbnail are
        // null or empty; one present value is enough to fill it.
        if (bean.item!!.level_1_name.isNullOrEmpty() && bean.item!!.level_1_thumb.isNullOrEmpty()) {
            ll_image_1.visibility = View.GONE
        } else {
            tv_name_1.text = bean.item!!.level_1_name
            ImageLoader.loadImage(mContext, iv_image_1, bean.item!!.level_1_thumb)
        }
        if (bean.item!!.level_2_name.isNullOrEmpty() && bean.item!!.level_2_thumb.isNullOrEmpty()) {
            ll_image_2.visibility = View.GONE
        } else {
            tv_name_2.text = bean.item!!.level_2_name
            ImageLoader.loadImage(mContext, iv_image_2, bean.item!!.level_2_thumb)
        }
        if (bean.item!!.level_3_name.isNullOrEmpty() && bean.item!!.level_3_thumb.isNullOrEmpty()) {
            ll_image_3.visibility = View.GONE
        } else {
            tv_name_3.text = bean.item!!.level_3_name
            ImageLoader.loadImage(mContext, iv_image_3, bean.item!!.level_3_thumb)
        }
    }

    override fun initView() {
        tv_title.text = "减免助力活动详情"
        image_back.setOnClickListener {
            finish()
        }
        mPresenter.attachView(this)
        ac_id = intent.getStringExtra("ac_id")
        status = intent.getStringExtra("status")
        // status picks the button label here and the action in the click handler below, so the two
        // when blocks must stay in step.
        when (status) {
            "0" -> tv_text.text = "发行"
            "1" -> tv_text.text = "停止发行"
            "2" -> tv_text.text = "删除"
        }
        ll_submit.setOnClickListener {
            // "0" and "1" flip to the other value on the server, while "2" asks for confirmation
            // before deleting.
            when (status) {
                "0" -> mPresenter.zhuliSetStatus(ac_id, "1")
                "1" -> mPresenter.zhuliSetStatus(ac_id, "0")
                "2" -> showBindDialog()
            }
        }
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter.zhuliActUsers(ac_id, p)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                p += 1
                mPresenter.zhuliActUsers(ac_id, p)
            }
        })
        adapter = HelpJianDetailAdapter()
        // position indexes data directly, which works because the adapter shows that same list.
        adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            val intent = Intent().also {
                    it.setClass(mContext, HelpJianUserDetailActivity().javaClass)
                    it.putExtra("ac_id", ac_id)
                    it.putExtra("uid", data[position].uid.toString())
            }
            startActivity(intent)
        }
        recycler_view.layoutManager = LinearLayoutManager(mContext)
        recycler_view.adapter = adapter
        recycler_view.clearFocus()
        recycler_view.isFocusable = false
    }

    override fun onResume() {
        super.onResume()
        // This also serves as the first load, and a return to the screen reloads from page 1.
        p = 1
        mPresenter.zhuliActUsers(ac_id, p)
    }


    override fun onFail(msg: String) {
        ToastUtils.showShort(msg)
        // A failed load-more rolls p back: if page 3 fails, p returns to 2, so the next load-more
        // asks for page 3 again. Page 1 is never rolled back.
        if (refresh_layout.state == RefreshState.Loading && p > 1) {
            p -= 1
            refresh_layout.finishLoadMore(false)
        }
        if (refresh_layout.state == RefreshState.Refreshing) {
            refresh_layout.finishRefresh(false)
        }
    }

    // Confirming deletes immediately; the dialog closes before the result arrives, and the result
    // comes back through onZhuliDelSuccess or onFail.
    fun showBindDialog() {
        val builder = AlertDialog.Builder(mContext)
        val view = LayoutInflater.from(mContext).inflate(R.layout.xpo_item_delete, null)
        builder.setView(view)
        val customizeDialog = builder.create()
        val tv_content = view.findViewById<TextView>(R.id.tv_title)
        val iv_close = view.findViewById<TextView>(R.id.tv_cancel)
        val submit = view.findViewById<TextView>(R.id.tv_confirm)
        iv_close.setOnClickListener {
            customizeDialog.dismiss()
        }
        submit.setOnClickListener {
            mPresenter.zhuliDel(ac_id)
            customizeDialog.dismiss()
        }
        customizeDialog.show()
    }

    override fun initData() {
    }

    // Created on first use; initView attaches this screen to it before any request is sent.
    val mPresenter by lazy { HelpJianDetailPresenter(this) }

    override fun layoutId(): Int {
        return R.layout.activity_help_jian_detail
    }

    // The 1-based page number of the last page requested, shared by the refresh, load-more and
    // failure paths.
    private var p: Int = 1
    private var data = ArrayList<HelpJianDetailBean.ResultBean>()
    lateinit var adapter: HelpJianDetailAdapter
    var ac_id: String = ""
    var status: String = ""

}
