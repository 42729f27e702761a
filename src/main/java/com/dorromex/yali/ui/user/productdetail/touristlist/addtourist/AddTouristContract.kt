/*
 * Links the add-contact screen's success callback with the presenter call that submits a contact's
 * name, mobile and gender.
 */
package com.dorromex.yali.ui.user.productdetail.touristlist.addtourist

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class AddTouristContract {
    interface View : BaseView{
        fun onAddTouristSuccess(info:String)
    }

    abstract class Presenter : BasePresent<View>() {
        abstract fun addtourist(tourist_name:String,mobile:String,gender:String)
    }
}
