/*
 * Sends the three POST requests behind this list through OkGo, each carrying the login token, and
 * passes the replies to the attached view. Every request is tagged with the view object. Callbacks
 * reach the view through mRootView?., so replies that arrive after it is cleared are dropped.
 * attachView must run before any request, as it does in the fragment's initView.
 */
package com.dorromex.yali.ui.shop.main.market.plan.help.helpfragment

import android.content.Context

import com.dorromex.yali.base.BaseKPresenter
import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

class HelpItemPresenter(context: Context) : BaseKPresenter<HelpItemContract.View>(context), HelpItemContract.Presenter {

    /**
     * On success, the response's data is unwrapped with !! and passed on. On error, the exception
     * message goes to onFail; if the exception is missing, that is the string "null", because
     * toString is called on null.
     */
    override fun zhuliIndex(status: String, p: Int) {
        OkGo.post<BaseResponse<HelpItemBean>>(UrlUtils.zhuliIndex)
                .tag(mRootView)
                .params("token", LoginUtils.token)
                .params("status", status)
                .params("p", p)
                .execute(object : JsonCallback<BaseResponse<HelpItemBean>>(mContext, true) {
                    override fun onSuccess(bean: BaseResponse<HelpItemBean>?) {
                        mRootView?.onZhuliIndexSuccess(bean!!.data!!)
                    }

                    override fun onError(response: Response<BaseResponse<HelpItemBean>>?) {
                        super.onError(response)
                        mRootView?.onFail(response?.exception?.message.toString())
                    }
                })
    }

    /**
     * Only success is overridden here, so a failure never reaches onFail and gets only
     * JsonCallback's own handling.
     */
    override fun zhuliSetStatus(id: String, status: String) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.zhuliSetStatus)
                .tag(mRootView)
                .params("token", LoginUtils.token)
                .params("status", status)
                .params("id", id)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext, true) {
                    override fun onSuccess(bean: BaseResponse<Void>?) {
                        mRootView?.onZhuliSetStatusSuccess(bean!!.info)
                    }
                })
    }

    /**
     * Like zhuliSetStatus, a failure is left to JsonCallback and does not reach onFail.
     */
    override fun zhuliDel(id: String) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.zhuliDel)
                .tag(mRootView)
                .params("token", LoginUtils.token)
                .params("id", id)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext, true) {
                    override fun onSuccess(bean: BaseResponse<Void>?) {
                        mRootView?.onZhuliDelSuccess(bean!!.info)
                    }
                })
    }
}
