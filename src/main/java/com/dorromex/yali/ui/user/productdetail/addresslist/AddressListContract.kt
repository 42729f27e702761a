/*
 * Defines the contract for an address list screen: the presenter sends requests to remove an
 * address, set the default address or load the list, and the view gets each successful result
 * through its own callback.
 */
package com.dorromex.yali.ui.user.productdetail.addresslist

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class AddressListContract {
    interface View: BaseView {

        fun onRemoveSuccess(info: String)

        fun onDefaultAddressSuccess(info: String)

        fun onGetReceiverListsSuccess(list: List<AddressListBean>)

    }

    abstract class Presenter: BasePresent<View>() {

        abstract fun remove(id: String)

        abstract fun defaultAddress(id: String)

        abstract fun getReceiverLists(p: Int)

    }
}
