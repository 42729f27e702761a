/*
 * Pairs a list view, which receives each loaded page, with a presenter that requests a page by
 * store, type and page number.
 */
package com.dorromex.yali.ui.user.mine.myactivity.list

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class MyActivityListContract {
    interface View : BaseView {
        fun onUserActListSuccess(bean: MyActivityListBean)
    }

    abstract class Presenter : BasePresent<View>() {
        abstract fun userActList(store_id:String,type:String,p:Int)
    }
}
