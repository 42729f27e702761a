/*
 * Shows a centered confirmation popup with a date string. On submit it hands the stored
 * timeInMillis string back to the delegate. The close icon and cancel only dismiss.
 */
package com.dorromex.yali.wedget

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import com.dorromex.yali.R
import com.lxj.xpopup.core.CenterPopupView

class XTimeSetDialog(context: Context,date:String,timeInMillis:String,delegate: DialogDelegate): CenterPopupView(context) {

    var date=date
    /**
     * Passed through to onSubmit as given, without being parsed or checked here.
     */
    var timeInMillis=timeInMillis

    override fun getImplLayoutId(): Int {
        return R.layout.xpo_item_time_set
    }

    interface DialogDelegate{
        fun onSubmit(consume_time:String)
    }

    var delegate=delegate
    override fun initPopupContent() {
        super.initPopupContent()
        findViewById<TextView>(R.id.tv_time).setText(date)
         findViewById<ImageView>(R.id.iv_close).setOnClickListener {
             dismiss()
         }
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
        // Submit does not dismiss, so the popup stays open until the caller closes it.
        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            delegate.onSubmit(timeInMillis)
        }
    }


}
