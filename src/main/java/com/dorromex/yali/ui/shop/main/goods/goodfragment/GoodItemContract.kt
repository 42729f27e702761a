/*
 * Contract for the goods list: Present issues list and status-change requests, and View receives
 * the fetched GoodItemBean list or the info text after a status change.
 */
package com.dorromex.yali.ui.shop.main.goods.goodfragment

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class GoodItemContract {
    interface View :BaseView{
        fun onSetItemStatusSuccess(info: String)
        fun onStoreItemListSuccess(list: List<GoodItemBean>)
    }
    abstract class Present : BasePresent<View>(){
        abstract fun setItemStatus(id:String, status:String)
        abstract fun storeItemList(cid:String, page:Int, name:String)
    }
}
