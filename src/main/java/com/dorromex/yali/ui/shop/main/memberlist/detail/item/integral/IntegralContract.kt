/*
 * Pairs the points-detail screen's presenter request, getDataList(p), with its view callback,
 * onDataListSuccess, which delivers a list of IntegralBean.
 */
package com.dorromex.yali.ui.shop.main.memberlist.detail.item.integral

import com.dorromex.yali.base.IBaseView
import com.dorromex.yali.base.IPresenter

/**
 * @Describe:   详情--积分明细
 */
interface IntegralContract {
    interface View : IBaseView {
        fun onDataListSuccess(list: MutableList<IntegralBean>)
    }

    interface Presenter : IPresenter<View> {
        fun getDataList(p: Int)
    }
}
