/*
 * Loads category entries for a parent id by posting it to the store label endpoint, then delivers
 * the list to the attached root view. The request is tagged with that view, and its callback needs
 * mContext to be non-null when the call starts.
 */
package com.dorromex.yali.ui.shop.shopenter.two.selectCid1

import android.content.Context
import com.dorromex.yali.base.BaseKPresenter
import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.ui.shop.shopenter.two.selectCid2.SelectCidBean
import com.lzy.okgo.OkGo

class SelectCid1Presenter(context: Context)
    : BaseKPresenter<SelectCid1Contract.View>(context), SelectCid1Contract.Presenter {
    override fun categoryList(id: String) {
        OkGo.post<BaseResponse<List<SelectCidBean>>>(UrlUtils.openStoreStoreLabel)
            .tag(mRootView)
            .params("id", id)
            .execute(object :
                JsonCallback<BaseResponse<List<SelectCidBean>>>(mContext!!, true) {
                override fun onSuccess(data: BaseResponse<List<SelectCidBean>>?) {
                    // A null envelope or null data skips the callback, so the view keeps whatever
                    // list it already showed.
                    if (data != null) {
                        val categories = data.data
                        if (categories != null) {
                            mRootView?.onCategoryListSuccess(categories)
                        }
                    }
                }
            })
    }
}
