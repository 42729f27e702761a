/*
 * Shows a bottom sheet of coupons for one entry, identified by parentPosition, using CouponAdapter
 * in type 1. Tapping a row's im_select view reports parentPosition and the row index without
 * closing, so the caller can update the coupons and push them back through setNewData. tv_complete
 * dismisses and then calls onSubCoupon, and iv_close only dismisses.
 */
package com.dorromex.yali.wedget

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import android.widget.TextView
import com.dorromex.yali.R
import com.dorromex.yali.ui.user.productdetail.submitCarOrder.CouponsBean
import com.lxj.xpopup.core.BottomPopupView

class OrderCouponPopup(context: Context, var list: List<CouponsBean>, var parentPosition: Int, var delegate: DialogDelegate) : BottomPopupView(context) {
    interface DialogDelegate {
        fun onSubCoupon()
        fun onSelectedCoupon(parentPosition: Int, position: Int)
    }

    /**
     * Created in initPopupContent, so calling setNewData before then throws because this lateinit
     * is still unset.
     */
    lateinit var adapter: CouponAdapter
    override fun getImplLayoutId(): Int {
        return R.layout.xpo_order_coupon
    }

    override fun initPopupContent() {
        super.initPopupContent()
        adapter = CouponAdapter()
        adapter.setNewData(list)
        adapter.type = 1
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        findViewById<RecyclerView>(R.id.recycler_view).clearFocus()
        findViewById<RecyclerView>(R.id.recycler_view).isFocusable = false
        adapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.im_select -> {
                    delegate.onSelectedCoupon(parentPosition, position)
                }
            }
        }
        findViewById<TextView>(R.id.tv_complete).setOnClickListener {
            dismiss()
            delegate.onSubCoupon()
        }
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
    }

    /**
     * Replaces the adapter's rows, for example after onSelectedCoupon changes which coupon is
     * chosen.
     */
    fun setNewData(list: List<CouponsBean>) {
        adapter.setNewData(list)
    }
}
