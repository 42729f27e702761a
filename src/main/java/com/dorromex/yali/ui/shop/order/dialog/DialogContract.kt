/*
 * Declares the ship-order dialog's view and presenter pair: the presenter loads courier names and
 * submits a shipment, and the view receives those names and the server's reply text.
 */
package com.dorromex.yali.ui.shop.order.dialog

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class DialogContract {
    interface View : BaseView{
        fun onOrderExpressListSuccess(list: MutableList<String>)

        fun onOrderAddShipSuccess(info: String)
    }
    abstract class Presenter:BasePresent<View>(){
        abstract fun orderAddShip(order_id: String, delivery_name: String, delivery_sn: String, memo: String)

        abstract fun orderExpressList()
    }
}
