/*
 * Defines the contract for the add-comment screen: the presenter uploads picture paths and submits
 * a comment, then reports back through the view's two success callbacks.
 */
package com.dorromex.yali.ui.user.mine.order.orderfragment.addComment

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class UserAddCommentContract {
    abstract class Presenter : BasePresent<View>() {
        abstract fun addComment(item_id: String,order_id: String,images: String,star_amount: String,content: String)
        abstract fun publicApiUploadPicture(files: List<String>)

    }
    interface View : BaseView {
        fun onAddCommentSuccess(info:String)
        fun onPublicApiUploadPictureSuccess(imgId:String)
    }
}
