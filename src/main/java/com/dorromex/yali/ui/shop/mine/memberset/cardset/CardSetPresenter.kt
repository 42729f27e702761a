/*
 * Sends the card list and card delete requests as POSTs carrying the login token, and passes
 * results back to the attached view. Each success callback forwards only a non-null payload, so a
 * response without data or info leaves the view untouched. Only the list request overrides onError
 * and reports to onFail; a failed delete never calls onFail.
 */
package com.dorromex.yali.ui.shop.mine.memberset.cardset

import android.content.Context
import com.dorromex.yali.base.BaseKPresenter
import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.ui.shop.main.memberlist.detail.list.timerecharge.TimeRechargeBean
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

class CardSetPresenter(context: Context) : BaseKPresenter<CardSetContract.View>(context), CardSetContract.Presenter {

    override fun delcard(id:String) {
        // Requests are tagged with the view object, so OkGo can cancel them by that tag.
        val request =  OkGo.post<BaseResponse<Void>>(UrlUtils.delcard)
                .tag(getMRootView())
                .params("token", LoginUtils.getToken())
                .params("id",id)
        request.execute(object : JsonCallback<BaseResponse<Void>>(getMContext()!!,true) {
            override fun onSuccess(success: BaseResponse<Void>?) {
                success?.apply {
                    if(info!=null){
                        mRootView?.onDelcardSuccess(info!!)
                    }
                }
            }
        })
    }

    override fun getDataList(name:String,p:Int) {
        val request =  OkGo.post<BaseResponse<TimeRechargeBean>>(UrlUtils.vipcard)
                .tag(getMRootView())
                .params("token", LoginUtils.getToken())
                .params("name",name)
                .params("p",p)
        request.execute(object : JsonCallback<BaseResponse<TimeRechargeBean>>(getMContext()!!,true) {
            override fun onSuccess(success: BaseResponse<TimeRechargeBean>?) {
                success?.apply {
                    if(data!=null){
                        mRootView?.onDataListSuccess(data!!)
                    }
                }
            }

            override fun onError(response: Response<BaseResponse<TimeRechargeBean>>?) {
                super.onError(response)
                // If the exception or its message is null, toString yields the text "null", and
                // that is what onFail receives.
                mRootView?.onFail(response?.exception?.message.toString())
            }
        })
    }

}
