/*
 * The presenter's consume takes the member uid and four typed strings. The view gets
 * onConsumeSuccess with a message.
 */
package com.dorromex.yali.ui.shop.main.memberlist.detail.list.freeconsum

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

interface FreeConsumContract {
    interface View : BaseView {
        fun onConsumeSuccess(info: String)
    }

    abstract class Presenter : BasePresent<View>() {
        abstract fun consume(uid:String,money:String,discount:String,amount:String,desc:String)

    }
}
