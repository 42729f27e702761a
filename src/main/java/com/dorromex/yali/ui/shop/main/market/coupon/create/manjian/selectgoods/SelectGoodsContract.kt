/*
 * Pairs the goods picker's screen and presenter: goodsList requests page p filtered by goods_name,
 * and the parsed SelectGoodsBean comes back through onGoodsListSuccess.
 */
package com.dorromex.yali.ui.shop.main.market.coupon.create.manjian.selectgoods

import com.dorromex.yali.base.IBaseView
import com.dorromex.yali.base.IPresenter

class SelectGoodsContract {
    interface View : IBaseView {
        fun onGoodsListSuccess(bean: SelectGoodsBean)
    }

    interface Presenter : IPresenter<View> {
        fun goodsList(goods_name: String, p: Int)
    }
}
