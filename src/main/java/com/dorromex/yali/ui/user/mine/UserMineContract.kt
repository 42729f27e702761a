/*
 * Declares the view callbacks and abstract presenter requests for loading the current user's
 * record and for logging out.
 */
package com.dorromex.yali.ui.user.mine

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView
import com.dorromex.yali.ui.shop.login.UserBean

interface UserMineContract {
    interface View : BaseView {
        fun onUserIndexSuccess(bean: UserBean)
        fun onUserLoginoutSuccess()
    }
    abstract class Present : BasePresent<View>() {
        abstract fun userIndex()
        abstract fun userLoginout()
    }
}
