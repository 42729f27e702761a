/*
 * Posts the login token and the page number, as "p", to the seckill list URL. The request is
 * tagged with the view, and the presenter forwards the response's data list to the view.
 */
package com.dorromex.yali.ui.user.index.activity.spike

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class UserSeckillPresenter : UserSeckillContract.Presenter() {
    override fun indexSekill(page: Int) {
        OkGo.post<BaseResponse<List<UserSeckillBean>>>(UrlUtils.indexSeckill)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("p", page)
                .execute(object : JsonCallback<BaseResponse<List<UserSeckillBean>>>(mContext!!,true) {
                    override fun onSuccess(response: BaseResponse<List<UserSeckillBean>>?) {
                        // A null response or null data reaches the view as nothing at all.
                        response?.data?.let { mView?.onIndexSekillSuccess(it) }
                    }
                })
    }
}
