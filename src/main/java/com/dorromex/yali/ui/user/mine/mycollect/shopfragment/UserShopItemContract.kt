/*
 * Pairs the store-favourites screen with its presenter: userfav loads one page and answers through
 * onUserfavSuccess, and remove deletes one favourite and answers through onRemoveSuccess.
 */
package com.dorromex.yali.ui.user.mine.mycollect.shopfragment

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class UserShopItemContract {

    interface View : BaseView {
        fun onUserfavSuccess(bean: UserShopItemBean)
        fun onRemoveSuccess(info: String)
    }

    abstract class Present : BasePresent<UserShopItemContract.View>() {
        abstract fun userfav(p: Int, lat: String, lng: String, type: String)
        abstract fun remove(type: String, fid: String)
    }
}
