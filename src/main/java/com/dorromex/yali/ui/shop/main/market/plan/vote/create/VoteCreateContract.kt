/*
 * Declares the create-vote screen's two requests, picture upload and vote creation, each answered
 * by its matching success callback on the view.
 */
package com.dorromex.yali.ui.shop.main.market.plan.vote.create

import com.dorromex.yali.base.IBaseView
import com.dorromex.yali.base.IPresenter

class VoteCreateContract {

    interface View : IBaseView {

        fun getUploadPictureSuccess(info: String)

        fun onToupiaoAddToupiaoSuccess(info: String)
    }

    interface Presenter : IPresenter<View> {

        fun uploadPicture(img: String)

        /**
         * VoteCreatePresenter sends each argument unchanged as a form field under its parameter's
         * name.
         */
        fun toupiaoAddToupiao(name: String, prize: String, start_time: String, end_time: String, desc: String, status: String, images: String, adv: String, tagline: String)
    }
}
