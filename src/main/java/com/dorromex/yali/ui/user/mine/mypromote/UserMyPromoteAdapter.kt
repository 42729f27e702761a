/*
 * Binds each invite earnings row to the item layout, showing username, payment_time and award with
 * a "¥" prefix.
 */
package com.dorromex.yali.ui.user.mine.mypromote

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R

import java.text.SimpleDateFormat
import java.util.Date

class UserMyPromoteAdapter : BaseQuickAdapter<UserInviteInfoBean.ResultBean, BaseViewHolder>(R.layout.user_item_my_promote) {
    override fun convert(helper: BaseViewHolder, item: UserInviteInfoBean.ResultBean) {
        helper.setText(R.id.tv_name, item.username)
        helper.setText(R.id.tv_time, item.payment_time)
        helper.setText(R.id.tv_award, "¥" + item.award)
    }

    /**
     * Treats the text as seconds since the epoch and multiplies by 1000 for milliseconds, so "90"
     * becomes 90000; non-numeric text makes toLong throw.
     */
    fun timeToString(time: String): String {
        val t1 = time.toLong()
        val date = Date(t1 * 1000)
        val format = SimpleDateFormat("yyyy/MM/dd HH:mm")
        return format.format(date)
    }
}
