/*
 * Sends the profile-edit network calls through OkGo and passes each successful result to the
 * attached view. Each method posts to a UrlUtils endpoint with the request tagged by mView and
 * parses the reply through JsonCallback into BaseResponse. It then calls the View callback only
 * while mView is set. mContext must be non-null when any method is called, since it is forced with
 * !! when the callback is built.
 */
package com.dorromex.yali.ui.user.mine.userinfoedit

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo
import java.io.File

class UserInfoEditPresenter : UserInfoEditContract.Presenter() {

    override fun userEditInfo(username: String,head_pic: String,gender:Int) {
        // The reply body is typed as Void, so only the info message is passed on.
        OkGo.post<BaseResponse<Void>>(UrlUtils.userEditInfo)
                .tag(mView)
                .params("token", LoginUtils.token)
                .params("username", username)
                .params("head_pic", head_pic)
                .params("gender", gender)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    override fun onSuccess(response: BaseResponse<Void>?) {
                        if (mView != null) {
                            mView!!.onUserEditInfoSuccess(response!!.info)
                        }
                    }
                })

    }

    override fun userUserInfo(type: Int) {
        // type is not sent to the server; it is handed back unchanged with the result so the view
        // can tell which call this reply answers.
        OkGo.post<BaseResponse<UserInfoEditBean>>(UrlUtils.userUserInfo)
                .tag(mView)
                .params("token", LoginUtils.token)
                .execute(object : JsonCallback<BaseResponse<UserInfoEditBean>>(mContext!!, true) {
                    override fun onSuccess(response: BaseResponse<UserInfoEditBean>?) {
                        // A missing response or data, or a detached view, drops the result with no
                        // callback.
                        if (response!=null){
                            if (response.data!=null){
                                if (mView != null) {
                                    mView!!.onUserUserInfoSuccess(response.data!!,type)
                                }
                            }
                        }
                    }
                })

    }

    override fun uploadPicture(img: String) {
        OkGo.post<BaseResponse<String>>(UrlUtils.uploadPicture)
                .tag(mView)
                .params("img", File(img))
                .execute(object : JsonCallback<BaseResponse<String>>(mContext!!, true) {
                    override fun onSuccess(response: BaseResponse<String>?) {
                        if (response!=null){
                            if (response.data!=null){
                                if (mView != null) {
                                    mView!!.getUploadPictureSuccess(response.data!!)
                                }
                            }
                        }
                    }
                })
    }


}
