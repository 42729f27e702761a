/*
 * Renders each help campaign: a type label chosen from item.type, the name, a start-to-end date
 * range and the description. The action text comes from the adapter-wide status field, not the
 * item's own status, so every row shows the same action. Clicks on tv_status go to the adapter's
 * child-click listener.
 */
package com.dorromex.yali.ui.shop.main.market.plan.help.helpfragment

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R

class HelpItemAdapter : BaseQuickAdapter<HelpItemBean.ResultBean, BaseViewHolder>(R.layout.item_plan_help) {

    var status=""
    override fun convert(helper: BaseViewHolder, item: HelpItemBean.ResultBean) {
        when (item.type) {
            "1" -> helper.setText(R.id.tv_type, "免费拿")
            "2" -> helper.setText(R.id.tv_type, "减免助力")
        }
        helper.setText(R.id.tv_name, item.name)
        helper.setText(R.id.tv_time, item.start_time + "至" + item.end_time)
        helper.setText(R.id.tv_desc, item.desc)

        // Values other than 0, 1 and 2 leave R.id.text unchanged.
        when (status) {
            "0" -> helper.setText(R.id.text, "发行")
            "1" -> helper.setText(R.id.text, "停止发行")
            "2" -> helper.setText(R.id.text, "删除")
        }
        helper.addOnClickListener(R.id.tv_status)

    }
}
