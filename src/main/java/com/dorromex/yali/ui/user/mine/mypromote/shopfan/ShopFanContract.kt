/*
 * Pairs the presenter, which fetches a page for a keyword, with the view that receives the parsed
 * result.
 */
package com.dorromex.yali.ui.user.mine.mypromote.shopfan

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class ShopFanContract {
    abstract class Presenter : BasePresent<View>(){
        abstract fun promoteStore(p:Int, name: String)
    }
    interface View:BaseView{
        fun onPromoteStoreSuccess(bean: ShopFanBean)
    }
}
