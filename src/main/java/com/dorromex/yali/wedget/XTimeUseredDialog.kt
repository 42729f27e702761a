/*
 * Shows a centered popup with a date string and a submit button that calls the delegate without
 * arguments. The close icon only dismisses the popup.
 */
package com.dorromex.yali.wedget

import android.content.Context
import android.os.Build
import android.support.annotation.RequiresApi
import android.widget.ImageView
import android.widget.TextView

import com.dorromex.yali.R
import com.lxj.xpopup.core.CenterPopupView

class XTimeUseredDialog(context: Context,date:String,timeInMillis:String,delegate: DialogDelegate): CenterPopupView(context) {

    var date=date
    var timeInMillis=timeInMillis

    override fun getImplLayoutId(): Int {
        return R.layout.xpo_item_time_usered
    }

    interface DialogDelegate{
        fun onSubmit()
    }

    var delegate=delegate

    /**
     * Marks initPopupContent as needing API level 24 (Android N) for lint checks.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    override fun initPopupContent() {
        super.initPopupContent()
        findViewById<TextView>(R.id.tv_time).setText(date)
         findViewById<ImageView>(R.id.iv_close).setOnClickListener {
             dismiss()
         }
        // Submit leaves the popup open, so closing it is up to the delegate or caller.
        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            delegate.onSubmit()
        }
    }


}
