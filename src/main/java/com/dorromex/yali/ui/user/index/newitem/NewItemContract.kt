/*
 * Pairs the view callback for newest items with the presenter's newItem request; NewItemActivity
 * and NewItemPresenter implement them.
 */
package com.dorromex.yali.ui.user.index.newitem

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class NewItemContract {
    interface View : BaseView {
        fun onNewItemSuccess(bean: NewItemBean)
    }

    abstract class Presenter : BasePresent<View>() {
        abstract fun newItem(lat:String,lng:String,city:String,p:Int,p_name:String)
    }
}
