/*
 * Presenter for the after-sale return screen. It uploads pictures as numbered file fields and
 * posts the return request itself, and both requests carry the login token and the mView tag.
 * Results go to the view: the upload's data string, or the return's info text. Both callbacks are
 * built from mContext!!, so the presenter needs a context before either call. No onError override
 * exists here, so failures get only JsonCallback's own handling.
 */
package com.dorromex.yali.ui.user.mine.order.orderfragment.addOrderReturn

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import java.io.File

class UserAddOrderReturnPresenter : UserAddOrderReturnContract.Presenter() {


    override fun publicApiUploadPicture(files: MutableList<String>) {
        val params = HttpParams()
        params.put("token", LoginUtils.getToken())
        // Fields are named by index, so paths a and b become images0 and images1. An empty list
        // posts only the token.
        files.forEachIndexed { index, it ->
            params.put("images$index",File(it))
        }
        OkGo.post<BaseResponse<String>>(UrlUtils.publicApiUploadPicture)
            .tag(mView)
            .params(params)
            .execute(object : JsonCallback<BaseResponse<String>>(mContext!!, true) {
                override fun onSuccess(data: BaseResponse<String>?) {
                    // The view is called only when both the response and its data are non-null.
                    data?.let {
                        it.data?.let{
                            mView?.onPublicApiUploadPictureSuccess(it)
                        }
                    }
                }
            })
    }

    override fun addOrderReturn(
        order_id: String,
        refund_type: String,
        images: String,
        reason: String,
        order_item_id: String
    ) {
        // Each argument goes out as a form field of the same name, along with the token.
        OkGo.post<BaseResponse<Void>>(UrlUtils.addOrderReturn)
            .tag(mView)
            .params("token", LoginUtils.getToken())
            .params("order_id", order_id)
            .params("refund_type", refund_type)
            .params("images", images)
            .params("reason", reason)
            .params("order_item_id", order_item_id)
            .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true){
                override fun onSuccess(data: BaseResponse<Void>?) {
                    // Passes the server's info text to the view when the post succeeds.
                    mView?.onAddOrderReturnSuccess(data!!.info)
                }
            })
    }
}
