/*
 * Declares the add-card screen's view and presenter: the presenter uploads a picture and saves a
 * card, and each success comes back to the view as a string.
 */
package com.dorromex.yali.ui.shop.mine.memberset.cardset.add

import com.dorromex.yali.base.IBaseView
import com.dorromex.yali.base.IPresenter

class CardAddContract {
    interface View : IBaseView {
        fun getUploadPictureSuccess(info: String)
        fun onCardSaveSuccess(info: String)
    }

    interface Presenter : IPresenter<View> {
        fun uploadPicture(img:String)
        fun cardsave(name: String, type: String, price: String, num: String, expire_time: String, start_time: String, end_time: String, images: String, desc: String, amount: String)
    }
}
