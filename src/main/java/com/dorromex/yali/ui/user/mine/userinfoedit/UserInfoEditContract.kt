/*
 * Pairs the profile-edit screen callbacks with the abstract presenter calls: the presenter sends a
 * request and, on success, calls the matching View method with the result.
 */
package com.dorromex.yali.ui.user.mine.userinfoedit

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class UserInfoEditContract  {

    interface View : BaseView {

        fun onUserEditInfoSuccess(info: String)
        fun onUserUserInfoSuccess(bean: UserInfoEditBean,type:Int)
        fun getUploadPictureSuccess(info: String)

    }

    abstract class Presenter : BasePresent<UserInfoEditContract.View>() {
        //修改用户信息
        abstract fun userEditInfo(username: String,head_pic: String,gender:Int)
        abstract fun userUserInfo(type:Int)
        abstract fun uploadPicture(img:String)
    }
}
