/*
 * Binds one member level to an item_member_grade row: its name, a label for levels "1" to "3",
 * top-up and discount texts, and a delete icon registered for child clicks.
 */
package com.dorromex.yali.ui.shop.mine.memberset.grade

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R

class MemberGradeAdapter : BaseQuickAdapter<MemberGradeBean, BaseViewHolder>(R.layout.item_member_grade) {
    override fun convert(helper: BaseViewHolder, item: MemberGradeBean) {
        helper.setText(R.id.tv_levelName,item.name)
        when(item.level){
            "1"->    helper.setText(R.id.tv_level,"一级")
            "2"->   helper.setText(R.id.tv_level,"二级")
            "3"->   helper.setText(R.id.tv_level,"三级")
        }
        // For example, a limit of "500" shows as 充值500元可升级.
        helper.setText(R.id.tv_amount,"充值"+item.limit+"元可升级")
        helper.setText(R.id.tv_rebate,item.discount+"折")
        helper.addOnClickListener(R.id.iv_delect)
    }
}
