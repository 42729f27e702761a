/*
 * Links the view callback for a loaded page to the presenter request, which takes the card id,
 * page number and store id.
 */
package com.dorromex.yali.ui.user.mine.mystore.detail.lmhistory

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class LmHistoryContract {


    interface View : BaseView {

        fun onUserCoaLogSuccess(bean:LmHistoryBean)
    }

    abstract class Presenter : BasePresent<View>() {

        abstract fun userCoaLog(ac_id:String,p:Int,store_id:String)
    }
}
