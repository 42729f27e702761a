/*
 * Declares the card list screen's callbacks and the presenter requests behind them: getDataList
 * feeds onDataListSuccess and delcard feeds onDelcardSuccess.
 */
package com.dorromex.yali.ui.shop.mine.memberset.cardset

import com.dorromex.yali.base.IBaseView
import com.dorromex.yali.base.IPresenter
import com.dorromex.yali.ui.shop.main.memberlist.detail.list.timerecharge.TimeRechargeBean

interface CardSetContract {
    interface View:IBaseView{
        fun onDataListSuccess(bean: TimeRechargeBean)
        fun onDelcardSuccess(info: String)
    }

    interface Presenter :IPresenter<View>{
        fun getDataList(name:String,p:Int)
        fun delcard(id:String)
    }
}
