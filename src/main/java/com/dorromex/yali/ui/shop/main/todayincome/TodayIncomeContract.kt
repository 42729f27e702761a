/*
 * Declares the view callback for one loaded page of income, which takes its failures through
 * onFail from IBaseView, and the presenter call that requests a page by number.
 */
package com.dorromex.yali.ui.shop.main.todayincome

import com.dorromex.yali.base.IBaseView
import com.dorromex.yali.base.IPresenter
import com.dorromex.yali.ui.main.memberrecharge.TodayIncomeBean

interface TodayIncomeContract {

    interface View : IBaseView {

        fun onDataListSuccess(bean: TodayIncomeBean)
    }

    interface Presenter : IPresenter<View> {

        fun getDataList(p: Int)
    }
}
