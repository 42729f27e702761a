/*
 * Posts a new contact to the server as form parameters along with the logged-in user's token. On
 * success, it passes the server's info message back to the view.
 */
package com.dorromex.yali.ui.user.productdetail.touristlist.addtourist

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class AddTouristPresenter : AddTouristContract.Presenter() {

    override fun addtourist(tourist_name:String,mobile:String,gender:String) {
        // The request is tagged with the view, so it can be cancelled through OkGo by that tag.
        OkGo.post<BaseResponse<Void>>(UrlUtils.addtourist)
            .tag(mView)
            .params("token", LoginUtils.token)
            .params("tourist_name", tourist_name)
            .params("mobile", mobile)
            .params("gender", gender)
            .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                override fun onSuccess(body: BaseResponse<Void>?) {
                    // The info text is shown by the activity, which then closes.
                    mView?.onAddTouristSuccess(body!!.info)
                }
            })
    }
}
