/*
 * Shows the details of one activity, named by the "ac_id" extra, with a paged list of its
 * participants, and lets the user change the activity's status or delete it. initView attaches the
 * presenter and wires the controls. onResume then asks for page 1, pull-to-refresh resets to page
 * 1, and load-more moves to the next page. Each response reaches onZhuliActUsersSuccess, which
 * replaces or extends the shared data list shown by the adapter, fills the header views and
 * toggles the empty view. A successful status change or deletion closes the screen.
 */
package com.dorromex.yali.ui.shop.main.market.plan.help.detail.mian

import android.app.AlertDialog
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseKActivity
import com.dorromex.yali.ui.shop.main.market.plan.help.detail.mian.userdetail.HelpMianUserDetailActivity
import com.dorromex.yali.util.ImageLoader
import com.dorromex.yali.util.utilcode.ToastUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_help_detail.*

class HelpMainDetailActivity : BaseKActivity(), HelpMainDetailContract.View {

    // Assigned in initView, which runs before onResume starts the first load whose callback
    // renders into it.
    lateinit var adapter: HelpMainDetailAdapter

    val mPresenter by lazy { HelpMainDetailPresenter(this) }

    // Page number sent with each participant request: 1 makes the callback replace the list, and
    // any higher value makes it append.
    private var p = 1
    // This same list instance is passed to the adapter by setNewData, so later appends show after
    // notifyDataSetChanged. Item clicks also look up rows by position in it.
    private var data = ArrayList<HelpMainDetailBean.ResultBean>()
    var ac_id=""
    var status=""

    override fun onZhuliActUsersSuccess(bean: HelpMainDetailBean) {

        // A page of fewer than 10 rows counts as the last one. For example, a page of 7 rows turns
        // off further load-more, even when it is page 1.
        if (bean.result!!.size <10) {
            refresh_layout.finishLoadMoreWithNoMoreData()
        }
        // Page 1 replaces the list and ends the refresh animation. Later pages append to it and
        // end the load-more animation instead.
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
        // Checks the whole list built up so far, not just this page, so the empty view shows only
        // when nothing has been loaded.
        if (data.size>0){
            layout_empty.visibility=View.GONE
        }else{
            layout_empty.visibility=View.VISIBLE
        }
        // Any type other than "1" or "2" leaves the label unchanged.
        when (bean.type) {
            "1" -> tv_type.text = "免费拿"
            "2" -> tv_type.text = "减免助力"
        }
        tv_name.text = bean.name
        tv_count_1.text = "${bean.part_count}人"
        tv_count.text = "${bean.view}次"
        tv_desc.text = bean.desc
        tv_time.text = "${bean.start_time}至${bean.end_time}"

        // A level is hidden only when it has neither a name nor an image
        if (bean.item!!.level_1_name.isNullOrEmpty()&&bean.item!!.level_1_thumb.isNullOrEmpty()){
            ll_image_1.visibility=View.GONE
        }else{
            tv_name_1.text = bean.item!!.level_1_name
            ImageLoader.loadImage(mContext,iv_image_1, bean.item!!.level_1_thumb)
        }
        if (bean.item!!.level_2_name.isNullOrEmpty()&&bean.item!!.level_2_thumb.isNullOrEmpty()){
            ll_image_2.visibility=View.GONE
        }else{
            tv_name_2.text = bean.item!!.level_2_name
            ImageLoader.loadImage(mContext,iv_image_2, bean.item!!.level_2_thumb)
        }
        if (bean.item!!.level_3_name.isNullOrEmpty()&&bean.item!!.level_3_thumb.isNullOrEmpty()){
            ll_image_3.visibility=View.GONE
        }else{
            tv_name_3.text = bean.item!!.level_3_name
            ImageLoader.loadImage(mContext,iv_image_3, bean.item!!.level_3_thumb)
        }
    }

    override fun onFail(msg: String) {
        ToastUtils.showShort(msg)
    }

    override fun initData() {
    }

    override fun layoutId(): Int {
        return R.layout.activity_help_detail
    }

    override fun initView() {
        tv_title.text="助力活动详情"
        image_back.setOnClickListener { finish() }
        mPresenter.attachView(this)

        ac_id=intent.getStringExtra("ac_id")
        status=intent.getStringExtra("status")
        // The status extra is read once, here. It sets both the button label and the button's
        // action for the life of the screen.
        when(status){
            "0"->tv_text.text="发行"
            "1"->tv_text.text="停止发行"
            "2"->tv_text.text="删除"
        }

        ll_submit.setOnClickListener {
            // Status "0" sends "1" and status "1" sends "0", so the two values toggle each other.
            // Status "2" asks for confirmation before deleting, and any other value does nothing.
            when(status){
                "0"-> mPresenter.zhuliSetStatus(ac_id, "1")
                "1"->mPresenter.zhuliSetStatus(ac_id, "0")
                "2"-> showBindDialog()
            }
        }

        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page number is raised before the request, so each load-more asks for the
                // page after the last one loaded.
                p++
                mPresenter.zhuliActUsers(ac_id, p)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Going back to page 1 makes the success callback clear the list instead of
                // appending to it.
                p = 1
                mPresenter.zhuliActUsers(ac_id, p)
            }

        })
        adapter = HelpMainDetailAdapter()
        adapter.onItemClickListener=object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                var intent = Intent()
                intent.setClass(mContext, HelpMianUserDetailActivity().javaClass)
                // Opens the user-detail screen, passing the activity id and the clicked row's uid
                // as string extras.
                intent.putExtra("ac_id", ac_id.toString())
                intent.putExtra("uid", data[position].uid.toString())
                startActivity(intent)
            }

        }

        recycler_view.layoutManager = LinearLayoutManager(mContext)
        recycler_view.adapter = adapter
        recycler_view.clearFocus()
        recycler_view.isFocusable = false
    }

    override fun onResume() {
        super.onResume()
        // This also runs on first display, so the initial load happens here; initData does
        // nothing. It reloads from page 1.
        p = 1
        mPresenter.zhuliActUsers(ac_id,p)
    }

    // Deletion and status changes both end this screen on success, after a toast showing the
    // server's message.
    override fun onZhuliDelSuccess(info: String) {
        ToastUtils.showShort(info)
        finish()
    }

    override fun onZhuliSetStatusSuccess(info: String) {
        ToastUtils.showShort(info)
        finish()
    }

    // Builds a custom confirmation dialog. Cancel only dismisses it, while confirm calls zhuliDel
    // and then dismisses it. The result arrives in onZhuliDelSuccess or onFail.
    fun showBindDialog() {
        val builder = AlertDialog.Builder(mContext)

        val view = LayoutInflater.from(mContext).inflate(R.layout.xpo_item_delete, null)

        builder.setView(view)
        val customizeDialog = builder.create()

        val tv_content = view.findViewById<TextView>(R.id.tv_title)
        val tv_cancel = view.findViewById<TextView>(R.id.tv_cancel)
        val tv_sure = view.findViewById<TextView>(R.id.tv_confirm)
        tv_cancel.setOnClickListener { customizeDialog.dismiss() }
        tv_sure.setOnClickListener {
            mPresenter.zhuliDel(ac_id)
            customizeDialog.dismiss()
        }
        customizeDialog.show()
    }

}
