/*
 * Binds each TouristListBean to one row of user_item_tourist_list and fills the userName and
 * userMobile views with the tourist's name and mobile number.
 */
package com.dorromex.yali.ui.user.productdetail.submitorder

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.yali.R
import com.dorromex.yali.ui.user.productdetail.touristlist.TouristListBean

class UserTouristListAdapter : BaseQuickAdapter<TouristListBean, BaseViewHolder>(R.layout.user_item_tourist_list) {
    override fun convert(helper: BaseViewHolder, item: TouristListBean) {
        helper.setText(R.id.userName, item.tourist_name)
                .setText(R.id.userMobile, item.mobile)
    }
}
