/*
 * Defines the product-detail screen's contract: the presenter loads an item and its comments and
 * adds or removes an entry by type and fid, and each request has a matching view callback for its
 * result.
 */
package com.dorromex.yali.ui.user.index.activity.vote.productdetail

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView
import com.dorromex.yali.ui.user.productdetail.EvaluateBean
import com.dorromex.yali.ui.user.productdetail.ProductDetailBean

class VoteProductDetailContract {
    abstract class Presenter : BasePresent<View>() {
        abstract fun indexItem(item_id:String)
        abstract fun itemComment(item_id: String)

        abstract fun add(type: String, fid: String)
        abstract fun remove(type: String, fid: String)
    }

    interface View : BaseView {
        fun onIndexItemSuccess(bean: ProductDetailBean)
        fun onItemCommentSuccess(list: List<EvaluateBean>)
        fun onAddSuccess(info: String)
        fun onRemoveSuccess(info: String)
    }

}
