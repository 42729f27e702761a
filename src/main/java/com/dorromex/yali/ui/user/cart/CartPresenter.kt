/*
 * Sends the cart's network requests through OkGo and hands each parsed reply to the attached view.
 * Every request posts the login token from LoginUtils and is tagged with mView. Each callback
 * forwards either the response's data or its info text to one matching view method. Each callback
 * is built with mContext, so mContext must be set before any method runs.
 */
package com.dorromex.yali.ui.user.cart

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo

/**
 * 购物车
 */
class CartPresenter : CartContract.Present() {

    /**
     * Loads the cart contents. Only the data field of the reply reaches the view, as a CartBean.
     */
    override fun getData() {
        OkGo.post<BaseResponse<CartBean>>(UrlUtils.cartIndex)
                .tag(mView)
                .params("token",LoginUtils.getToken())
                .execute(object : JsonCallback<BaseResponse<CartBean>>(mContext!!,true){
                    // This runs only on JsonCallback's success path. No error handling is added
                    // here, so failures go through whatever JsonCallback itself does.
                    override fun onSuccess(t: BaseResponse<CartBean>?) {
                        mView?.onGetDataSuccess(t?.data!!)
                    }
                })
    }

    /**
     * The four arguments are sent unchanged as form fields. Only the reply's info text goes back
     * to the view.
     */
    override fun cartUpdateStatus(status: String, type: String, cart_id: String, store_id: String) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.cartUpdateStatus)
                .tag(mView)
                .params("token",LoginUtils.getToken())
                .params("status",status)
                .params("type",type)
                .params("cart_id",cart_id)
                .params("store_id",store_id)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!,true){
                    override fun onSuccess(t: BaseResponse<Void>?) {
                        mView?.onCartUpdateStatusSuccess(t?.info!!)
                    }
                })
    }

    /**
     * The quantity is sent as a string, with no range check here.
     */
    override fun addCart(item_id: String, quantity: String) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.addCart)
                .tag(mView)
                .params("token",LoginUtils.getToken())
                .params("item_id",item_id)
                .params("quantity",quantity)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!,true){
                    override fun onSuccess(t: BaseResponse<Void>?) {
                        mView?.onAddCartSuccess(t!!.info)
                    }
                })
    }

    /**
     * All entries to remove are passed together in the single cart_ids form field.
     */
    override fun cartRemove(cart_ids: String) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.cartRemove)
                .tag(mView)
                .params("token",LoginUtils.getToken())
                .params("cart_ids",cart_ids)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!,true){
                    override fun onSuccess(t: BaseResponse<Void>?) {
                        mView?.onCartRemoveSuccess(t!!.info)
                    }
                })
    }


}
