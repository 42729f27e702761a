/*
 * Shows one card's details and a paged list of its usage records, plus a dialog that shows the
 * card's QR code. initLogic sets up the refresh/load-more listener, reads the card id from the
 * intent and attaches the adapter. onResume and the listener set the page counter p and call
 * getList, which sends the request to the presenter. The presenter replies through
 * onCardInfoSuccess, which fills the header and then replaces or extends the record list according
 * to p. The page counter, the record list and the last response are shared between outgoing
 * requests and incoming responses.
 */
package com.dorromex.yali.ui.user.index.shopdetail.card.carddetail

import android.app.AlertDialog
import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.sharesdk.onekeyshare.OnekeyShare
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.util.ImageLoader
import com.dorromex.yali.util.utilcode.FileUtils
import com.makeramen.roundedimageview.RoundedImageView
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_card_detail.*

/**
 * 次卡详情
 */
class CardDetailActivity : BaseActivity<CardDetailContract.Presenter>(), CardDetailContract.View {
    // Holds the latest response so the QR-code tap can open the dialog from its info.
    lateinit var cardDetailBean: CardDetailBean
    var id: String = ""
    // Page number sent with each request, starting at 1; onCardInfoSuccess reads it to decide
    // whether to replace or extend the list.
    private var p = 1
    // Records gathered across all pages loaded so far; the whole list is handed to the adapter
    // after each response.
    private var dataList: ArrayList<CardDetailBean.ResultBean> = ArrayList()
    lateinit var adapter: CardDetailAdapter
    override fun onCardInfoSuccess(bean: CardDetailBean) {
        cardDetailBean = bean
        ImageLoader.loadImage(mContext, findViewById<RoundedImageView>(R.id.iv_image), bean.info.images)
        findViewById<TextView>(R.id.tv_store_name).text = bean.info.name
        // Type "3" shows the remaining and total counts, "4" shows the unlimited texts, and any
        // other type leaves both TextViews as they were.
        when (bean.info.type) {
            "3" -> {
                findViewById<TextView>(R.id.tv_card_num).text = "剩余" + bean.info.surplus + "次"
                findViewById<TextView>(R.id.tv_card_all_num).text = "总次数:" + bean.info.num
            }
            "4" -> {
                findViewById<TextView>(R.id.tv_card_num).text = "不限次数"
                findViewById<TextView>(R.id.tv_card_all_num).text = "总次数：无限次"
            }
        }

        findViewById<TextView>(R.id.tv_time).text = "有效期:" + bean.info.validity_time

        // On page 1 the old records are dropped first, so a refresh or resume replaces the list
        // instead of appending to it.
        if (p == 1) {
            dataList.clear()
            refresh_layout.finishRefresh()
        }
        // A page with fewer than 10 records is taken as the last one: 7 records turns load-more
        // off, while exactly 10 keeps it on until a later short or empty page arrives.
        if (bean.result != null && bean.result.size < 10) {
            refresh_layout.finishLoadMoreWithNoMoreData()
        }
        bean.result?.let {
            dataList.addAll(it)
            // The same dataList is passed each time, so the adapter shows every page loaded so
            // far.
            adapter.setNewData(dataList)
        }
        // Called on every response, first pages included, to end any pending load-more animation.
        refresh_layout.finishLoadMore()

        // The empty layout replaces the list when no records have been gathered, for example a
        // card that has never been used.
        if (dataList.size > 0) {
            recycler_view.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        } else {
            recycler_view.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
        }
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun setListener() {
        findViewById<TextView>(R.id.tv_er_cord).setOnClickListener {
            // cardDetailBean is set only by onCardInfoSuccess, so a tap before it arrives does nothing.
            if (::cardDetailBean.isInitialized) {
                showBindDialog(cardDetailBean.info)
            }
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_card_detail
    }

    override fun onEmpty() {
    }

    override fun onError() {
    }

    override fun processLogic() {
    }

    override fun initLogic() {
        findViewById<TextView>(R.id.tv_title).text = "会员卡详情"

        findViewById<ImageView>(R.id.image_back).setOnClickListener {
            finish()
        }
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // p is raised before the request, so the response comes back with p > 1 and is
                // appended.
                p++
                getList()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Going back to page 1 makes the next response clear the list.
                p = 1
                getList()
            }

        })
        // Without an "id" extra, id keeps its initial value.
        intent.getStringExtra("id")?.let {
            id = it
        }
        // adapter is lateinit and onCardInfoSuccess uses it, so it has to be set before the first
        // response is handled.
        adapter = CardDetailAdapter()
        recycler_view.layoutManager = LinearLayoutManager(mContext)
        recycler_view.adapter = adapter
        recycler_view.clearFocus()
        recycler_view.isFocusable = false
    }


    // Reloads from the first page on every resume, which also covers the first load after initLogic.
    override fun onResume() {
        super.onResume()
        p = 1
        getList()
    }

    fun getList() {
        // The result arrives asynchronously through onCardInfoSuccess, not as a return value.
        mPresenter.cardInfo(id, p)
    }

    override fun getMPresenter(): CardDetailContract.Presenter {
        // The presenter is attached to this activity so its callback reaches onCardInfoSuccess.
        return CardDetailPresenter().apply {
            attachView(this@CardDetailActivity)
        }
    }


    // Builds a dialog from the card's info with its image, name, count text and QR code, offering
    // save and share actions.
    fun showBindDialog(bean: CardDetailBean.InfoBean) {
        var handleBuilder = AlertDialog.Builder(mContext)
        var v = LayoutInflater.from(mContext).inflate(R.layout.user_xpo_member_er_code, null)
        handleBuilder.setView(v)
        var customizeDialog = handleBuilder.create()
        var iv_image: ImageView = v.findViewById(R.id.iv_image)
        var tv_store_name: TextView = v.findViewById(R.id.tv_store_name)
        var tv_card_num: TextView = v.findViewById(R.id.tv_card_num)
        var iv_code: ImageView = v.findViewById(R.id.iv_code)
        var tv_share_wx: TextView = v.findViewById(R.id.tv_share_wx)
        var tv_save: TextView = v.findViewById(R.id.tv_save)

        ImageLoader.loadImage(mContext, iv_image, bean.images)
        ImageLoader.loadImage(mContext, iv_code, bean.qrcode)
        tv_store_name.text = bean.name
        // Same type rule as the header, but only the count line is shown here.
        when (bean.type) {
            "3" -> {
                tv_card_num.text = "剩余" + bean.surplus + "次"
            }
            "4" -> {
                tv_card_num.text = "不限次数"
            }
        }

        tv_save.setOnClickListener {
            // Saves what iv_code currently draws, at its on-screen width and height, to the
            // gallery, then closes the dialog.
            FileUtils.saveBmp2Gallery(application, FileUtils.saveBit(iv_code, iv_code.width, iv_code.height), "membercode")
            customizeDialog.dismiss()
        }
        tv_share_wx.setOnClickListener {
            // Starts sharing and closes the dialog.
            showShare(bean)
            customizeDialog.dismiss()
        }
        customizeDialog.show()

    }

    private fun showShare(bean: CardDetailBean.InfoBean) {
        // A local copy, so the prefix below never changes bean.qrcode.
        var qrcode: String = bean.qrcode

        // relative paths get the server address prepended
        if (!TextUtils.isEmpty(qrcode) && !qrcode.contains("http")) {
            // For example, "/code/1.png" gets the server prefix; a value containing "http"
            // anywhere is kept as it is, and an empty value stays empty.
            qrcode = "http://www.cardshop.example" + qrcode

        }
        val oks = OnekeyShare()
        //关闭sso授权
        oks.disableSSOWhenAuthorize()
        // title标题
        oks.setTitle("次卡二维码")
        // titleUrl是标题的网络链接
        oks.setTitleUrl(qrcode)
        // text是分享文本
        oks.setText("次卡二维码,商家扫码核销该次卡")


        // The same QR address is used as the image, the link, the title link and the site link.
        oks.setImageUrl(qrcode)
        oks.setUrl(qrcode)
        // comment是我对这条分享的评论
        oks.setComment("次卡二维码,商家扫码核销该次卡")
        // site是分享此内容的网站名称
        oks.setSite("次卡二维码")
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(qrcode)
        // 启动分享GUI
        oks.show(this)
    }

}
