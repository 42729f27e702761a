/*
 * On click, opens an XPopup dialog listing the activity's joinList. When the user picks an entry
 * in the dialog, that order's id goes to the presenter's indexJoinUser. The result comes back
 * through the view's onIndexJoinUserISuccess.
 */
package com.dorromex.yali.ui.user.index.activity.aashop.productdetail

import android.view.View
import com.dorromex.yali.wedget.XAAListDialog
import com.lxj.xpopup.XPopup

internal class JoinListClickListener(private val activity: AAProductDetailActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        XPopup.Builder(activity.mContext)
            .asCustom(XAAListDialog(activity.mContext, activity.joinList, object : XAAListDialog.DialogDelegate{
                override fun onJoin(order_id: String) {
                    activity.mPresenter.indexJoinUser(order_id)
                }
            }))
            .show()
    }
}
