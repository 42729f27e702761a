/*
 * Pairs the view's page-loaded callback with the presenter request that takes the page number p.
 */
package com.dorromex.yali.ui.user.mine.mymember

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class UserMyMemberContract{
    interface View : BaseView{
        fun onUsermyvipSuccess(bean : UserMyMemberBean)
    }
    abstract class Presenter : BasePresent<View>(){
        abstract fun usermyvip(p : Int)
    }
}
