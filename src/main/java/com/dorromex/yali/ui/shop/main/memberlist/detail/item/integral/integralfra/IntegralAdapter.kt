/*
 * Binds each score-log record to an item_balance_fra row showing its memo, creation time and a
 * signed, coloured amount; IntegralFragment supplies the list through setNewData.
 */
package com.dorromex.yali.ui.shop.main.memberlist.detail.item.integral.integralfra

import android.graphics.Color
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R

class IntegralAdapter : BaseQuickAdapter<IntegralFraBean.ResultBean, BaseViewHolder>(R.layout.item_balance_fra) {
    override fun convert(helper: BaseViewHolder, item: IntegralFraBean.ResultBean) {
        helper.setText(R.id.tv_type,item.memo)
                .setText(R.id.tv_date,item.create_time)

        // Only a type of exactly "in" gets a plus sign in green; any other value, null included,
        // is shown as a deduction in red.
        if(item.type.equals("in")){
            helper.getView<TextView>(R.id.tv_count).text = "+"+item.amount
            helper.getView<TextView>(R.id.tv_count).setTextColor(Color.parseColor("#78CB49"))
        }else{
            helper.getView<TextView>(R.id.tv_count).text = "-"+item.amount
            helper.getView<TextView>(R.id.tv_count).setTextColor(Color.parseColor("#F33636"))
        }
        }
    }
