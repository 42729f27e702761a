/*
 * Requests the circle list for the logged-in user with an OkGo POST to UrlUtils.storeCircles and
 * passes the parsed data list to the attached view. The request is tagged with the view. The
 * callback is built from the presenter's context, and the non-null assertion throws if that
 * context is null.
 */
package com.dorromex.yali.ui.shop.mine.personal.circles

import android.content.Context

import com.dorromex.yali.base.BaseKPresenter
import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class SelectCirclesPresenter(context: Context) : BaseKPresenter<SelectCirclesContract.View>(context), SelectCirclesContract.Presenter {
    override fun circlesList(goods_name: String, p: Int) {
        OkGo.post<BaseResponse<List<SelectCirclesBean>>>(UrlUtils.storeCircles)
                .tag(mRootView)
                .params("token", LoginUtils.getToken())
                .execute(object :JsonCallback<BaseResponse<List<SelectCirclesBean>>>(mContext!!,true){
                    override fun onSuccess(success: BaseResponse<List<SelectCirclesBean>>?) {
                        // A null response or null data skips the view callback entirely.
                        success?.data?.let {
                            mRootView?.onCirclesListSuccess(it)
                        }
                    }

                })
    }
}
