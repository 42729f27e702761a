/*
 * Requests one page of coupons for an item and a store, and passes the list to the attached view.
 * The view's onGetCouponsSuccess is the only callback, and it runs only when the response and its
 * data are both non-null.
 */
package com.dorromex.yali.ui.user.productdetail.couponList

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.ui.user.productdetail.submitorder.UserCouponsBean
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

class CouponListPresenter : CouponListContract.Presenter() {
    /**
     * Posts the login token with the arguments. Tagging with the view lets requests tagged
     * with the same view be cancelled together.
     */
    override fun getCoupons(item_id: String, store_id: String, num: String, p: Int) {
        OkGo.post<BaseResponse<List<UserCouponsBean>>>(UrlUtils.getCoupons)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("item_id", item_id)
                .params("store_id", store_id)
                .params("num", num)
                .params("p", p)
                .execute(object : JsonCallback<BaseResponse<List<UserCouponsBean>>>(mContext!!, true) {
                    override fun onSuccess(response: BaseResponse<List<UserCouponsBean>>?) {

                        // A null response or null data leaves the view untouched. An empty list is
                        // still delivered, so the activity can show its empty layout.
                        if (response != null) {
                            val data = response.data
                            if (data!=null) {
                                mView?.onGetCouponsSuccess(data)
                            }
                        }

                    }
                })
    }
}
