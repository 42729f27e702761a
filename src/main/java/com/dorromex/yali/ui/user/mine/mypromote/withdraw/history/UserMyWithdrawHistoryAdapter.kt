/*
 * Binds one withdrawal record to a row showing its amount, computed fee, creation time and a
 * status label.
 */
package com.dorromex.yali.ui.user.mine.mypromote.withdraw.history

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R

class UserMyWithdrawHistoryAdapter : BaseQuickAdapter<UserMyWithdrawHistoryBean.ResultBean, BaseViewHolder>(R.layout.user_item_my_withdraw_history) {
    override fun convert(helper: BaseViewHolder, item: UserMyWithdrawHistoryBean.ResultBean) {
        helper.setText(R.id.tv_integral, "提现金额：${item.amount}")
        // `fee` is treated as a percentage of `amount`. For example, amount 200 and fee 1.5 give
        // 200 * 1.5 / 100 = 3.00.
        helper.setText(R.id.tv_tag, "手续费：${String.format("%.2f", item.amount * item.fee / 100)}元")
        helper.setText(R.id.tv_time, item.create_time)
        // Statuses other than "1", "2" and "5" set no text, leaving `tv_type` unchanged.
        when (item.status) {
            "1" -> helper.setText(R.id.tv_type, "等待管理员审核")
            "2" -> helper.setText(R.id.tv_type, "管理员拒绝")
            "5" -> helper.setText(R.id.tv_type, "提现成功")
        }
    }
}
