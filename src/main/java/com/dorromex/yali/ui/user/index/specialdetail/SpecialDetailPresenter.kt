/*
 * Posts a category id to the category endpoint and passes the returned list of entries to the
 * attached view.
 */
package com.dorromex.yali.ui.user.index.specialdetail

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.lzy.okgo.OkGo

class SpecialDetailPresenter : SpecialDetailContract.Presenter() {


    override fun getCategory(id: String) {
        // The request is tagged with the view so OkGo can cancel it by that tag. mContext!! throws
        // if no context is set.
        OkGo.post<BaseResponse<List<SpecialDetailBean>>>(UrlUtils.getCategory)
                .tag(mView)
                .params("id", id)
                .execute(object : JsonCallback<BaseResponse<List<SpecialDetailBean>>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<List<SpecialDetailBean>>?) {
                        // If the response or its data list is null, the view is never called.
                        success?.data?.let {
                            mView?.onGetCategorySuccess(it)
                        }
                    }
                })
    }
}
