/*
 * On any click, opens an XPopup dialog over the activity's joinList. A chosen entry flows back
 * through FightJoinDelegate to the activity's presenter.
 */
package com.dorromex.yali.ui.user.index.activity.fight.productdetail

import android.view.View
import com.dorromex.yali.wedget.XJoinListDialog
import com.lxj.xpopup.XPopup

class FightProductDetailClickListener(val activity: FightProductDetailActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        val dialog = XPopup.Builder(activity.mContext).asCustom(XJoinListDialog(activity.mContext,activity.joinList,FightJoinDelegate(this)))
        dialog.show()
    }
}
