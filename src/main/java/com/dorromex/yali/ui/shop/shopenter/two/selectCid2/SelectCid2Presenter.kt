/*
 * Posts the first-level id as the `id` parameter to the store-label endpoint through OkGo. It
 * hands the decoded category list to the attached view, and failures are handled by
 * `JsonCallback`.
 */
package com.dorromex.yali.ui.shop.shopenter.two.selectCid2

import android.content.Context

import com.dorromex.yali.base.BaseKPresenter
import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.lzy.okgo.OkGo

class SelectCid2Presenter(context: Context) : BaseKPresenter<SelectCid2Contract.View>(context), SelectCid2Contract.Presenter {
    override fun categoryList(id: String) {
        OkGo.post<BaseResponse<List<SelectCidBean>>>(UrlUtils.openStoreStoreLabel)
                .tag(mRootView)
                .params("id", id)
                .execute(object : JsonCallback<BaseResponse<List<SelectCidBean>>>(mContext!!, true) {
                    override fun onSuccess(response: BaseResponse<List<SelectCidBean>>?) {
                        // A null response or null data produces no callback, so the view keeps its
                        // current list.
                        response?.data?.let {
                            mRootView?.onCategoryListSuccess(it)
                        }
                    }
                })
    }
}
