/*
 * Behaves the same as the first centred order popup but inflates `xpo_shop_item_send_2`. It wires
 * the list row to `expressList`, cancel to a plain dismiss, and confirm to a dismiss followed by
 * `confirm` with `order_id` and the text of `et_sn`. It declares its own delegate interface, which
 * is a separate type from the other popup's, so a caller must implement this one to use it.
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

class CenterToDialog2(context: Context, var order_id: String, var delegate: CenterToDialogDelegate
) : CenterPopupView(context) {


    /**
     * Each view ID looked up below must exist in `xpo_shop_item_send_2`, or the lookup finds no
     * view.
     */
    override fun initPopupContent() {
        super.initPopupContent()
        findViewById<LinearLayout>(R.id.ll_expressList).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // The popup stays open here, so the delegate can update the shown name via
                // `setEName`.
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
                // Dismisses first; the field text is then read from this popup's own view tree.
                dismiss()
                // Forwards the raw input, so an empty or blank entry still reaches the delegate.
                delegate.confirm(order_id,findViewById<EditText>(R.id.et_sn).text.toString())
            }

        })


    }

    override fun getImplLayoutId(): Int {
        return R.layout.xpo_shop_item_send_2
    }

    fun setEName(text: String){
       // Writes the given text into `tv_e_name` with no formatting.
       val tv =  findViewById<TextView>(R.id.tv_e_name)
        tv.text =text
    }

    /**
     * Focus is requested before `showSoftInput` so the keyboard opens for `et_sn`.
     */
    fun setEditTextFocusable(){
        findViewById<EditText>(R.id.et_sn).isFocusable = true
        findViewById<EditText>(R.id.et_sn).isFocusableInTouchMode = true
        findViewById<EditText>(R.id.et_sn).requestFocus()
        KeyboardUtils.showSoftInput(findViewById<EditText>(R.id.et_sn))
    }

    /**
     * A nested type distinct from the other popup's delegate, even though both declare the same
     * two methods.
     */
    interface CenterToDialogDelegate {
        fun expressList()
        fun confirm( order_id: String,sn: String )
    }

}
