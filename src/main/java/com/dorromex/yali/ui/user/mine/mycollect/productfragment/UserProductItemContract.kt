/*
 * Declares the product-collection presenter operations userfav and remove, alongside view
 * callbacks that take a UserProductItemBean or a string.
 */
package com.dorromex.yali.ui.user.mine.mycollect.productfragment

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class UserProductItemContract {

    interface View:BaseView{
        fun onUserfavSuccess(bean: UserProductItemBean)
        fun onRemoveSuccess(info: String)
    }

    abstract class Present:BasePresent<View>(){
        abstract fun userfav(p:Int,lat:String,lng:String,type:String)
        abstract fun remove(type:String,fid:String)
    }


}
