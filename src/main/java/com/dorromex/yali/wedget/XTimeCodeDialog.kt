/*
 * Shows a centered popup that collects a code typed into et_num. Submit requires non-blank trimmed
 * text, passes that text to the delegate and then dismisses. The close icon only dismisses.
 */
package com.dorromex.yali.wedget

import android.content.Context
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.dorromex.yali.R
import com.dorromex.yali.util.utilcode.ToastUtils
import com.lxj.xpopup.core.CenterPopupView

class XTimeCodeDialog(context: Context,delegate: DialogDelegate): CenterPopupView(context) {


    interface DialogDelegate{
        fun onSubmit(num:String)
    }
    var delegate=delegate
    override fun getImplLayoutId(): Int {
        return R.layout.xpo_item_time_code
    }

    override fun initPopupContent() {
        super.initPopupContent()
         findViewById<ImageView>(R.id.iv_close).setOnClickListener {
             dismiss()
         }
        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            if(findViewById<EditText>(R.id.et_num).text.toString().trim().length==0){
                // The field's hint is reused as the toast message, so whatever the layout puts in
                // the hint is what the user sees.
                ToastUtils.showShort(findViewById<EditText>(R.id.et_num).hint.toString())
                return@setOnClickListener
            }
            // The delegate runs before dismiss, so the popup is still showing while onSubmit
            // executes.
            delegate.onSubmit(findViewById<EditText>(R.id.et_num).text.toString().trim())
            dismiss()
        }
    }


}
