/*
 * Shows the details of one after-sale refund. initLogic reads the refund id from the launching
 * intent and prepares the goods list. processLogic hands that id to a presenter, and the presenter
 * calls back onShopOrderRefundInfoSuccess, which fills the text fields, the image grid and the
 * item list. rid is only set in initLogic, so it has to run before processLogic sends the id.
 */
package com.dorromex.yali.ui.shop.order.refundorderfragment.detail

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import android.widget.TextView
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.ui.shop.order.orderfragment.OrderItemKidAdapter
import com.lzy.ninegrid.ImageInfo
import com.lzy.ninegrid.NineGridView
import com.lzy.ninegrid.preview.NineGridViewClickAdapter

class RefundOrderDetailActivity : BaseActivity<RefundOrderDetailContract.Presenter>(), RefundOrderDetailContract.View {
    override fun getLayoutRes(): Int
        = R.layout.activity_refund_order_detail
    /**
     * Created in initLogic and refilled with the refund's order items on each successful load.
     */
    lateinit var orderItemKidAdapter: OrderItemKidAdapter
    override fun getContext(): Context {
        return mContext
    }
    /**
     * Refund id taken from the "rid" intent extra; it stays 0 when the extra is absent and is sent
     * to the presenter as text, for example "0".
     */
    var rid: Int = 0

    override fun initLogic() {
        findViewById<TextView>(R.id.tv_title).setText("售后详情")
        findViewById<ImageView>(R.id.image_back).setOnClickListener {
            finish()
        }
        orderItemKidAdapter = OrderItemKidAdapter()
        findViewById<RecyclerView>(R.id.recycler_view_good).layoutManager = object : LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                //禁止垂直滑动
                return false
            }
        }
        findViewById<RecyclerView>(R.id.recycler_view_good).adapter = orderItemKidAdapter
        findViewById<RecyclerView>(R.id.recycler_view_good).clearFocus()
        findViewById<RecyclerView>(R.id.recycler_view_good).isFocusable = false

        if (intent.hasExtra("rid")) {
            rid = intent.getIntExtra("rid", 0)
        }
    }

    override fun setListener() {

    }

    override fun processLogic() {
        getMPresenter().shopOrderRefundInfo(rid.toString())
    }


    /**
     * Each call builds a new presenter and attaches this activity as its view, so no presenter is
     * kept between calls.
     */
    override fun getMPresenter(): RefundOrderDetailContract.Presenter {
        val presenter = RefundOrderDetailPresenter()
        presenter.attachView(this)
        return presenter
    }


    /**
     * Every text field is overwritten from the bean, and fields the response left out show the
     * bean's empty-string defaults.
     */
    override fun onShopOrderRefundInfoSuccess(bean: RefundOrderDetailBean) {
        findViewById<TextView>(R.id.tv_refund_time).setText(bean.create_time)
        findViewById<TextView>(R.id.tv_order_sn).setText(bean.order_sn)
        findViewById<TextView>(R.id.tv_refund_sn).setText(bean.refund_sn)
        // Only types "1" and "2" get a label; any other value leaves the type text as it was.
        when (bean.refund_type) {
            "1" -> {
                findViewById<TextView>(R.id.tv_refund_type).setText("仅退款")
            }
            "2" -> {
                findViewById<TextView>(R.id.tv_refund_type).setText("退货退款")

            }
        }
        findViewById<TextView>(R.id.tv_refund_amount).setText("¥" + bean.refund_amount)
        findViewById<TextView>(R.id.tv_refund_reason).setText(bean.refund_reason)
        findViewById<TextView>(R.id.tv_seller_msg).setText(bean.seller_msg)

        // Each refund image URL is used as both thumbnail and full-size image; an empty list gives
        // an empty grid.
        val list = ArrayList<ImageInfo>()
        for (s in bean.refund_imgs) {
            val info = ImageInfo()
            info.thumbnailUrl = s
            info.bigImageUrl = info.thumbnailUrl
            list.add(info)
        }

        findViewById<NineGridView>(R.id.nine_gridview).setAdapter(NineGridViewClickAdapter(mContext, list))
        // Replaces the adapter's items with the refund's order lines.
        orderItemKidAdapter.setNewData(bean.orderItem)

        // Each known status code maps to a fixed label; an unknown code leaves the status text
        // unchanged.
        when (bean.refund_status) {
            "0" -> {
                // For status "0" the label depends on the order status: "300" is over 200 and gets
                // the after-sale pending text, while "200" gets the refund pending text.
                if (bean.o_status.toInt() > 200) {
                    findViewById<TextView>(R.id.tv_o_status).setText("售后待审核")
                } else {
                    findViewById<TextView>(R.id.tv_o_status).setText("退款待审核")
                }
            }
            "-2" -> {
                findViewById<TextView>(R.id.tv_o_status).setText("用户取消售后")
            }
            "101" -> {
                findViewById<TextView>(R.id.tv_o_status).setText("同意待退货")
            }
            "202" -> {
                findViewById<TextView>(R.id.tv_o_status).setText("已退货待退款")
            }
            "303" -> {
                findViewById<TextView>(R.id.tv_o_status).setText("退款失败,自行退款")
            }
            "305" -> {
                findViewById<TextView>(R.id.tv_o_status).setText("售后完成")
            }
            "400" -> {
                findViewById<TextView>(R.id.tv_o_status).setText("售后驳回")
            }
        }


    }

    /**
     * Empty and error results leave the page as initLogic set it up.
     */
    override fun onEmpty() {

    }

    override fun onError() {

    }
}
