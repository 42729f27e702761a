/*
 * Declares the view callbacks and presenter requests for the spike product detail screen: each
 * presenter call (add, remove, indexGetSkillItemInfo, itemComment) has a matching View callback
 * that receives its result.
 */
package com.dorromex.yali.ui.user.index.activity.spike.productdetail

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView
import com.dorromex.yali.ui.user.productdetail.EvaluateBean
import com.dorromex.yali.ui.user.productdetail.ProductDetailBean

class SpikeProductDetailContract {
    interface View : BaseView {
        fun onAddSuccess(info: String)
        fun onRemoveSuccess(info: String)
        fun onIndexGetSkillItemInfoSuccess(bean: ProductDetailBean)
        fun onItemCommentSuccess(list: List<EvaluateBean>)
    }

    /**
     * Presenter binds to a View through BasePresent; implementations report results only through
     * the View methods above.
     */
    abstract class Presenter : BasePresent<View>() {
        abstract fun remove(type: String, fid: String)
        abstract fun add(type: String, fid: String)
        abstract fun indexGetSkillItemInfo(item_id: String, ac_id: String, user_id: String)
        abstract fun itemComment(item_id: String)
    }

}
