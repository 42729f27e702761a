/*
 * Shows the same coupon bottom sheet as OrderCouponPopup, but with CouponAdapter in type 0 and no
 * parent index. Tapping a row's im_select view sends only the row index to onSelectedCoupon and
 * leaves the popup open. tv_complete dismisses and then calls onSubCoupon, iv_close only
 * dismisses, and setNewData swaps the rows once initPopupContent has created the adapter.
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

class OrderPlatCouponPopup(context: Context, var list: List<CouponsBean>, var delegate: DialogDelegate) : BottomPopupView(context) {
    interface DialogDelegate {
        fun onSubCoupon()
        fun onSelectedCoupon(position: Int)
    }

    /**
     * Reading this lateinit before initPopupContent runs, including through setNewData, throws.
     */
    lateinit var adapter: CouponAdapter
    override fun getImplLayoutId(): Int {
        return R.layout.xpo_order_coupon
    }

    override fun initPopupContent() {
        super.initPopupContent()
        adapter = CouponAdapter()
        adapter.setNewData(list)
        adapter.type = 0
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        findViewById<RecyclerView>(R.id.recycler_view).clearFocus()
        findViewById<RecyclerView>(R.id.recycler_view).isFocusable = false
        adapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.im_select -> {
                    // position is the row's index in the list the adapter currently holds, which
                    // setNewData may have replaced.
                    delegate.onSelectedCoupon(position)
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

    fun setNewData(list: List<CouponsBean>) {
        adapter.setNewData(list)
    }
}
