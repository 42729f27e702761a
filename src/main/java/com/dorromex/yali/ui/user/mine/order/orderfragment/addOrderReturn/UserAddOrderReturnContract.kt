/*
 * Declares the callbacks the after-sale return screen receives and the two requests its presenter
 * must make.
 */
package com.dorromex.yali.ui.user.mine.order.orderfragment.addOrderReturn

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class UserAddOrderReturnContract {

    interface View : BaseView {
        fun onAddOrderReturnSuccess(info: String)

        /**
         * Receives the string the picture upload returns on success.
         */
        fun onPublicApiUploadPictureSuccess(imgId: String)
    }


    /**
     * Presenter bound to this View through BasePresent.
     */
    abstract class Presenter : BasePresent<View>() {

        //添加售后
        abstract fun addOrderReturn(
            order_id: String,
            refund_type: String,
            images: String,
            reason: String,
            order_item_id: String
        )

        //添加图片
        abstract fun publicApiUploadPicture(files: MutableList<String>)
    }
}
