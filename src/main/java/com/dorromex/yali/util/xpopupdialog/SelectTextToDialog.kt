/*
 * Shows a bottom sheet listing text entries in a vertical list and reports which row was tapped.
 * initPopupContent configures a SelectAdapter with type and the selected text, then loads
 * dataList. A tap dismisses the popup and passes the row index to onSelect, while onDismiss relays
 * every dismissal to onDismissDialog.
 */
package com.dorromex.yali.util.xpopupdialog

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.dorromex.yali.R
import com.lxj.xpopup.core.BottomPopupView

class SelectTextToDialog(context: Context, var select: String, var dataList: List<TextBean>, var type: Int, var delegate: SelectTextToDialogDelegate) : BottomPopupView(context) {
    var adapter: SelectAdapter? = null

    interface SelectTextToDialogDelegate {
        fun onDismissDialog()
        fun onSelect(position: Int)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.xpo_item_select_text_to
    }

    override fun initPopupContent() {
        super.initPopupContent()
        adapter = SelectAdapter()
        adapter!!.type = type
        // Default to the first entry when nothing is selected yet
        if (dataList.isNotEmpty() && select.isEmpty()) {
            select = dataList[0].text
        }
        adapter?.select = select
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        adapter?.setNewData(dataList)
        // position indexes dataList as passed in, and dismiss runs before onSelect, so the
        // delegate is told after the popup has started closing.
        adapter?.setOnItemClickListener { adapter, view, position ->
            dismiss()
            delegate.onSelect(position)
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        delegate.onDismissDialog()
    }
}
