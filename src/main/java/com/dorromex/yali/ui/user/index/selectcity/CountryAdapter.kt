/*
 * Shows each CountryBean as one row of the user_item_country layout, writing only its region_name
 * into content_name.
 */
package com.dorromex.yali.ui.user.index.selectcity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R

class CountryAdapter : BaseQuickAdapter<CountryBean, BaseViewHolder>(R.layout.user_item_country) {
    override fun convert(helper: BaseViewHolder, item: CountryBean) {
        helper.setText(R.id.content_name, item.region_name)
    }
}
