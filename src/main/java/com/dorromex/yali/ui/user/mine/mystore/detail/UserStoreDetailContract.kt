/*
 * Pairs the store-detail presenter, which is asked to load a store's data by id and page, with the
 * view that receives the parsed UserStoreDetailBean.
 */
package com.dorromex.yali.ui.user.mine.mystore.detail

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class UserStoreDetailContract {
    abstract class Presenter : BasePresent<View>() {
        abstract fun userMyStore(store_id: String, p: Int)
    }

    interface View : BaseView {
        fun onUserMyStoreSuccess(bean: UserStoreDetailBean)
    }
}
