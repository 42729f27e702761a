/*
 * Pairs the search-result view with its presenter: the presenter sends the list and status
 * requests, and the view receives a page of goods or the server's status message.
 */
package com.dorromex.yali.ui.shop.main.goods.searchresult

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView
import com.dorromex.yali.ui.shop.main.goods.goodfragment.GoodItemBean

class SearchGoodsResultContract{
    interface View : BaseView{
        fun onStoreItemListSuccess(list: MutableList<GoodItemBean>)
        fun onSetItemStatusSuccess(info: String)
    }

    abstract class Presenter : BasePresent<View>() {
        abstract fun storeItemList(cid: String, p: Int,  name: String)
        abstract fun setItemStatus(id: String, status: String)
    }
}
