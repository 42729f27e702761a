/*
 * Sends the add/edit-good screen's requests as OkGo POSTs and hands the parsed results back to the
 * attached View. Every request carries the current login token and is tagged with mView. Each one
 * builds its callback from mContext!!, so a context must be attached before any method runs. Local
 * image paths become File parts keyed logo0, logo1 and so on, in list order; the single-image
 * upload uses the key logo instead. Upload and category replies reach the View only when data is
 * non-null, while add and edit pass the reply's info text.
 */
package com.dorromex.yali.ui.shop.main.goods.addgood

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.ui.shop.main.goods.GoodBean
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import java.io.File

class AddGoodPresenter : AddGoodContract.Presenter(){
    override fun publicApiUploadPicture(files: List<String>) {
        val params = HttpParams()
        params.put("token", LoginUtils.getToken())
        // For files [a, b] this adds logo0=File(a) and logo1=File(b). An empty list adds no file
        // parts.
        for (i in files.indices) {
            params.put("logo$i", File(files[i]))
        }
        // Uses the same endpoint as uploadPicture and hands the reply's data string to the View as
        // an image id.
        OkGo.post<BaseResponse<String>>(UrlUtils.storeUploadPicture)
                .tag(mView)
                .params(params)
                .execute(object : JsonCallback<BaseResponse<String>>(mContext!!,true){
                    override fun onSuccess(success: BaseResponse<String>?) {
                        success?.data?.let { mView?.onPublicApiUploadPictureSuccess(it) }
                    }
                })
    }

    override fun storeEditItem(name: String, summary: String, images: String, stock: String, price: String, cid: String, id: String,files: List<String>) {
        val params = HttpParams()
        params.put("token", LoginUtils.getToken())
        params.put("name", name)
        params.put("summary", summary)
        params.put("images", images)
        params.put("stock", stock)
        params.put("price", price)
        params.put("cid", cid)
        // id is the one parameter that storeAddItem does not send.
        params.put("id", id)
        for (i in files.indices) {
            params.put("logo$i", File(files[i]))
        }
        OkGo.post<BaseResponse<Void>>(UrlUtils.storeEditItem)
                .tag(mView)
                .params(params)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!,true){
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        // The reply is dereferenced with !!, so this callback relies on a non-null
                        // response body.
                        mView?.onStoreEditItemSuccess(success!!.info)
                    }
                })
    }

    override fun uploadPicture(img: String) {
        // Sends exactly one file under the fixed key logo, unlike the indexed keys used by the
        // list uploads.
        OkGo.post<BaseResponse<String>>(UrlUtils.storeUploadPicture)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("logo", File(img))
                .execute(object : JsonCallback<BaseResponse<String>>(mContext!!,true){
                    override fun onSuccess(success: BaseResponse<String>?) {
                        success?.data?.let { mView?.getUploadPictureSuccess(it) }
                    }
                })
    }

    override fun storeCategory() {
        OkGo.post<BaseResponse<List<GoodBean>>>(UrlUtils.storeCategory)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .execute(object : JsonCallback<BaseResponse<List<GoodBean>>>(mContext!!,true){
                    override fun onSuccess(success: BaseResponse<List<GoodBean>>?) {
                        success?.data?.let { mView?.onStoreCategorySuccess(it) }
                    }
                })
    }

    override fun storeAddItem(name: String, summary: String, images: String, stock: String, price: String, cid: String,files: List<String>) {
        val params = HttpParams()
        params.put("token", LoginUtils.getToken())
        params.put("name", name)
        params.put("summary", summary)
        params.put("images", images)
        params.put("stock", stock)
        params.put("price", price)
        params.put("cid", cid)
        for (i in files.indices) {
            params.put("logo$i", File(files[i]))
        }
        // Sends the same field set as storeEditItem minus id, posted to the add endpoint.
        OkGo.post<BaseResponse<Void>>(UrlUtils.storeAddItem)
                .tag(mView)
                .params(params)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!,true){
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        mView?.onStoreAddItemSuccess(success!!.info)
                    }
                })
    }
}
