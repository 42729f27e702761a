/*
 * Declares the contract for the add/edit-good screen. The View receives server results as
 * callbacks, and the Presenter exposes the requests that produce them; each Presenter request
 * pairs with one View callback, and BasePresent binds the Presenter to its View.
 */
package com.dorromex.yali.ui.shop.main.goods.addgood

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView
import com.dorromex.yali.ui.shop.main.goods.GoodBean

class AddGoodContract {
    interface View : BaseView{
        fun onStoreAddItemSuccess(info: String)
        fun onStoreEditItemSuccess(info: String)
        fun getUploadPictureSuccess(info: String)
        fun onStoreCategorySuccess(list: List<GoodBean>)
        fun onPublicApiUploadPictureSuccess(imgId:String)
    }
    abstract class Presenter : BasePresent<View>(){
        /**
         * Stock and price travel as strings. The files list holds local paths, sent alongside the
         * images string.
         */
        abstract fun storeAddItem(name:String,summary:String,images:String,stock:String,price:String,cid:String,files: List<String>)
        abstract fun storeEditItem(name:String,summary:String,images:String,stock:String,price:String,cid:String,id:String,files: List<String>)
        abstract fun uploadPicture(img:String)
        abstract fun storeCategory()
        abstract fun publicApiUploadPicture(files: List<String>)
    }
}
