/*
 * Fills each item_plan_bargain row with the item's name, a start-to-end time range and its
 * description. The action label comes from the adapter-wide status, not from the item's own
 * status. btn_edit is registered as a child-click target, so the fragment's child-click listener
 * receives its taps.
 */
package com.dorromex.yali.ui.shop.main.market.plan.bargain.bargainfragment

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R

class BargainItemAdapter : BaseQuickAdapter<BargainItemBean.ResultBean, BaseViewHolder>(R.layout.item_plan_bargain) {
    var status: String = ""

    override fun convert(helper: BaseViewHolder, item: BargainItemBean.ResultBean) {
        helper.setText(R.id.item_title, item.name)

        helper.setText(R.id.text_time, item.start_time + "至" + item.end_time)

        helper.setText(R.id.text_desc, item.desc)

        // A status other than "0", "1" or "2" leaves the label at whatever text the row already
        // had.
        when (status) {
            "0" -> {
                helper.setText(R.id.text, "发行")
            }
            "1" -> {
                helper.setText(R.id.text, "停止发行")
            }
            "2" -> {
                helper.setText(R.id.text, "删除")
            }
        }

        helper.addOnClickListener(R.id.btn_edit)
    }
}
