/*
 * Posts a page request carrying the login token and page number p, tagged with the view. On
 * success it passes the product list to the view.
 */
package com.dorromex.yali.ui.user.index.activity.aashop

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class AAShopPresenter : AAShopContract.Presenter(){
    override fun indexAaGoods(p: Int) {
        OkGo.post<BaseResponse<List<AAShopBean>>>(UrlUtils.indexAaGoods)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("p", p)
                .execute(object : JsonCallback<BaseResponse<List<AAShopBean>>>(mContext!!, true){
                    override fun onSuccess(response: BaseResponse<List<AAShopBean>>?) {
                        // A missing response or missing data ends the callback here without
                        // notifying the view.
                        val bean = response?.data ?: return
                        mView?.onIndexAaGoodsSuccess(bean)
                    }
                })
    }
}
