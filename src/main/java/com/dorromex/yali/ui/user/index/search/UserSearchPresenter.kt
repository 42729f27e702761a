/*
 * Sends both search requests as OkGo posts carrying the login token and hands the results back to
 * the attached view. Each request is tagged with the view, and mContext must be set when a request
 * starts, since it is passed with !!. Results reach the view only through onSuccess.
 */
package com.dorromex.yali.ui.user.index.search

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class UserSearchPresenter : UserSearchContract.Presenter() {


    override fun frontSearchView() {

        OkGo.post<BaseResponse<UserSearchBean>>(UrlUtils.front_searchView)
                .tag(mView)
                .params("token", LoginUtils.getToken())

                .execute(object : JsonCallback<BaseResponse<UserSearchBean>>(mContext!!, true) {


                    // Forwards only a non-null response with non-null data; otherwise the view is
                    // not called and keeps what it shows.
                    override fun onSuccess(response: BaseResponse<UserSearchBean>?) {

                        if (response != null) {

                            var bean = response.data
                            if (bean != null) {
                                mView?.onFrontSearchViewSuccess(bean)
                            }
                        }


                    }
                })
    }

    override fun frontDelSearch() {

        OkGo.post<BaseResponse<Void>>(UrlUtils.front_delSearch)
                .tag(mView)
                .params("token", LoginUtils.getToken())

                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {

                    // Passes the server's info message to the view; a null response or a detached
                    // view throws here instead of being skipped.
                    override fun onSuccess(response: BaseResponse<Void>?) {

                        mView!!.onFrontDelSearchSuccess(response!!.info)



                    }
                })

    }
}
