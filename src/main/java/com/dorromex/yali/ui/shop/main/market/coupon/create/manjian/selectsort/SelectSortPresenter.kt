/*
 * Fetches one page of categories by posting the token, c_name and page number p to
 * UrlUtils.category. A non-null data list is passed on to the attached view.
 */
package com.dorromex.yali.ui.shop.main.market.coupon.create.manjian.selectsort

import android.content.Context

import com.dorromex.yali.base.BaseKPresenter
import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class SelectSortPresenter(context: Context) : BaseKPresenter<SelectSortContract.View>(context), SelectSortContract.Presenter {

    override fun category(c_name: String, p: Int) {
        OkGo.post<BaseResponse<MutableList<SelectSortBean>>>(UrlUtils.category)
                .tag(mRootView)
                .params("token", LoginUtils.token)
                .params("c_name", c_name)
                .params("p", p)
                .execute(object : JsonCallback<BaseResponse<MutableList<SelectSortBean>>>(mContext!!,true) {
                    // There is no onError override here, so a failed request gets only
                    // JsonCallback's own handling and the view gets no callback. A null body or
                    // null data likewise produces no callback.
                    override fun onSuccess(success: BaseResponse<MutableList<SelectSortBean>>?) {
                        if (success != null) {
                            success.data?.let { mRootView?.onCategorySuccess(it) }
                        }
                    }
                })
    }
}
