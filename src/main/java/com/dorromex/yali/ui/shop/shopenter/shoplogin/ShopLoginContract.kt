/*
 * Contract for the login screen: usercheck takes a mobile number and password, and the view
 * receives either the server info with a ShopLoginBean or a failure.
 */
package com.dorromex.yali.ui.shop.shopenter.shoplogin

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class ShopLoginContract {
    interface View  : BaseView{
        fun onUsercheckSuccess(info: String, bean: ShopLoginBean)
        fun onLoginFail()
    }
    abstract class Presenter : BasePresent< View>(){
        abstract fun usercheck(username:String,password:String)
    }

}
