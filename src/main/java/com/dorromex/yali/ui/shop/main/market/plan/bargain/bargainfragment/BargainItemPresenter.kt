/*
 * Sends the three list requests as OkGo POSTs, each carrying the login token and its own
 * parameters. Each request is tagged with mRootView and handled by a JsonCallback built with
 * mContext and true. A successful response is forwarded to the matching View callback through
 * mRootView?. If the view has been detached, the result is dropped. The presenter stores no page
 * or status state of its own, so callers pass status and page on every call.
 */
package com.dorromex.yali.ui.shop.main.market.plan.bargain.bargainfragment

import android.content.Context
import com.dorromex.yali.base.BaseKPresenter
import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class BargainItemPresenter(context: Context) : BaseKPresenter<BargainItemContract.View>(context), BargainItemContract.Presenter {
    /**
     * The status and page number are sent as given. The page parameter is what lets the fragment's
     * load-more fetch later pages.
     */
    override fun kanjiaIndex(status: String,p:Int) {
        OkGo.post<BaseResponse<BargainItemBean>>(UrlUtils.kanjiaIndex)
                .tag(mRootView)
                .params("token", LoginUtils.getToken())
                .params("status",status)
                .params("p",p)
                .execute(object : JsonCallback<BaseResponse<BargainItemBean>>(mContext, true) {
                    override fun onSuccess(success: BaseResponse<BargainItemBean>?) {
                        // The data of the response is handed to the view unchanged, and the view
                        // decides whether to replace or append.
                        mRootView?.onKanjiaIndexSuccess(success!!.data!!)
                    }
                })
    }

    /**
     * The target status is chosen by the caller: the fragment sends "1" for items in status "0"
     * and "0" for items in status "1".
     */
    override fun kanjiaSetStatus(id: String,status: String) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.kanjiaSetStatus)
                .tag(mRootView)
                .params("token", LoginUtils.getToken())
                .params("status",status)
                .params("id",id)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext, true) {
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        // The info message from the server is passed to the view, which shows it
                        // and then reloads page 1.
                        mRootView?.onKanjiaSetStatusSuccess(success!!.info)
                    }
                })
    }

    /**
     * Only the item id and the token identify what is deleted.
     */
    override fun kanjiaDel(id: String) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.kanjiaDel)
                .tag(mRootView)
                .params("token", LoginUtils.getToken())
                .params("id",id)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext, true) {
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        // On success the info message is passed on, and the view shows it as a
                        // toast.
                        mRootView?.onKanjiaDelSuccess(success!!.info)
                    }
                })
    }
}
