/*
 * Defines what a screen and its presenter exchange: the presenter uploads a picture or submits
 * addZhuli, and each success comes back through the matching View callback as a string taken from
 * the server response.
 */
package com.dorromex.yali.ui.shop.main.market.plan.help.create.mian

import com.dorromex.yali.base.IBaseView
import com.dorromex.yali.base.IPresenter

class HelpCreateMianContract {
    interface View : IBaseView {
        fun onAddZhuliSuccess(info: String)

        fun getUploadPictureSuccess(info: String)
    }

    interface Presenter : IPresenter<View> {
        fun addZhuli(name: String, item_id: String, num: String, start_time: String, end_time: String, desc: String, status: String, type: String,
                     level_1: String, level_2: String, level_3: String, discount: String, max_discount: String, images: String, adv: String, tagline: String)


        fun uploadPicture(img: String)

    }
}
