/*
 * Declares the category screen's view callback and presenter request: categories load by parent id
 * and come back through onCategoryListSuccess.
 */
package com.dorromex.yali.ui.shop.shopenter.two.selectCid1

import com.dorromex.yali.base.IBaseView
import com.dorromex.yali.base.IPresenter
import com.dorromex.yali.ui.shop.shopenter.two.selectCid2.SelectCidBean

class SelectCid1Contract {
    interface View: IBaseView {
        fun onCategoryListSuccess(list: List<SelectCidBean>)
    }

    interface Presenter : IPresenter<View>{
        fun categoryList(id: String)
    }
}
