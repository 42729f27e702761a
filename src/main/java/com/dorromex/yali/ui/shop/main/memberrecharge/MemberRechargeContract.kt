/*
 * Declares the add-member contract: memberAdd takes eight string fields, and the view hears back
 * only through onMemberAddSuccess with the server's message.
 */
package com.dorromex.yali.ui.shop.main.memberrecharge

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

interface MemberRechargeContract {
    abstract class Presenter : BasePresent<View>() {
        /**
         * Each argument is sent by the presenter as a form parameter of the same name.
         */
        abstract fun memberAdd(mobile: String
                               , realname: String
                               , gender: String
                               , birthday: String
                               , balance: String
                               , discount: String
                               , card_id: String
                               , desc: String)
    }

    interface View : BaseView {
        fun onMemberAddSuccess(info:String)
    }
}
