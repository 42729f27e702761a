/*
 * Fetches contact info with no request parameters and forwards it to the about view.
 */
package com.dorromex.yali.ui.shop.mine.about

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.lzy.okgo.OkGo

class AboutPresenter : AboutContract.Presenter() {

    override fun info() {
        OkGo.post<BaseResponse<AboutBean>>(UrlUtils.info)
                .tag(mView)
                .execute(object : JsonCallback<BaseResponse<AboutBean>>(mContext!!, true) {
                    override fun onSuccess(response: BaseResponse<AboutBean>?) {
                        // A missing body or data is dropped without notice, which leaves the
                        // contact labels as they were.
                        if (response != null && response.data != null) mView?.onInfoSuccess(response!!.data!!)
                    }

                })
    }

}
