/*
 * Declares the two-way contract for creating a bargain activity: the presenter uploads a picture
 * and submits the activity form, and the view is called back with the upload result and the
 * server's reply text.
 */
package com.dorromex.yali.ui.shop.main.market.plan.bargain.create

import com.dorromex.yali.base.IBaseView
import com.dorromex.yali.base.IPresenter

class BargainCreateContract {
    interface Presenter : IPresenter<View> {

        fun uploadPicture(img: String)
        fun addKanjia(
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
        )
    }

    interface View : IBaseView {

        fun getUploadPictureSuccess(info: String)

        fun onAddKanjiaSuccess(info: String)
    }
}
