/*
 * Pairs the view callback that receives a page of circles with the presenter method that requests
 * it. Both build on the shared base view and presenter interfaces.
 */
package com.dorromex.yali.ui.shop.mine.personal.circles

import com.dorromex.yali.base.IBaseView
import com.dorromex.yali.base.IPresenter

class SelectCirclesContract {
    //View继承IBaseView
    interface View : IBaseView {
        fun onCirclesListSuccess(lis: List<SelectCirclesBean>)

    }

    //主逻辑, 所有的主逻辑信息(Presenter中的业务逻辑,应该写在下面)
    interface Presenter : IPresenter<View> {
        fun circlesList(goods_name:String,p:Int)

    }
}
