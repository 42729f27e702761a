/*
 * Binds one financial record per row: the memo and creation time as plain text, and the amount
 * with a sign and colour chosen by the record type.
 */
package com.dorromex.yali.ui.user.mine.mybalance.balancedetail.balancedetailfragment

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R

class UserBalanceDetailItemAdapter :
    BaseQuickAdapter<UserBalanceDetailItemBean.ResultBean, BaseViewHolder>(R.layout.user_item_balance_detail) {
    var status: String = "0"

    override fun convert(helper: BaseViewHolder, item: UserBalanceDetailItemBean.ResultBean) {
        helper.setText(R.id.tv_name, item.memo)
        helper.setText(R.id.tv_time, item.create_time)
        var tv_balance = helper.getView<TextView>(R.id.tv_money)

        // For amount "12.50", type "1" shows "+¥12.50" in the main colour and type "2" shows
        // "-¥12.50" in red. Any other type, including null, sets neither the text nor the colour
        // of the money view.
        when (item.type) {

            "1" -> {
                tv_balance.text = "+¥" + item.amount
                tv_balance.setTextColor(mContext.resources.getColor(R.color.color_user_main))
            }
            "2" -> {
                tv_balance.text = "-¥" + item.amount
                tv_balance.setTextColor(mContext.resources.getColor(R.color.color_user_red))
            }
        }


    }
}
