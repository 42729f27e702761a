/*
 * Fetches one page of coupon-use records with OkGo and passes the attached view either that page's
 * result list or the error message.
 */
package com.dorromex.yali.ui.shop.main.market.coupon.detail.userdetail

import android.content.Context

import com.dorromex.yali.base.BaseKPresenter
import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.ui.shop.main.memberlist.detail.item.coupon.coupondetail.CouponDetailBean
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

class CouponUserDetailPresenter(context: Context):BaseKPresenter<CouponUserDetailContract.View>(context),CouponUserDetailContract.Presenter{

    /**
     * The store's coupon-use records: couponRecord without a member uid.
     */
    override fun getDataList(p: Int) {
        // Posts the token and page number p, and the response data is parsed as the memberlist
        // CouponDetailBean, whose result field holds the rows.
        OkGo.post<BaseResponse<CouponDetailBean>>(UrlUtils.couponCouponRecord).tag(mRootView)
                .params("token", LoginUtils.token).params("uid", "").params("p", p)
                .execute(object : JsonCallback<BaseResponse<CouponDetailBean>>(mContext, true) {
                    override fun onSuccess(success: BaseResponse<CouponDetailBean>?) {
                        // A missing body or missing data sends nothing. A null result becomes an
                        // empty list, which the activity treats as the last page, and on page 1 it
                        // also shows the empty layout.
                        success?.data?.let { mRootView?.onDataListSuccess(it.result ?: listOf()) }
                    }

                    override fun onError(response: Response<BaseResponse<CouponDetailBean>>?) {
                        super.onError(response)
                        // The exception message reaches onFail as text. With no exception,
                        // toString on the nullable message yields the string "null".
                        mRootView?.onFail(response?.exception?.message.toString())
                    }
                })
    }


}
