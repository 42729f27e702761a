/*
 * Pairs the presenter's requests with the view callbacks that receive their results for the
 * pooled-purchase product screen. Each abstract request on Presenter has a matching success method
 * on View. indexJoinUser reports through onIndexJoinUserISuccess.
 */
package com.dorromex.yali.ui.user.index.activity.aashop.productdetail

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView
import com.dorromex.yali.ui.user.productdetail.EvaluateBean
import com.dorromex.yali.ui.user.productdetail.ProductDetailBean

class AAProductDetailContract {
    abstract class Presenter: BasePresent<View>() {
        abstract fun indexAaItem(item_id:String,ac_id:String)
        abstract fun indexJoinUser(order_id : String)
        abstract fun add(type: String, fid: String)
        abstract fun remove(type: String, fid: String)
        abstract fun itemComment(item_id: String)
    }

    interface View : BaseView {
        fun onIndexAaItemSuccess(bean: ProductDetailBean)
        fun onItemCommentSuccess(list: List<EvaluateBean>)
        fun onAddSuccess(info: String)
        fun onRemoveSuccess(info: String)
        /**
         * parent_order_id is the order_id the presenter was asked about, returned together with
         * the list.
         */
        fun onIndexJoinUserISuccess(bean: AAJoinListBean, parent_order_id: String)
    }
}
