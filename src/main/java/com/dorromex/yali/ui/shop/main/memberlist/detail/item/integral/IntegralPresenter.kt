/*
 * Answers getDataList without any request: it ignores p and gives the attached view a new list of
 * IntegralBean objects.
 */
package com.dorromex.yali.ui.shop.main.memberlist.detail.item.integral

import android.content.Context

import com.dorromex.yali.base.BaseKPresenter

class IntegralPresenter(context: Context) : BaseKPresenter<IntegralContract.View>(context), IntegralContract.Presenter {
    /**
     * 获取列表型数据
     */
    override fun getDataList(p: Int) {
        val strList = ArrayList<IntegralBean>()
        // The range 0..9 is inclusive, so every call yields ten items.
        for (i in 0..9) {
            strList.add(IntegralBean())
        }
        mRootView?.onDataListSuccess(strList)
    }
}
