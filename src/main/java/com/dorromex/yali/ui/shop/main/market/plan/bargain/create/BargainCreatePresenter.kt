/*
 * Implements the create contract with OkGo POST requests, each tagged with the attached view and
 * handled by a JsonCallback whose success branch forwards the reply to that view. Picture upload
 * sends a local file as multipart, and activity creation sends the login token plus every form
 * field as plain string parameters. Results reach the view only while one is attached, since
 * mRootView is used with a safe call.
 */
package com.dorromex.yali.ui.shop.main.market.plan.bargain.create

import android.content.Context
import com.dorromex.yali.base.BaseKPresenter
import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo
import java.io.File

class BargainCreatePresenter : BaseKPresenter<BargainCreateContract.View>, BargainCreateContract.Presenter {

    constructor(context: Context) : super(context)

    override fun uploadPicture(img: String) {
        OkGo.post<BaseResponse<String>>(UrlUtils.uploadPicture)
            .tag(mRootView)
            .params("img", File(img))
            .execute(object : JsonCallback<BaseResponse<String>>(mContext!!, true) {
                override fun onSuccess(success: BaseResponse<String>?) {
                    // A reply without data is dropped, so the view gets no callback at all in that
                    // case.
                    if (success?.data != null) {
                        mRootView?.getUploadPictureSuccess(success.data!!)
                    }
                }

            })
    }

    override fun addKanjia(
        name: String,
        item_id: String,
        stock: String,
        min_money: String,
        max_money: String,
        start_time: String,
        end_time: String,
        desc: String,
        status: String,
        type: String,
        price: String,
        images: String,
        adv: String,
        tagline: String
    ) {
        // The token is added first; all fields stay strings, so number and time formatting is up
        // to the caller.
        OkGo.post<BaseResponse<Void>>(UrlUtils.addKanjia)
            .tag(mRootView)
            .params("token", LoginUtils.getToken())
            .params("name", name)
            .params("item_id", item_id)
            .params("stock", stock)
            .params("min_money", min_money)
            .params("max_money", max_money)
            .params("start_time", start_time)
            .params("end_time", end_time)
            .params("desc", desc)
            .params("type", type)
            .params("status", status)
            .params("price", price)
            .params("images", images)
            .params("adv", adv)
            .params("tagline", tagline)
            .execute(object : JsonCallback<BaseResponse<Void>>(mContext, true) {
                override fun onSuccess(success: BaseResponse<Void>?) {
                    mRootView?.onAddKanjiaSuccess(success!!.info)
                }

            })
    }

}
