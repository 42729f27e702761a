/*
 * Pairs a cart view with its presenter: the presenter declares loading, adding, removing and
 * status updates, and the view has a success callback for each, taking a CartBean or an info
 * string.
 */
package com.dorromex.yali.ui.user.cart

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

interface CartContract {
    interface View : BaseView {
        fun onGetDataSuccess(bean: CartBean)
        fun onAddCartSuccess(info: String)
        fun onCartRemoveSuccess(info: String)
        fun onCartUpdateStatusSuccess(info: String)
    }

    abstract class Present : BasePresent<CartContract.View>() {
        abstract fun getData()
        abstract fun addCart(item_id: String, quantity: String)
        abstract fun cartRemove(cart_ids: String)
        abstract fun cartUpdateStatus(status: String, type: String, cart_id: String, store_id: String)
    }
}
