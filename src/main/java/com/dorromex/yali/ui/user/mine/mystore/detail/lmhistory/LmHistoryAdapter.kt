/*
 * Binds one usage record per row of `user_item_lm`: store name, creation time, and a "used N
 * times" count built from the record's `num`.
 */
package com.dorromex.yali.ui.user.mine.mystore.detail.lmhistory

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R

class LmHistoryAdapter : BaseQuickAdapter<LmHistoryBean.ResultBean, BaseViewHolder>(R.layout.user_item_lm) {
    override fun convert(helper: BaseViewHolder, item: LmHistoryBean.ResultBean) {
        helper.setText(R.id.tv_store_name, item.store_name)
        helper.setText(R.id.tv_time, item.create_time)
        helper.setText(R.id.tv_num, "使用" + item.num + "次")
    }


}
