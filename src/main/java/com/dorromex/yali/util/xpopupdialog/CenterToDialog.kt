/*
 * Shows a centred popup for entering a number against a given order, and reports the user's
 * choices back through a delegate. It uses the layout `xpo_shop_item_send`. `initPopupContent`
 * wires three click targets: the list row forwards to `expressList`, cancel only closes, and
 * confirm closes and then hands back `order_id` with the entered text. Callers can set the
 * displayed name and open the keyboard on the input field.
 */
package com.dorromex.yali.util.xpopupdialog

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.dorromex.yali.R
import com.dorromex.yali.util.utilcode.KeyboardUtils
import com.lxj.xpopup.core.CenterPopupView

/**
 * `order_id` is stored as given and returned unchanged in every `confirm` call.
 */
class CenterToDialog(context: Context, var order_id: String, var delegate: CenterToDialogDelegate
) : CenterPopupView(context) {


    override fun initPopupContent() {
        super.initPopupContent()
        // Leaves the popup open, so the delegate can collect a choice and then call `setEName`.
        findViewById<LinearLayout>(R.id.ll_expressList).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                delegate.expressList()
            }

        })

        findViewById<TextView>(R.id.tv_cancle).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
               dismiss()
            }

        })
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // The popup is dismissed before the field is read, and the text is still available
                // afterwards because the view remains attached to this popup.
                dismiss()
                // The entered text is passed as is, with no trimming or empty check, so the
                // delegate must validate it.
                delegate.confirm(order_id,findViewById<EditText>(R.id.et_sn).text.toString())
            }

        })


    }

    override fun getImplLayoutId(): Int {
        return R.layout.xpo_shop_item_send
    }

    /**
     * Replaces the text of `tv_e_name`, which has to exist in the implementation layout.
     */
    fun setEName(text: String){
       val tv =  findViewById<TextView>(R.id.tv_e_name)
        tv.text =text
    }

    /**
     * Makes the field focusable and focuses it before showing the soft keyboard, so the keyboard
     * attaches to `et_sn` and not to another view.
     */
    fun setEditTextFocusable(){
        findViewById<EditText>(R.id.et_sn).isFocusable = true
        findViewById<EditText>(R.id.et_sn).isFocusableInTouchMode = true
        findViewById<EditText>(R.id.et_sn).requestFocus()
        KeyboardUtils.showSoftInput(findViewById<EditText>(R.id.et_sn))
    }

    /**
     * Receives the two actions: opening the list, and confirming with the order id and entered
     * text.
     */
    interface CenterToDialogDelegate {
        fun expressList()
        fun confirm( order_id: String,sn: String )
    }

}
