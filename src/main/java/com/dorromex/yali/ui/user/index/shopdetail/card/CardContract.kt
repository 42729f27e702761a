/*
 * Pairs a card-list view callback with a presenter that loads one page of a store's cards by
 * store_id and page number.
 */
package com.dorromex.yali.ui.user.index.shopdetail.card

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class CardContract {
    interface View : BaseView {
        fun onIndexStoreVipcardSuccess(bean: CardListBean)


    }

    abstract class Presenter : BasePresent<View>() {

        abstract fun indexStoreVipcard(store_id: String, p: Int)
    }
}
