/*
 * Pairs the card-detail presenter with its view: cardinfo and givecard go out, and results come
 * back as the decoded bean or as the server's message.
 */
package com.dorromex.yali.ui.shop.main.memberlist.detail.list.timerecharge.timerechargedetail

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

interface TimeRechargeDetailContract {
    abstract class Presenter : BasePresent<View>() {
        abstract fun cardinfo(id:String)
        abstract fun givecard(id:String,uid:String)
    }

    interface View : BaseView {
        fun onCardinfoSuccess(bean:TimeRechargeDetailBean)
        fun onGiveCardSuccess(info:String)
    }
}
