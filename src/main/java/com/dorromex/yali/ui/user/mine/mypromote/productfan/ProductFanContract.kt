/*
 * The presenter fetches one page by number and keyword. The view receives the parsed page through
 * onPromotionItemSuccess.
 */
package com.dorromex.yali.ui.user.mine.mypromote.productfan

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class ProductFanContract {
    interface View: BaseView{
        fun onPromotionItemSuccess(bean: ProductFanBean)
    }

    abstract class Presenter: BasePresent<View>(){
        abstract fun promotionItem(p:Int,keywords:String)
    }
}
