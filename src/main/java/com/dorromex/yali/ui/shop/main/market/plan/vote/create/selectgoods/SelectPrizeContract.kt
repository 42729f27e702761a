/*
 * Contract for the prize picker: the presenter fetches a page of goods filtered by name, and the
 * view receives that page.
 */
package com.dorromex.yali.ui.shop.main.market.plan.vote.create.selectgoods

import com.dorromex.yali.base.IBaseView
import com.dorromex.yali.base.IPresenter

class SelectPrizeContract {

    interface View : IBaseView {
        fun onGoodsListSuccess(bean: SelectPrizeBean)
    }

    interface Presenter : IPresenter<View> {
        fun goodsList(goods_name: String, p: Int)
    }
}
