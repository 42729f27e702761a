/*
 * Binds each income entry to one item_today_income row, loading the head picture and filling in
 * the user name and the paid amount.
 */
package com.dorromex.yali.ui.shop.main.todayincome

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.ui.main.memberrecharge.TodayIncomeBean
import com.dorromex.yali.util.ImageLoader

class TodayIncomeAdapter : BaseQuickAdapter<TodayIncomeBean.ResultBean, BaseViewHolder>(R.layout.item_today_income) {

    override fun convert(helper: BaseViewHolder, item: TodayIncomeBean.ResultBean) {
        ImageLoader.loadHead(mContext, helper.getView(R.id.round_head_img) as ImageView, item.head_pic)
        helper.setText(R.id.tv_name, item.username)
        // Prefixes the amount with a plus sign; for example, a payment_amount of 25 shows as
        // "+25".
        helper.setText(R.id.tv_coin, "+${item.payment_amount}")
    }

}
