/*
 * Pairs an abstract Presenter, typed to this View through BasePresent, with a View that extends
 * BaseView. The View declares seven success callbacks, each named after one of the Presenter's
 * seven requests. Only success results are declared here, so any failure path goes through what
 * BaseView provides.
 */
package com.dorromex.yali.ui.user.index.activity.vote.detail

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView
import com.dorromex.yali.ui.user.index.activity.help.detail.assistor.HelpAssistorListBean

class VoteDetailContract {
    abstract class Presenter : BasePresent<View>() {
       abstract  fun toupiaoDetail(ac_id:String, city:String, p_name:String)
       abstract fun joinUsers(ac_id: String)
       abstract fun toupiaoApply(ac_id: String, img: String)
       abstract fun indexUpAdcount(ad_id: String)
       abstract fun toupiaoRanking(ac_id: String)
        abstract fun frontToupiaoAssistor(ac_id: String, uid: String, page: Int)
        /**
         * Takes a list of strings, while the matching callback delivers a single imgId string.
         */
        abstract fun publicApiUploadPicture(files: List<String>)
    }

    interface View : BaseView {
        fun onToupiaoDetailSuccess(bean:VoteDetailBean)
        fun onJoinUsersSuccess(bean: JoinUserBean)
        fun onToupiaoApplySuccess(info: String)
        fun onIndexUpAdcountSuccess(info: String)
        fun onToupiaoRankingSuccess(list: List<ToupiaoRankBean>)
        fun onFrontToupiaoAssistorSuccess(bean: HelpAssistorListBean)
        fun onPublicApiUploadPictureSuccess(imgId: String)

    }
}
