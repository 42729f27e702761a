/*
 * Declares the view callbacks and presenter requests for the product detail screen: reviews, add
 * to cart, add and remove by type and fid, and item details. Each presenter request reports back
 * through one matching View success method.
 */
package com.dorromex.yali.ui.user.productdetail

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class ProductDetailContract {

    interface View : BaseView {
        fun onItemCommentSuccess(list: List<EvaluateBean>)

        fun onAddCartSuccess(info: String)

        fun onAddSuccess(info: String)

        fun onRemoveSuccess(info: String)

        fun onIndexItemSuccess(bean: ProductDetailBean)
    }

    abstract class Presenter : BasePresent<View>() {
        abstract fun itemComment(item_id: String)

        abstract fun addCart(item_id: String, quantity: String)

        abstract fun add(type: String, fid: String)

        abstract fun remove(type: String, fid: String)

        abstract fun indexItem(item_id: String)
    }


}
