/*
 * Sends the screen's requests to the server through OkGo and hands the results back to the
 * attached view. uploadPicture posts a local image file and forwards the data string it gets back.
 * addZhuli posts sixteen form fields plus the login token and forwards the response info.
 * Callbacks reach the view through mRootView?., so nothing is delivered while it is null.
 */
package com.dorromex.yali.ui.shop.main.market.plan.help.create.jian

import android.content.Context

import com.dorromex.yali.base.BaseKPresenter
import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

import java.io.File

class HelpCreateJianPresenter(context: Context) : BaseKPresenter<HelpCreateJianContract.View>(context), HelpCreateJianContract.Presenter {
    override fun uploadPicture(img: String) {
        // Wrapping the path in File makes OkGo send it as a multipart file part named img. Unlike
        // addZhuli, no token is added here.
        OkGo.post<BaseResponse<String>>(UrlUtils.uploadPicture)
            .tag(mRootView)
            .params("img", File(img))
            .execute(object : JsonCallback<BaseResponse<String>>(mContext!!, true) {
                override fun onSuccess(success: BaseResponse<String>?) {
                    // If the response or its data is null, the view is not called, so the screen
                    // gets no upload callback.
                    success?.data?.let {
                        mRootView?.getUploadPictureSuccess(it)
                    }
                }
            })
    }


    override fun addZhuli(
        name: String, item_id: String, num: String, start_time: String,
        end_time: String, desc: String, status: String, type: String,
        level_1: String, level_2: String, level_3: String, discount: String, max_discount: String,
        images: String, adv: String, tagline: String
    ) {
        // Every argument is sent as given, with no checks. images carries whatever string the
        // caller built, because this class never fills it from uploadPicture.
        OkGo.post<BaseResponse<Void>>(UrlUtils.addZhuli)
            .tag(mRootView)
            .params("token", LoginUtils.getToken())
            .params("name", name)
            .params("item_id", item_id)
            .params("num", num)
            .params("start_time", start_time)
            .params("end_time", end_time)
            .params("desc", desc)
            .params("status", status)
            .params("type", type)
            .params("level_1", level_1)
            .params("level_2", level_2)
            .params("level_3", level_3)
            .params("discount", discount)
            .params("max_discount", max_discount)
            .params("images", images)
            .params("adv", adv)
            .params("tagline", tagline)
            .execute(object : JsonCallback<BaseResponse<Void>>(mContext, true) {
                override fun onSuccess(success: BaseResponse<Void>?) {
                    mRootView?.onAddZhuliSuccess(success!!.info)

                }
            })
    }

}
