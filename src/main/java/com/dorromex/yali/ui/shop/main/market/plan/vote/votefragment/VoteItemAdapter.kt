/*
 * Binds each vote item to one list row, showing its name, date range and description. The button
 * label is chosen from the status the fragment sets on the adapter.
 */
package com.dorromex.yali.ui.shop.main.market.plan.vote.votefragment

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R

class VoteItemAdapter : BaseQuickAdapter<VoteItemBean.ResultBean, BaseViewHolder>(R.layout.item_plan_vote) {

    var status: String = ""

    override fun convert(helper: BaseViewHolder, item: VoteItemBean.ResultBean) {
        helper.setText(R.id.name_text, item.name)
        helper.setText(R.id.time_text, item.start_time + "至" + item.end_time)
        helper.setText(R.id.desc_text, item.desc)

        // The label follows the adapter's status, not item.status. Any value other than "0", "1"
        // or "2" leaves the layout's default text.
        when (status) {
            "0" -> helper.setText(R.id.text, "发行")
            "1" -> helper.setText(R.id.text, "停止发行")
            "2" -> helper.setText(R.id.text, "删除")
        }

        helper.addOnClickListener(R.id.button)
    }
}
