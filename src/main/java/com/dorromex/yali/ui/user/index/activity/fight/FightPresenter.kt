/*
 * Posts the login token and the page number to the list endpoint through OkGo. When the reply
 * decodes with data, that data is passed to the attached view.
 */
package com.dorromex.yali.ui.user.index.activity.fight

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class FightPresenter : FightContract.Presenter(){
    override fun indexJoinList(p: Int) {
        OkGo.post<BaseResponse<List<FightBean>>>(UrlUtils.indexJoinList)
            .tag(mView)
            .params("token", LoginUtils.getToken())
            .params("p", p)
            .execute(object : JsonCallback<BaseResponse<List<FightBean>>>(mContext!!, true) {
                override fun onSuccess(response: BaseResponse<List<FightBean>>?) {
                    // A null response or null data causes no view call, so the refresh and
                    // load-more indicators are left as they are.
                    if (response != null) {
                        val data = response.data
                        if (data != null) {
                            mView?.onIndexJoinListSuccess(data)
                        }
                    }
                }
            })
    }
}
