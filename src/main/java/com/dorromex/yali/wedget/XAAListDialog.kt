/*
 * Shows a centered popup listing the given join entries and reports the one the user picks.
 * initPopupContent wires the tv_join child click and the close icon, then fills the adapter with
 * dataList.
 */
package com.dorromex.yali.wedget

import android.content.Context
import android.support.v7.widget.LinearLayoutManager

import com.dorromex.yali.R
import com.dorromex.yali.ui.user.index.activity.aashop.productdetail.AAListAdapter
import com.dorromex.yali.ui.user.productdetail.ProductDetailBean
import com.lxj.xpopup.core.CenterPopupView
import kotlinx.android.synthetic.main.xpo_item_aa_list.view.*

class XAAListDialog(
    context: Context,
    var dataList: List<ProductDetailBean.JoinBean>,
    var delegate: DialogDelegate
) : CenterPopupView(context) {

    // Receives the id of the chosen JoinBean.
    interface DialogDelegate {
        fun onJoin(order_id: String)
    }

    override fun initPopupContent() {
        super.initPopupContent()

        val adapter = AAListAdapter()
        adapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.tv_join -> {
                    dismiss()
                    // Position indexes dataList directly, which matches because the adapter is
                    // filled from that same list.
                    delegate.onJoin(dataList[position].id)
                }
            }
        }

        // The close icon dismisses without calling the delegate.
        im_delete.setOnClickListener {
            dismiss()
        }

        recycler_view.layoutManager = LinearLayoutManager(context)
        recycler_view.adapter = adapter
        recycler_view.clearFocus()
        recycler_view.isFocusable = false

        //添加格子
        adapter.setNewData(dataList)
    }

    override fun getImplLayoutId(): Int = R.layout.xpo_item_aa_list

}
