/*
 * Sends the add-card screen's two POST requests through OkGo and passes their results back to the
 * attached view. uploadPicture posts a local image file and hands the returned string to the view.
 * cardsave posts the card fields together with the login token, then hands back the response's
 * info message. Both requests are tagged with the view and use JsonCallback, so only the success
 * path is handled here.
 */
package com.dorromex.yali.ui.shop.mine.memberset.cardset.add

import android.content.Context
import com.dorromex.yali.base.BaseKPresenter
import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo
import java.io.File

class CardAddPresenter(context: Context) : BaseKPresenter<CardAddContract.View>(context), CardAddContract.Presenter {

    override fun uploadPicture(img: String) {
        OkGo.post<BaseResponse<String?>>(UrlUtils.uploadPicture)
            .tag(mRootView)
            .params("img", File(img))
            .execute(object : JsonCallback<BaseResponse<String?>>(mContext!!, true) {
                override fun onSuccess(response: BaseResponse<String?>?) {
                    // Only a non-null data string reaches the view; a null response or null data
                    // ends the call without any callback.
                    response?.data?.apply {
                        mRootView?.getUploadPictureSuccess(this)
                    }
                }
            })
    }

    override fun cardsave(name: String, type: String, price: String, num: String, expire_time: String, start_time: String, end_time: String, images: String, desc: String, amount: String) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.cardsave)
            .tag(mRootView)
            .params("token", LoginUtils.getToken())
            .params("name", name)
            .params("type", type)
            .params("price", price)
            .params("num", num)
            .params("expire_time", expire_time)
            .params("start_time", start_time)
            .params("end_time", end_time)
            .params("images", images)
            .params("desc", desc)
            .params("amount", amount)
            .execute(object : JsonCallback<BaseResponse<Void>>(mContext, true) {
                override fun onSuccess(data: BaseResponse<Void>?) {
                    // The body type is Void, so the message shown to the user comes from the
                    // wrapper's info field, not from data.
                    mRootView?.onCardSaveSuccess(data!!.info)
                }
            })
    }
}
