/*
 * Pairs the presenter request that loads categories for an id with the view callback receiving
 * them.
 */
package com.dorromex.yali.ui.shop.shopenter.two.selectCid2

import com.dorromex.yali.base.IBaseView
import com.dorromex.yali.base.IPresenter

class SelectCid2Contract {
    interface View : IBaseView {

        fun onCategoryListSuccess(list: List<SelectCidBean>)
    }

    interface Presenter : IPresenter<View> {

        fun categoryList(id: String)
    }
}
