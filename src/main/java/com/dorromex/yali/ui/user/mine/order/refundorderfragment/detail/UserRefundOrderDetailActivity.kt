/*
 * Shows the details of one refund, identified by the "rid" Intent extra. initLogic reads rid and
 * sets up the back button and a product list whose rows open ProductDetailActivity. processLogic
 * asks the presenter for the refund with that rid. The presenter's success callback fills the
 * labels, the image grid and orderItemList, which is the same list the adapter displays.
 */
package com.dorromex.yali.ui.user.mine.order.refundorderfragment.detail

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorromex.yali.R
import com.dorromex.yali.base.BaseActivity
import com.dorromex.yali.ui.user.mine.order.orderfragment.MyOrderItemKidAdapter
import com.dorromex.yali.ui.user.mine.order.orderfragment.OrderItemBean
import com.dorromex.yali.ui.user.productdetail.ProductDetailActivity
import com.lzy.ninegrid.ImageInfo
import com.lzy.ninegrid.preview.NineGridViewClickAdapter
import kotlinx.android.synthetic.main.user_activity_refund_order_detail.*

class UserRefundOrderDetailActivity : BaseActivity<UserRefundOrderDetailContract.Presenter>(), UserRefundOrderDetailContract.View {

    override fun initLogic() {
        tv_title.setText("售后详情")
        image_back.setOnClickListener {
            finish()
        }
        myOrderItemKidAdapter = MyOrderItemKidAdapter()
        // Position indexes orderItemList, which setNewData hands to the adapter, so a row's
        // position matches its entry there.
        myOrderItemKidAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            val intent = Intent(mContext, ProductDetailActivity::class.java)
            intent.putExtra("item_id", orderItemList[position].item_id)
            startActivity(intent)
        }
        // Returning false from canScrollVertically stops the list from scrolling on its own.
        recycler_view_good.layoutManager = object : LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        recycler_view_good.adapter = myOrderItemKidAdapter
        recycler_view_good.clearFocus()
        recycler_view_good.isFocusable = false
        // Without the extra, rid stays 0 and processLogic sends "0".
        if (intent.hasExtra("rid")) {
            rid = intent.getIntExtra("rid", 0)
        }
    }

    override fun setListener() {
    }

    override fun processLogic() {
        // rid must already be read by initLogic, or the default 0 is sent.
        mPresenter.userOrderRefundInfo(rid.toString())
    }

    override fun onShopOrderRefundInfoSuccess(bean: UserRefundOrderDetailBean) {
        tv_refund_time.text = bean.create_time
        tv_order_sn.text = bean.order_sn
        tv_refund_sn.text = bean.refund_sn
        // A refund_type other than "1" or "2" leaves the label's text unchanged.
        when (bean.refund_type) {
            "1" -> {
                tv_refund_type.text = "仅退款"
            }

            "2" -> {
                tv_refund_type.text = "退货退款"
            }
        }
        // The amount string is shown after a currency sign, so "12.50" becomes "¥12.50".
        tv_refund_amount.text = "¥"+bean.refund_amount
        tv_refund_reason.text = bean.refund_reason
        tv_seller_msg.text = bean.seller_msg
        // Each URL serves as both thumbnail and large image. An empty refund_imgs gives the grid
        // an empty adapter.
        val imgs: ArrayList<ImageInfo> = ArrayList()
        bean.refund_imgs.forEach {
            val img = ImageInfo()
            img.thumbnailUrl = it
            img.bigImageUrl = img.thumbnailUrl
            imgs.add(img)
        }
        nine_gridview.setAdapter(NineGridViewClickAdapter(mContext, imgs))
        // Clearing before addAll replaces the rows rather than appending to them if the callback
        // runs again.
        orderItemList.clear()
        orderItemList.addAll(bean.orderItem)
        myOrderItemKidAdapter.setNewData(orderItemList)
        // A status code not listed here leaves tv_o_status unchanged.
        when (bean.refund_status) {
            "0" -> {
                // o_status is parsed as an Int, so "300" picks the first label and "200" the
                // second. A non-numeric value, such as the default "", throws
                // NumberFormatException.
                if (bean.o_status.toInt() > 200) {
                    tv_o_status.text = "售后待审核"
                } else {
                    tv_o_status.text = "退款待审核"
                }
            }

            "101" -> {
                tv_o_status.text = "同意待退货"
            }

            "202" -> {
                tv_o_status.text = "已退货待退款"
            }

            "303" -> {
                tv_o_status.text = "退款失败,请联系商家"
            }

            "305" -> {
                tv_o_status.text = "售后完成"
            }

            "400" -> {
                tv_o_status.text = "售后驳回"
            }
        }
    }

    lateinit var myOrderItemKidAdapter: MyOrderItemKidAdapter
    var rid = 0
    override fun getLayoutRes(): Int {
        return R.layout.user_activity_refund_order_detail
    }

    override fun getMPresenter(): UserRefundOrderDetailContract.Presenter {
        // Attaching the view lets the presenter call back into this activity through mView.
        return UserRefundOrderDetailPresenter().apply { attachView(this@UserRefundOrderDetailActivity) }
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun onError() {
    }

    override fun onEmpty() {
    }

    var orderItemList: ArrayList<OrderItemBean> = ArrayList<OrderItemBean>()

}
