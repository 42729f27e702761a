/*
 * Sends the vote-detail screen's server requests and hands each parsed result back to the view.
 * Each method builds an OkGo POST to a UrlUtils address, tags it with mView, adds the request
 * fields, and parses the reply through a JsonCallback built from mContext. On success, the
 * matching mView callback receives the reply's data or info. Every call except indexUpAdcount
 * sends the login token, and mContext must be set before any call because it is forced non-null
 * when the callback is built.
 */
package com.dorromex.yali.ui.user.index.activity.vote.detail

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.ui.user.index.activity.help.detail.assistor.HelpAssistorListBean
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams

import java.io.File

class VoteDetailPresenter : VoteDetailContract.Presenter() {

    override fun toupiaoApply(ac_id: String, img: String) {
        // Tagging the request with mView lets OkGo cancel every pending request of this view by
        // that tag.
        OkGo.post<BaseResponse<Void>>(UrlUtils.toupiaoApply)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("ac_id", ac_id)
                .params("img", img)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    override fun onSuccess(response: BaseResponse<Void>?) {
                        // Only the reply's info text is passed on, since the body type is Void and
                        // carries no data.
                        mView?.onToupiaoApplySuccess(response!!.info)
                    }
                })
    }

    override fun toupiaoDetail(ac_id: String, city: String, p_name: String) {
        OkGo.post<BaseResponse<VoteDetailBean>>(UrlUtils.toupiaoDetail)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("ac_id", ac_id)
                .params("city", city)
                .params("p_name", p_name)
                .execute(object : JsonCallback<BaseResponse<VoteDetailBean>>(mContext!!, true) {
                    override fun onSuccess(response: BaseResponse<VoteDetailBean>?) {
                        // A reply without data is dropped, so the view gets no callback at all
                        // rather than a null.
                        if (response != null && response.data != null) {
                            mView?.onToupiaoDetailSuccess(response.data!!)
                        }
                    }
                })
    }

    /**
     * The page number is sent under the key "p", so callers step through assistor pages by raising
     * page.
     */
    override fun frontToupiaoAssistor(ac_id: String, uid: String, page: Int) {
        OkGo.post<BaseResponse<HelpAssistorListBean>>(UrlUtils.frontToupiaoAssistor)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("ac_id", ac_id)
                .params("uid", uid)
                .params("p", page)
                .execute(object : JsonCallback<BaseResponse<HelpAssistorListBean>>(mContext!!, true) {
                    override fun onSuccess(response: BaseResponse<HelpAssistorListBean>?) {
                        if (response != null && response.data != null) {
                            // Because mView is reached by a safe call, a result that arrives after
                            // the view is cleared is silently discarded.
                            mView?.onFrontToupiaoAssistorSuccess(response.data!!)
                        }
                    }
                })
    }

    override fun toupiaoRanking(ac_id: String) {
        // The ranking request goes to the frontToupiaoRanking address, and the reply is parsed as
        // a list of ToupiaoRankBean.
        OkGo.post<BaseResponse<List<ToupiaoRankBean>>>(UrlUtils.frontToupiaoRanking)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("ac_id", ac_id)
                .execute(object : JsonCallback<BaseResponse<List<ToupiaoRankBean>>>(mContext!!, true) {
                    override fun onSuccess(response: BaseResponse<List<ToupiaoRankBean>>?) {
                        if (response != null && response.data != null) {
                            mView?.onToupiaoRankingSuccess(response.data!!)
                        }
                    }
                })
    }

    override fun joinUsers(ac_id: String) {
        OkGo.post<BaseResponse<JoinUserBean>>(UrlUtils.joinUsers)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("ac_id", ac_id)
                .execute(object : JsonCallback<BaseResponse<JoinUserBean>>(mContext!!, true) {
                    override fun onSuccess(response: BaseResponse<JoinUserBean>?) {
                        if (response != null && response.data != null) {
                            mView?.onJoinUsersSuccess(response.data!!)
                        }
                    }
                })
    }

    /**
     * Uploads local image files as one multipart POST, together with the token, and returns the
     * server's string data.
     */
    override fun publicApiUploadPicture(files: List<String>) {
        val params = HttpParams()
        params.put("token", LoginUtils.getToken())
        // The counter is read and then incremented, so the files get keys images0, images1 and so
        // on in list order; for example, a list of three paths yields images0 to images2, and an
        // empty list sends only the token.
        var index = 0
        files.forEach {
            params.put("images${index++}", File(it))
        }
        OkGo.post<BaseResponse<String>>(UrlUtils.publicApiUploadPicture)
                .tag(mView)
                .params(params)
                .execute(object : JsonCallback<BaseResponse<String>>(mContext!!, true) {
                    override fun onSuccess(response: BaseResponse<String>?) {
                        if (response != null && response.data != null) {
                            mView?.onPublicApiUploadPictureSuccess(response.data!!)
                        }
                    }
                })
    }

    /**
     * This is the only request here that sends no token; the ad id goes under the key "id".
     */
    override fun indexUpAdcount(ad_id: String) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.indexUpAdcount)
                .tag(mView)
                .params("id", ad_id)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    override fun onSuccess(response: BaseResponse<Void>?) {
                        // The check is on info, not data, because the body is Void, and only that
                        // info string reaches the view.
                        if (response != null && response.info != null) {
                            mView?.onIndexUpAdcountSuccess(response.info!!)
                        }
                    }
                })
    }
}
