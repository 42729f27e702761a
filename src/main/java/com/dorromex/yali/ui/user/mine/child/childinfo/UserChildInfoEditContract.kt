/*
 * Declares the contract between the child edit screen and its presenter: three request methods
 * whose successful results come back through three matching view callbacks.
 */
package com.dorromex.yali.ui.user.mine.child.childinfo

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class UserChildInfoEditContract{

    interface View: BaseView {
        fun getUploadPictureSuccess(info: String)
        fun onAddChildSuccess(info: String)
        fun getDelChildSuccess(info: String)

    }

    abstract class Presenter: BasePresent<View>() {
        abstract  fun uploadPicture(img :String)

        abstract  fun addChild(head_pic :String,child_name:String,gender:String,birthday:String)

        abstract fun delChild(id:String)

    }

}
