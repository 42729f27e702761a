/*
 * Pairs the view callback that receives a loaded UserDetailBean with the presenter method that
 * requests one page, filtered by type and date.
 */
package com.dorromex.yali.ui.user.mine.mypromote.detail

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class UserDetailContract {
    interface View : BaseView {

        fun onUserInviteInfoSuccess(bean: UserDetailBean)
    }
    abstract class Present : BasePresent<View>() {

        abstract fun userInviteInfo(p: Int,type:String,year:String,month:String,day:String)
    }
}
