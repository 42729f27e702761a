/*
 * Pairs presenter and view: userScore(p) requests a page, and onUserScoreSuccess delivers its
 * items to the view.
 */
package com.dorromex.yali.ui.user.mine.myintegral

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class UserMyIntegralContract {

    abstract class Presenter : BasePresent<View>(){
        abstract fun userScore(p:Int)
    }

    interface View : BaseView{
        fun onUserScoreSuccess(list:List<UserMyIntegralBean>)
    }

}
