/*
 * Posts the login token and page number to the income URL, then passes the parsed data or the
 * error message to the attached view. Results reach the view only while mRootView is non-null.
 */
package com.dorromex.yali.ui.shop.main.todayincome

import android.content.Context

import com.dorromex.yali.base.BaseKPresenter
import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.ui.main.memberrecharge.TodayIncomeBean
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

class TodayIncomePresenter(context: Context) : BaseKPresenter<TodayIncomeContract.View>(context), TodayIncomeContract.Presenter {

    override fun getDataList(p: Int) {
        OkGo.post<BaseResponse<TodayIncomeBean>>(UrlUtils.income)
                .tag(mRootView)
                .params("token", LoginUtils.getToken())
                .params("p", p)
                .execute(object : JsonCallback<BaseResponse<TodayIncomeBean>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<TodayIncomeBean>?) {
                        // A null body or null data calls neither onDataListSuccess nor onFail.
                        success?.data?.let {
                            mRootView?.onDataListSuccess(it)
                        }
                    }

                    override fun onError(response: Response<BaseResponse<TodayIncomeBean>>?) {
                        super.onError(response)
                        // When there is no exception or message, the view receives the text
                        // "null", because toString is called on a nullable value.
                        mRootView?.onFail(response?.exception?.message.toString())
                    }
                })
    }
}
