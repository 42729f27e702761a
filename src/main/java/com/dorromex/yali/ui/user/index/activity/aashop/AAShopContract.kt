/*
 * Defines the paging request on the presenter and the view callback that receives each page's
 * product list.
 */
package com.dorromex.yali.ui.user.index.activity.aashop

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class AAShopContract {
    abstract class Presenter : BasePresent<View>() {
        abstract fun indexAaGoods(p: Int)

    }

    interface View : BaseView {
        fun onIndexAaGoodsSuccess(bean: List<AAShopBean>)
    }

}
