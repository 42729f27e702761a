/*
 * Binds each category entry to one item_select_goods_cid1 row, showing only its name.
 */
package com.dorromex.yali.ui.shop.shopenter.two.selectCid1

import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.ui.shop.shopenter.two.selectCid2.SelectCidBean

class SelectCid1Adapter : BaseQuickAdapter<SelectCidBean, BaseViewHolder>(R.layout.item_select_goods_cid1) {
    /**
     * The name is the only field written, so a reused row always shows the current item's text.
     */
    override fun convert(helper: BaseViewHolder, item: SelectCidBean) {
        val tv = helper.getView<TextView>(R.id.tv_name)
        val ll = helper.getView<LinearLayout>(R.id.ll_bg)
        tv.text = item.name
    }
}
