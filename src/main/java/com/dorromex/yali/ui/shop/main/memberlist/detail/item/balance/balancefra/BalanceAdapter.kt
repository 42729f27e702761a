/*
 * Binds each balance record to an item_balance_fra row, showing memo, creation time and a signed
 * amount whose sign and text color follow the record type.
 */
package com.dorromex.yali.ui.shop.main.memberlist.detail.item.balance.balancefra

import android.graphics.Color
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R

class BalanceAdapter : BaseQuickAdapter<BalanceFraBean.ResultBean, BaseViewHolder>(R.layout.item_balance_fra) {
    override fun convert(helper: BaseViewHolder, item: BalanceFraBean.ResultBean) {
        helper.setText(R.id.tv_data, item.memo)
        helper.setText(R.id.tv_time, item.create_time)
        // Only type "1" shows as "+amount" in the first color, and any other type, null included,
        // shows as "-amount". For example, amount "50" becomes "+50" or "-50".
        if ("1".equals(item.type)) {
            helper.getView<TextView>(R.id.tv_amount).text = "+${item.amount}"
            helper.getView<TextView>(R.id.tv_amount).setTextColor(Color.parseColor("#78CB49"))
        } else {
            helper.getView<TextView>(R.id.tv_amount).text = "-${item.amount}"
            helper.getView<TextView>(R.id.tv_amount).setTextColor(Color.parseColor("#F33636"))
        }
    }
}
