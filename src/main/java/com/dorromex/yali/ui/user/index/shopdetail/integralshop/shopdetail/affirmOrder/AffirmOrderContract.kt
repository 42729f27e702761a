/*
 * Pairs the affirm-order view callbacks with the abstract presenter requests. The argument order
 * differs: affirmOrder takes number before address_id, while convertGoods takes address_id before
 * number.
 */
package com.dorromex.yali.ui.user.index.shopdetail.integralshop.shopdetail.affirmOrder

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class AffirmOrderContract {
    interface View : BaseView {
        fun onAffirmOrderSuccess(bean: AffirmOrderBean)

        fun onConvertGoodsSuccess(info: String)
    }

    abstract class Presenter : BasePresent<View>() {
        abstract fun affirmOrder(id: String, store_id: String, number: String, address_id: String)

        abstract fun convertGoods(id: String, store_id: String, address_id: String, number: String)

    }
}
