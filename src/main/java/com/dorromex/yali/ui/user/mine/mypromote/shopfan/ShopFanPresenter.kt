/*
 * Posts the token, page number and keywords to the promote-store endpoint and hands the parsed
 * data to the attached view.
 */
package com.dorromex.yali.ui.user.mine.mypromote.shopfan

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class ShopFanPresenter:ShopFanContract.Presenter() {
    override fun promoteStore(p:Int, keywords: String) {
        OkGo.post<BaseResponse<ShopFanBean>>(UrlUtils.promoteStore)
            .tag(mView)
            .params("token", LoginUtils.getToken())
            .params("p",p)
            .params("keywords",keywords)
            .execute(object :JsonCallback<BaseResponse<ShopFanBean>>(mContext!!, true){
                override fun onSuccess(success: BaseResponse<ShopFanBean>?) {
                    // A response whose body or data is null never reaches the view, so the screen
                    // keeps its current rows.
                    success?.data?.let {
                        mView?.onPromoteStoreSuccess(it)
                    }
                }
            })
    }
}
