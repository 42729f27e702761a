/*
 * Declares the shop product contract: the presenter fetches a page of a store's items filtered by
 * keywords and hands the resulting bean to the view.
 */
package com.dorromex.yali.ui.user.index.shopdetail.shopproduct

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class ShopProductContract {
    abstract class Presenter : BasePresent<View>() {
        abstract fun indexItemList(store_id: String, p: Int, keywords: String)
    }

    interface View : BaseView {
        fun onIndexItemListSuccess(bean: ShopProductBean)
    }
}
