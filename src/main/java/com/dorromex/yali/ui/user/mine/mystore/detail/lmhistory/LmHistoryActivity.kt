/*
 * Shows a paged history of uses for one alliance card and lets the user save or share the card's
 * QR code. Both onResume and the refresh layout's refresh and load-more listeners set the page
 * counter `p` and call getData. getData sends `ac_id`, `p` and `store_id` to the presenter, which
 * replies through onUserCoaLogSuccess. That callback replaces or appends rows in `dataList` and
 * updates the header counters. The card header and the QR dialog read `coalitionBean` from the
 * launching intent.
 */
package com.dorromex.yali.ui.user.mine.mystore.detail.lmhistory

import android.content.Context
import android.content.Intent
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.sharesdk.onekeyshare.OnekeyShare

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.base.BaseView
import com.dorromex.yali.ui.user.index.shopdetail.CoalitionBean
import com.dorromex.yali.ui.user.mine.mystore.detail.UserStoreDetailActivity
import com.dorromex.yali.util.ImageLoader
import com.dorromex.yali.util.utilcode.FileUtils
import com.makeramen.roundedimageview.RoundedImageView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.user_activity_lm.*

class LmHistoryActivity : BaseActivity<LmHistoryContract.Presenter>(), LmHistoryContract.View {
    // Current page number, starting at 1. Refresh and resume reset it to 1 and load-more
    // increments it. onUserCoaLogSuccess reads it to decide between replacing and appending rows.
    private  var p=1;

    lateinit var coalitionBean: CoalitionBean
    lateinit var adapter: LmHistoryAdapter
    // Empty when the extra is absent. Like `store_id`, it is sent unchanged with every request.
    var ac_id = ""
    var store_id = ""
    // Holds the rows from every page loaded so far. The adapter is given this same list each time.
    private val dataList: MutableList<LmHistoryBean.ResultBean> = java.util.ArrayList()

    override fun onUserCoaLogSuccess(bean: LmHistoryBean) {
        // Page 1 means a fresh load, from a refresh or a resume, so earlier rows are dropped
        // before the new page is added.
        if (p==1){
            dataList.clear()
            refresh_layout.finishRefresh()
        }
        if (bean.result!=null){

            val result = bean.result
            // A short page is treated as the last one. For example, a page of 7 rows turns off
            // further load-more, while a page of exactly 10 leaves it on.
            if (result.size<10){
                refresh_layout.finishLoadMoreWithNoMoreData()
            }
            dataList.addAll(bean.result)
            adapter.setNewData(dataList)
        }
        refresh_layout.finishLoadMore()
        // Switches between the list and the empty layout based on the total number of rows, not
        // the size of this page.
        if (dataList.size>0){
            recycler_view.visibility=View.VISIBLE
            layout_empty.visibility=View.GONE
        }else{
            recycler_view.visibility=View.GONE
            layout_empty.visibility=View.VISIBLE
        }
        // The remaining and total counters come from every response, whatever page was requested.
        tv_card_num.text="剩余"+bean.surplus+"次"
        tv_card_all_num.text="总次数:"+bean.num
    }

    override fun getLayoutRes(): Int
        = R.layout.user_activity_lm

    override fun processLogic() {

    }

    override fun getContext(): Context {
        return mContext
    }

    override fun initLogic() {
        tv_title.text = "我的联盟卡使用记录"
        image_back.setOnClickListener { finish() }
        if (intent.hasExtra("ac_id")) {
            ac_id = intent.getStringExtra("ac_id")
        }
        if (intent.hasExtra("coalitionBean")) {
            coalitionBean = intent.getSerializableExtra("coalitionBean") as CoalitionBean
            ImageLoader.loadImage(mContext, iv_image, coalitionBean.img)
            tv_store_name.setText(coalitionBean.name)
            tv_time.setText("有效期：" + coalitionBean.start_time + "至" + coalitionBean.end_time)
        }
        if (intent.hasExtra("store_id")) {
            store_id = intent.getStringExtra("store_id")
        }
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                p++
                getData()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p=1
                getData()
            }

        })
        adapter = LmHistoryAdapter()
        // Every tapped row opens store detail with the `store_id` extra this screen was started
        // with.
        adapter.setOnItemClickListener { adapter, view, position ->
            val intent = Intent()
            intent.setClass(mContext, UserStoreDetailActivity().javaClass)
            intent.putExtra("store_id", store_id)
            startActivity(intent)
        }
        adapter.setOnItemChildClickListener({ adapter, view, position ->

        })
        recycler_view.layoutManager = LinearLayoutManager(mContext)

        recycler_view.adapter = adapter
        recycler_view.clearFocus()
        recycler_view.setFocusable(false)
    }

    // Reloads from the first page on every resume, which includes the first start.
    override fun onResume() {
        super.onResume()
        p = 1
        getData()
    }

    // Fetches page `p` only; the rows arrive later through onUserCoaLogSuccess.
    fun getData() {
        mPresenter.userCoaLog(ac_id, p, store_id)
    }

    override fun setListener() {
        // `coalitionBean` is only assigned when the intent carried that extra.
        tv_er_cord.setOnClickListener {
            showBindDialog(coalitionBean)
        }
    }

    override fun onEmpty() {

    }

    override fun onError() {

    }

    // Creates the presenter and attaches this activity as its view.
    override fun getMPresenter(): LmHistoryContract.Presenter
        = LmHistoryPresenter().apply { attachView(this@LmHistoryActivity) }


    // Builds the QR code dialog from `bean`: its image, QR code, name and remaining count. Save
    // and share each dismiss the dialog after doing their work.
    fun showBindDialog(bean: CoalitionBean) {
        val builder = android.support.v7.app.AlertDialog.Builder(mContext)
        val view = LayoutInflater.from(mContext).inflate(R.layout.user_xpo_member_er_code, null)
        builder.setView(view)
        val customizeDialog = builder.create()
        var iv_image: ImageView = view.findViewById(R.id.iv_image)
        var tv_store_name: TextView = view.findViewById(R.id.tv_store_name)
        var tv_card_num: TextView = view.findViewById(R.id.tv_card_num)
        var iv_code: ImageView = view.findViewById(R.id.iv_code)
        var tv_share_wx: TextView = view.findViewById(R.id.tv_share_wx)
        var tv_save = view.findViewById<TextView>(R.id.tv_save)
        ImageLoader.loadImage(mContext, iv_image, bean.img)
        ImageLoader.loadImage(mContext, iv_code, bean.qrcode)
        tv_store_name.text = bean.name
        tv_card_num.text = "剩余" + bean.surplus + "次"
        tv_save.setOnClickListener(View.OnClickListener {
            // Captures `iv_code` at its laid-out width and height. By the time this button can be
            // clicked the dialog is showing, so those sizes are set.
            val bitmap = FileUtils.saveBit(iv_code,iv_code.width,iv_code.height)
            FileUtils.saveBmp2Gallery(application, bitmap, "membercode");
            customizeDialog.dismiss()
        })
        tv_share_wx.setOnClickListener {
            showShare2(bean)
            customizeDialog.dismiss()
        }

        customizeDialog.show()
    }

    private fun showShare2(bean: CoalitionBean) {
        var imageurl = bean.qrcode
        // An empty or null code is left as is. A code without "http" is treated as a path and
        // prefixed with a fixed host, while a full URL passes through unchanged.
        if (!TextUtils.isEmpty(imageurl)) {
            if (!imageurl!!.contains("http")) {
                imageurl = "http://www.shop.example" + imageurl
            }
        }
        val oks = OnekeyShare()
        oks.disableSSOWhenAuthorize()
        //关闭sso授权
        oks.setTitle("商家联盟卡二维码")
        // The same resolved URL serves as the title link, the image, the link and the site URL.
        oks.setTitleUrl(imageurl)

        oks.setText("商家联盟卡二维码,商家扫码核销该卡")
        oks.setImageUrl(imageurl)
        oks.setUrl(imageurl)
        oks.setComment("商家联盟卡二维码,商家扫码核销该卡")
        oks.setSite("商家联盟卡二维码")
        oks.setSiteUrl(imageurl)
        oks.show(this)
    }
}
