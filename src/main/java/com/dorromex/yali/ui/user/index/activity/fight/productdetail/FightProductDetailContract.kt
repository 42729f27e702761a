/*
 * Pairs the product detail screen with its presenter. Each Presenter request has a matching View
 * callback that the presenter invokes only on success, with the parsed data.
 */
package com.dorromex.yali.ui.user.index.activity.fight.productdetail

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView
import com.dorromex.yali.ui.user.productdetail.EvaluateBean
import com.dorromex.yali.ui.user.productdetail.ProductDetailBean

class FightProductDetailContract {
    interface View : BaseView {
        fun onItemCommentSuccess(list: List<EvaluateBean>)

        fun onAddSuccess(info: String)

        fun onRemoveSuccess(info: String)

        fun onIndexGetJoinItemInfoSuccess(bean: ProductDetailBean)

        /**
         * Also receives the order id that was requested, which the presenter passes back
         * unchanged.
         */
        fun onIndexJoinUserISuccess(bean: FightJoinListBean,parent_order_id: String)
    }

    abstract class Presenter : BasePresent<View>() {

        abstract fun itemComment(item_id: String)

        abstract fun add(type: String, fid: String)

        abstract fun remove(type: String, fid: String)

        abstract fun indexGetJoinItemInfo(item_id: String, ac_id: String)

        abstract fun indexJoinUser(order_id: String)
    }
}
