/*
 * Defines the review list's pairing: the activity implements View, and the presenter fetches a
 * page and reports back through onItemCommentListSuccess.
 */
package com.dorromex.yali.ui.user.productdetail.evaluate

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class EvaluateListContract {

    interface View : BaseView {
        fun onItemCommentListSuccess(bean: EvaluateListBean)

    }

    abstract class Presenter : BasePresent<View>() {
        abstract fun itemCommentList(item_id: String, p: Int)

    }
}
