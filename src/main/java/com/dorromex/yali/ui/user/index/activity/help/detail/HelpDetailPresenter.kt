/*
 * Sends the three activity requests as OkGo POSTs and passes each successful result to mView.
 * Every request is tagged with mView, so OkGo can cancel them together by that tag. mContext must
 * be set before any call, because each callback is built with mContext!!. Because mView is
 * nullable, a result that arrives after the view is cleared is dropped without error.
 */
package com.dorromex.yali.ui.user.index.activity.help.detail

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class HelpDetailPresenter : HelpDetailContract.Presenter() {
    override fun zhuliApply(ac_id: String) {
         // Sends the login token along with the activity id, sent here under the key "id" rather
         // than "ac_id".
         OkGo.post<BaseResponse<Void>>(UrlUtils.zhuliApply)
                 .tag(mView)
                 .params("token",LoginUtils.getToken())
                 .params("id",ac_id)
                 .execute(object: JsonCallback<BaseResponse<Void>>(mContext!!,true){
                     override fun onSuccess(success: BaseResponse<Void>?) {
                        mView?.onZhuliApplySuccess(success!!.info)
                     }
                 })
    }


    override fun zhuliDetail(
        ac_id: String,
        city: String,
        p_name: String
    ) {
        OkGo.post<BaseResponse<HelpDetailBean>>(UrlUtils.zhuliDetail)
                .tag(mView)
                .params("token",LoginUtils.getToken())
                .params("ac_id",ac_id)
                .params("city",city)
                .params("p_name",p_name)
                .execute(object: JsonCallback<BaseResponse<HelpDetailBean>>(mContext!!,true){
                    override fun onSuccess(success: BaseResponse<HelpDetailBean>?) {
                        // If the response carries no data, the view gets no callback at all.
                        success?.data?.let {bean->
                            mView?.onZhuliDetailSuccess(bean)
                        }
                    }
                })
    }

    override fun indexUpAdcount(ad_id: String) {
        // Only the ad id is sent, with no token. The view is told only when the response has a
        // non-null info string.
        OkGo.post<BaseResponse<Void>>(UrlUtils.indexUpAdcount)
                .tag(mView)
                .params("id",ad_id)
                .execute(object :JsonCallback<BaseResponse<Void>>(mContext!!,true){
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        success?.info?.let {
                            mView?.onIndexUpAdcountSuccess(it)
                        }
                    }
                })
    }
}
