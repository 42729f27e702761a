/*
 * Posts a product review and uploads review pictures with OkGo, passing each result back to the
 * attached view. Both requests send the token from LoginUtils and are tagged with mView. Both
 * build their JsonCallback from mContext!!, so a context must be set on the presenter before
 * either method runs, or it throws. The picture upload hands the server's string to the view
 * through onPublicApiUploadPictureSuccess, and addComment takes its images argument as a single
 * string.
 */
package com.dorromex.yali.ui.user.mine.order.orderfragment.addComment

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.lzy.okgo.model.HttpParams
import java.io.File

class UserAddCommentPresenter : UserAddCommentContract.Presenter() {


    /**
     * Sends each argument as a form field of the same name. On success it passes the response's
     * info text to the view.
     */
    override fun addComment(item_id: String, order_id: String,images:String, star_amount: String, content: String) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.addComment)
            .tag(mView)
            .params("token", LoginUtils.getToken())
            .params("item_id", item_id)
            .params("order_id", order_id)
            .params("images", images)
            .params("star_amount", star_amount)
            .params("content", content)
            .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true){
                override fun onSuccess(data: BaseResponse<Void>?) {
                    // The view is read as nullable, so a detached view receives nothing.
                    mView?.onAddCommentSuccess(data!!.info)
                }
            })
    }

    override fun publicApiUploadPicture(files: List<String>) {
        val params = HttpParams()
        params.put("token", LoginUtils.getToken())
        // Each path becomes a file field numbered by its position, so two paths give images0 and
        // images1. An empty list sends only the token.
        files.forEachIndexed { index, it ->
            params.put("images$index",File(it))
        }
        OkGo.post<BaseResponse<String>>(UrlUtils.publicApiUploadPicture)
            .tag(mView)
            .params(params)
            .execute(object : JsonCallback<BaseResponse<String>>(mContext!!, true) {
                override fun onSuccess(data: BaseResponse<String>?) {
                    // The view is told only when both the response and its data are non-null.
                    // Otherwise a success produces no callback.
                    data?.let {
                        it.data?.let{
                            mView?.onPublicApiUploadPictureSuccess(it)
                        }
                    }
                }

                // The base JsonCallback handling runs first, then the view's onError is called.
                override fun onError(response: Response<BaseResponse<String>>?) {
                    super.onError(response)
                    mView?.onError()
                }
            })
    }
}
