/*
 * Shows one member's header and a paged list of that member's time cards, and opens the card
 * detail, usage detail or phone dialer on request. The member comes from the "memberDetailBean"
 * extra and is read in processLogic, which also requests page 1 through the presenter. The
 * presenter answers through onMembercardSuccess or onError. Those two callbacks and the refresh
 * listener share the page counter p and the accumulated list data. The list is handed to the
 * adapter and is also used to resolve item clicks.
 */
package com.dorromex.yali.ui.shop.main.memberlist.detail.item.timecard

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.ui.shop.main.memberlist.detail.MemberDetailBean
import com.dorromex.yali.ui.shop.main.memberlist.detail.item.timecard.timecarddetail.TimeCardDetailActivity
import com.dorromex.yali.ui.shop.main.memberlist.detail.item.timecard.timecardusedetail.TimeCardUserActivity
import com.dorromex.yali.util.ImageLoader
import com.dorromex.yali.util.utilcode.ToastUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_time_card.*

/**
 * 次卡列表
 */
class TimeCardActivity : BaseActivity<TimeCardContract.Presenter>(), TimeCardContract.View {

    var typeId = 0
    var name = ""
    // Current 1-based page. Refresh resets it to 1, load-more raises it before requesting, and
    // onError lowers it again so that a retry asks for the same page.
    var p = 1

    // Set in processLogic. The back-button, detail and item-click handlers all read it, so they
    // would fail if fired before it is assigned.
    lateinit var bean: MemberDetailBean
    // Holds every page loaded so far. The adapter is given this same list, so a click position is
    // an index into it.
    val data: ArrayList<TimeCardBean.ResultBean> = ArrayList()
    var adapter: TimeCardAdapter? = null
    var index = 1


    override fun setListener() {

        iv_call.setOnClickListener {
            val realMobile = tv_mobile.text
            // Checks only the number currently shown, and the call goes through a confirmation
            // dialog rather than dialing at once.
            if (realMobile.isNotEmpty()) {
                showBindDialog()
            } else {
                ToastUtils.showShort("没有获取到手机号")
            }
        }
    }

    override fun getLayoutRes(): Int = R.layout.activity_time_card

    override fun processLogic() {
        // The cast throws if the extra is missing or of another type, so the caller must always
        // supply a MemberDetailBean.
        bean = intent.getSerializableExtra("memberDetailBean") as MemberDetailBean
        ImageLoader.loadHead(mContext,iv_head_pic,bean.head_pic)
        tv_username.setText(bean.realname)
        tv_mobile.setText(bean.mobile)
        tv_id.setText(bean.id)
        // A null VIP level hides the label instead of showing empty text.
        if (bean.vip_level!=null){
            tv_vip_level.setText(bean.vip_level)
            tv_vip_level.visibility = View.VISIBLE
        }else{
            tv_vip_level.visibility = View.GONE
        }
        mPresenter.membercard(bean.uid.toString(), name, p)
    }

    // Attaching this activity lets the presenter's network callbacks reach onMembercardSuccess and
    // onError here.
    override fun getMPresenter(): TimeCardContract.Presenter = TimeCardPresenter().apply { attachView(this@TimeCardActivity) }


    override fun initLogic() {
        tv_title.text = "次卡列表"
        image_back.setOnClickListener { finish() }
        mingxi.setOnClickListener {
            startActivity(Intent(mContext,TimeCardUserActivity::class.java).apply {
                putExtra("uid",bean.uid)
            })
        }
        //刷新
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Incremented before the request. For example, loading from page 2 asks for p=3,
                // and a failure brings p back to 2.
                p++
                mPresenter.membercard(bean.uid.toString(), name, p)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Resetting to 1 makes onMembercardSuccess clear the old rows before adding the
                // fresh page.
                p = 1
                mPresenter.membercard(bean.uid.toString(), name, p)
            }
        })

        rv_time_card.layoutManager = object : LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false){
            // The list itself never scrolls vertically, so it shows every loaded row at full
            // height.
            override fun canScrollVertically(): Boolean = false
        }
        adapter = TimeCardAdapter()
        adapter?.bindToRecyclerView(rv_time_card)
        adapter!!.setOnItemClickListener { adapter, view, position ->
            var bean = data.get(position)
            startActivity(Intent(mContext,TimeCardDetailActivity::class.java).apply {
                putExtra("resultBean",bean)
                // The inner bean shadows the member field, so the qualified name is needed to pass
                // the member's uid rather than the card's.
                putExtra("uid",this@TimeCardActivity.bean.uid.toString())
            })
        }
    }

    override fun onMembercardSuccess(bean: TimeCardBean) {
        // Page 1 replaces the list. For example, refreshing after three pages drops their rows
        // before the new page is added.
        if (p == 1) {
            data.clear()
            refresh_layout.finishRefresh()
        }
        val result = bean.result
        if (result != null) {
            // A page with fewer than 10 items is taken as the last, so 7 results stop any further
            // load-more.
            if (result.size < 10) {
                refresh_layout.finishLoadMoreWithNoMoreData()
            }
            data.addAll(result)
            adapter?.setNewData(data)
        }
        // Called on every success, so a load-more spinner stops even when result is null.
        refresh_layout.finishLoadMore()

        // Toggles between the list and the empty layout based on everything loaded, not just this
        // page.
        if (data.size > 0) {
            rv_time_card.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE

        } else {
            rv_time_card.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
        }
    }

    override fun onEmpty() {
    }

    override fun onError() {
        // Page 1 is never lowered, so a failed first load or refresh retries page 1.
        if (p > 1) p--
        refresh_layout.finishLoadMore()
    }


    /**
     * 拨打电话
     */
    fun callPhone(phoneNum: String) {
        // ACTION_DIAL only opens the dialer with the number filled in, and the user still places
        // the call.
        val intent = Intent(Intent.ACTION_DIAL)
        val data = Uri.parse("tel:" + phoneNum)
        intent.data = data
        startActivity(intent)
    }

    // Reuses a generic confirm layout, and the confirm button reads tv_mobile when clicked, not
    // when the dialog opens.
    fun showBindDialog() {
        val builder = AlertDialog.Builder(mContext)
        val view = LayoutInflater.from(mContext).inflate(R.layout.xpo_shop_item_cancel_logout, null)
        builder.setView(view)
        val customizeDialog = builder.create()
        val tvContent = view.findViewById<TextView>(R.id.tv_content)
        val cancle = view.findViewById<TextView>(R.id.tv_cancle)
        val sure = view.findViewById<TextView>(R.id.tv_confirm)
        tvContent.text = "确定拨打电话吗？"
        cancle.text = "取消"
        sure.text = "确定"
        cancle.setOnClickListener { customizeDialog.dismiss() }
        sure.setOnClickListener {
            callPhone(tv_mobile.text.toString())
            customizeDialog.dismiss()
        }
        customizeDialog.show()
    }

    override fun getContext(): Context = mContext
}
