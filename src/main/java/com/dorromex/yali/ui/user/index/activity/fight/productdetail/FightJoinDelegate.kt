/*
 * Passes an order id picked in the join-list dialog to the detail activity's presenter, which
 * requests that group's members.
 */
package com.dorromex.yali.ui.user.index.activity.fight.productdetail

import com.dorromex.yali.wedget.XJoinListDialog

/**
 * 参加拼团
 */


class FightJoinDelegate(private val clickListener: FightProductDetailClickListener) : XJoinListDialog.DialogDelegate {
    override fun onJoin(order_id: String) {
        clickListener.activity.mPresenter.indexJoinUser(order_id)
    }
}
