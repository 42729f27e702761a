/*
 * Shows a centered confirm popup with a title, body text and confirm label, and hands back the
 * position it was built with when the user confirms.
 */
package com.dorromex.yali.wedget

import android.content.Context

import com.dorromex.yali.R
import com.lxj.xpopup.core.CenterPopupView
import kotlinx.android.synthetic.main.xpo_card_detail.view.*

class XCardDetailDialog(
    context: Context,
    var title: String,
    var text: String,
    var confirmStr: String,
    var position: Int,
    var delegate: DialogDelegate
) : CenterPopupView(context) {

    //此方法是对接口的回调
    interface DialogDelegate {
        fun confirm(positionNew: Int)
    }

    override fun initPopupContent() {
        super.initPopupContent()
        tv_text.text = text
        // Title fills tv_content and text fills tv_text.
        tv_content.text = title
        tv_confirm.text = confirmStr

        tv_cancle.setOnClickListener {
            //点击取消
            dismiss()
        }
        tv_confirm.setOnClickListener {
            //点击确认
            delegate.confirm(position)
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.xpo_card_detail
    }


}
