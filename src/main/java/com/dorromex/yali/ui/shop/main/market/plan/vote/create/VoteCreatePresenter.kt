/*
 * Sends the create-vote screen's two form posts through OkGo and hands results back to the
 * attached view. Both requests are tagged with the view. Each success goes to its own view
 * callback, and nothing here handles failure; that is left to JsonCallback.
 */
package com.dorromex.yali.ui.shop.main.market.plan.vote.create

import android.content.Context

import com.dorromex.yali.base.BaseKPresenter
import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

import java.io.File

class VoteCreatePresenter (context: Context) : BaseKPresenter<VoteCreateContract.View>(context), VoteCreateContract.Presenter {

    override fun uploadPicture(img: String) {

        // The picture is posted as a file part named img, read from the local path passed in img.
        // mContext must be non-null, or the !! throws before the request starts.
        OkGo.post<BaseResponse<String>>(UrlUtils.uploadPicture)
                .tag(mRootView)
                .params("img", File(img))
                .execute(object : JsonCallback<BaseResponse<String>>(mContext!!, true) {
                    override fun onSuccess(response: BaseResponse<String>?) {

                        // A null response or null data is dropped without notice, so only a
                        // non-null data string reaches getUploadPictureSuccess.
                        response?.let {

                            var data = it.data
                            data?.let { mRootView?.getUploadPictureSuccess(data) }
                        }
                    }
                })
    }

    override fun toupiaoAddToupiao(name: String, prize: String, start_time: String, end_time: String, desc: String, status: String, images: String, adv: String, tagline: String) {

        // The login token is read from LoginUtils at call time and sent along with the vote
        // fields.
        OkGo.post<BaseResponse<Void>>(UrlUtils.toupiaoAddToupiao)
                .tag(mRootView)
                .params("token", LoginUtils.token)
                .params("name", name)
                .params("prize", prize)
                .params("start_time", start_time)
                .params("end_time", end_time)
                .params("desc", desc)
                .params("status", status)
                .params("images", images)
                .params("adv", adv)
                .params("tagline", tagline)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext, true) {
                    override fun onSuccess(response: BaseResponse<Void>?) {

                        // The response is unwrapped with !!, so unlike uploadPicture, a null
                        // response throws instead of being skipped.
                        mRootView?.onToupiaoAddToupiaoSuccess(response!!.info)
                    }
                })
    }

}
