/*
 * Pairs this screen's request and callback: cardInfo(id, p) asks for page p, and onCardInfoSuccess
 * receives the parsed response.
 */
package com.dorromex.yali.ui.user.index.shopdetail.card.carddetail

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class CardDetailContract {
    interface View : BaseView {
        fun onCardInfoSuccess(bean: CardDetailBean)
    }

    abstract class Presenter : BasePresent<View>() {
        abstract fun cardInfo(id: String, p: Int)
    }
}
