/*
 * Shows one tab of a paged list fetched through HelpItemPresenter, filtered by a status string
 * taken from the "tab" argument. Pull-to-refresh, load-more and onResume all call
 * zhuliIndex(status, p), and the reply arrives in onZhuliIndexSuccess, which either replaces or
 * extends the list and switches between the list and the empty layout. Taps on a row's tv_status
 * either flip that item's status or ask to confirm a delete, and both success callbacks reload
 * from page 1. The fields p and data are shared by all of these paths: p must be set before each
 * request, because the reply handler reads it to decide whether to clear the list.
 */
package com.dorromex.yali.ui.shop.main.market.plan.help.helpfragment

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.dorromex.yali.R
import com.dorromex.yali.base.BaseKFragment
import com.dorromex.yali.ui.shop.main.market.plan.help.create.jian.HelpCreateJianActivity
import com.dorromex.yali.ui.shop.main.market.plan.help.create.mian.HelpCreateMianActivity
import com.dorromex.yali.ui.shop.main.market.plan.help.detail.jian.HelpJianDetailActivity
import com.dorromex.yali.ui.shop.main.market.plan.help.detail.mian.HelpMainDetailActivity
import com.dorromex.yali.util.utilcode.ToastUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_help.*

class HelpItemFragment : BaseKFragment(), HelpItemContract.View {
    private var mNowTab: Int = 0
    // Sent as the "status" request parameter and handed to the adapter and the detail screens; its
    // value also decides what a tv_status tap does.
    var status = "0"
    // Page number of the most recent request. It keeps the requested value until the reply comes
    // back, so the reply handler knows whether it is page 1.
    private var p = 1

    // Holds every page loaded so far; the click handlers index it by adapter position, so it must
    // stay the list given to the adapter.
    private var data: ArrayList<HelpItemBean.ResultBean> = arrayListOf()

    val mPresenter: HelpItemPresenter by lazy { HelpItemPresenter(mContext) }
    private var customizeDialog: AlertDialog? = null  //自定义的dialog
    lateinit var builder: AlertDialog.Builder
    lateinit var dialogView: View

    companion object {
        /**
         * initView reads "tab" with !!, so a fragment created without this factory throws there.
         */
        fun getInstance(tab: Int): HelpItemFragment {
            val fragment = HelpItemFragment()
            val bundle = Bundle()
            bundle.putInt("tab", tab)
            fragment.arguments = bundle
            return fragment
        }
    }

    // Reloads from page 1, which clears the list.
    override fun onZhuliSetStatusSuccess(info: String) {
        ToastUtils.showShort(info)
        p = 1
        mPresenter.zhuliIndex(status, p)
    }

    override fun onZhuliDelSuccess(info: String) {
        ToastUtils.showShort(info)
        p = 1
        mPresenter.zhuliIndex(status, p)
    }

    override fun onZhuliIndexSuccess(bean: HelpItemBean) {
        // A page-1 reply drops the old rows and ends the pull-to-refresh indicator; later pages
        // are appended.
        if (p == 1) {
            data.clear()
            refresh_layout.finishRefresh()
        }
        if (bean.result != null) {
            // Fewer than 10 rows marks the last page: for example, 7 rows on page 3 turns off
            // load-more. Exactly 10 leaves it on. A null result leaves both the rows and the
            // load-more state unchanged.
            if (bean.result!!.size < 10) {
                refresh_layout.finishLoadMoreWithNoMoreData()
            }
            data.addAll(bean.result!!)
            adapter.setNewData(data)
        }
        refresh_layout.finishLoadMore()
        //当数据大于0时，显示recyclerview，否则显示空白页
        if (data.size > 0) {
            recycler_view.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        } else {
            recycler_view.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
        }
    }

    override fun onFail(msg: String) {
        ToastUtils.showShort(msg)
        // onLoadMore has already raised p, so a failed load-more steps it back: if page 3 fails, p
        // returns to 2 and the next load-more asks for page 3 again.
        if (refresh_layout?.state == RefreshState.Loading) p--
        refresh_layout?.finishRefresh()
        refresh_layout?.finishLoadMore()
    }

    override fun getLayoutId(): Int = R.layout.fragment_help
    override fun initView() {
        mPresenter.attachView(this)
        mNowTab = arguments!!.getInt("tab")
        // Tabs 0 to 2 map to the same digit; any other tab keeps the default "0".
        when (mNowTab) {
            0 -> status = "0"
            1 -> status = "1"
            2 -> status = "2"
        }
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                p++
                mPresenter.zhuliIndex(status, p)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter.zhuliIndex(status, p)
            }
        })

        adapter = HelpItemAdapter()
        adapter.status = status
        // Type "1" opens HelpMainDetailActivity and type "2" opens HelpJianDetailActivity, each
        // with the item id as the string "ac_id" plus the tab status; any other type does nothing.
        adapter.setOnItemClickListener { adapter, view, i ->
            when (data[i].type) {
                "1" -> {
                    val intent = Intent()
                    intent.setClass(mContext, HelpMainDetailActivity().javaClass)
                    intent.putExtra("ac_id", data[i].id.toString())
                    intent.putExtra("status", status)
                    startActivity(intent)
                }
                "2" -> {
                    val intent = Intent()
                    intent.setClass(mContext, HelpJianDetailActivity().javaClass)
                    intent.putExtra("ac_id", data[i].id.toString())
                    intent.putExtra("status", status)
                    startActivity(intent)
                }
            }


        }

        adapter.setOnItemChildClickListener { adapter, view, i ->
            if (view.id == R.id.tv_status) {
                // Tab "0" sends status "1", tab "1" sends "0", and tab "2" asks before deleting.
                // An item with a null id sends nothing.
                when (status) {
                    "0" -> data[i].id?.let { mPresenter.zhuliSetStatus(it, "1") }
                    "1" -> data[i].id?.let { mPresenter.zhuliSetStatus(it, "0") }
                    "2" -> showBindDialog(i)
                }
            }
        }

        recycler_view.layoutManager = LinearLayoutManager(activity)
        recycler_view.adapter = adapter
        recycler_view.clearFocus()
        recycler_view.isFocusable = false
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first display. It reloads from page 1.
        p = 1
        mPresenter.zhuliIndex(status, p)
    }

    // Left empty; loading happens in onResume instead.
    override fun lazyLoad() {

    }

    lateinit var adapter: HelpItemAdapter

    // The builder and view are created once and reused on later calls, and the click listeners are
    // set again on the same views each time. Each choice dismisses the dialog and opens the
    // matching create screen.
    fun showSignDialog() {
        if (customizeDialog == null) {
            builder = AlertDialog.Builder(mContext)
            dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_create_help, null)
            builder!!.setView(dialogView)
        }
        val llMian = dialogView.findViewById<LinearLayout>(R.id.ll_mian)
        val llJian = dialogView.findViewById<LinearLayout>(R.id.ll_jian)
        llMian.setOnClickListener {
            if (customizeDialog != null) {
                customizeDialog!!.dismiss()
            }
            val intent = Intent(mContext, HelpCreateMianActivity::class.java)
            startActivity(intent)
        }
        llJian.setOnClickListener {
            if (customizeDialog != null) {
                customizeDialog!!.dismiss()
            }
            val intent = Intent(mContext, HelpCreateJianActivity::class.java)
            startActivity(intent)
        }

        dialogView.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            if (customizeDialog != null) {
                customizeDialog!!.dismiss()
            }
        }
        // The dialog is created only on the first call, after the listeners are set. The
        // transparent window background lets the inflated layout's own background show.
        if (customizeDialog == null) {
            customizeDialog = builder!!.create()
            customizeDialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        }
        customizeDialog?.show()
    }

    // A new dialog is built on each call. Confirming deletes data[position] by id, and the result
    // comes back in onZhuliDelSuccess, which reloads the list.
    fun showBindDialog(position: Int) {
        val builder = AlertDialog.Builder(mContext)
        val v = LayoutInflater.from(mContext).inflate(R.layout.xpo_item_delete, null)
        builder.setView(v)
        val customizeDialog = builder.create()
        val tvContent = v.findViewById<TextView>(R.id.tv_title)
        val tvCancel = v.findViewById<TextView>(R.id.tv_cancel)
        val tvConfirm = v.findViewById<TextView>(R.id.tv_confirm)
        tvCancel.setOnClickListener { customizeDialog.dismiss() }
        tvConfirm.setOnClickListener {
            data[position].id?.let { mPresenter.zhuliDel(it) }
            customizeDialog.dismiss()
        }
        customizeDialog.show()
    }
}
