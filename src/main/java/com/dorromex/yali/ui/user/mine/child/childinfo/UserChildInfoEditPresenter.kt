/*
 * Sends the child edit screen's requests with OkGo POST calls tagged with the view. Each success
 * is passed back to the view through mView, so nothing is delivered once the view is gone. Delete
 * and add send the login token; the avatar upload sends only the image file. A delete or add
 * result is handed to the view as the response's info message, and an upload result as its data.
 */
package com.dorromex.yali.ui.user.mine.child.childinfo

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

import java.io.File

class UserChildInfoEditPresenter : UserChildInfoEditContract.Presenter() {
    override fun delChild(id: String) {
        // Deletes by the id from edit mode; it is empty in add mode.
        OkGo.post<BaseResponse<Void>>(UrlUtils.delChild).tag(mView)
                .params("token", LoginUtils.getToken())
                .params("id", id)
                .execute(object : JsonCallback<BaseResponse<Void>>(getMContext()!!, true) {
                    override fun onSuccess(response: BaseResponse<Void>?) {
                        mView?.getDelChildSuccess(response!!.info);
                    }
                })

    }
    override fun uploadPicture(img :String) {
        OkGo.post<BaseResponse<String>>(UrlUtils.child_head).tag(mView)
                .params("img", File(img))
                .execute(object : JsonCallback<BaseResponse<String>>(getMContext()!!, true) {
                    override fun onSuccess(response: BaseResponse<String>?) {
                        // The view is updated only when both the response and its data are
                        // non-null; otherwise the upload finishes without a callback.
                        if (response != null) {
                            val data = response.data
                            if (data != null) {
                                mView?.getUploadPictureSuccess(data)
                            }
                        }
                    }
                })
    }


    override fun addChild(head_pic: String, child_name: String, gender: String, birthday: String) {

        // Posts the form fields as given; head_pic may be empty when no avatar was chosen.
        OkGo.post<BaseResponse<Void>>(UrlUtils.addChild).tag(mView)
                .params("token", LoginUtils.getToken())
                .params("head_pic",head_pic)
                .params("child_name",child_name)
                .params("gender",gender)
                .params("birthday",birthday)
                .execute(object : JsonCallback<BaseResponse<Void>>(getMContext()!!, true) {
                    override fun onSuccess(response: BaseResponse<Void>?) {
                        mView?.onAddChildSuccess(response!!.info);
                    }
                })
    }


}
