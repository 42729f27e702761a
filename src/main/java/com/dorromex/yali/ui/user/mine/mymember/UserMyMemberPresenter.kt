/*
 * Sends a POST to the usermyvip address with the login token and page number p, tagged with the
 * view. The response's data goes to onUsermyvipSuccess; a response without data goes to onEmpty. A
 * failed request runs JsonCallback's own error handling, then calls the view's onError. The view
 * uses these calls to end its refresh animations and roll back its page number.
 */
package com.dorromex.yali.ui.user.mine.mymember

import com.dorromex.yali.net.BaseResponse
import com.dorromex.yali.net.JsonCallback
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

class UserMyMemberPresenter : UserMyMemberContract.Presenter(){
    override fun usermyvip(p: Int) {
        OkGo.post<BaseResponse<UserMyMemberBean>>(UrlUtils.usermyvip)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("p",p)
                .execute(object : JsonCallback<BaseResponse<UserMyMemberBean>>(mContext!!,true){
                    override fun onSuccess(response: BaseResponse<UserMyMemberBean>?) {
                        var bean  = response?.data
                        // A response without data goes to onEmpty, so the view still ends its
                        // refresh and load-more.
                        if(bean != null){
                            mView?.onUsermyvipSuccess(bean)
                        }else{
                            mView?.onEmpty()
                        }
                    }

                    override fun onError(response: Response<BaseResponse<UserMyMemberBean>>?) {
                        // The base error handling runs before the view hears of the failure.
                        super.onError(response)
                        mView?.onError()
                    }
                })
    }
}
