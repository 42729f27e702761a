/*
 * Pairs each Presenter request with the View callback that receives its successful result: the
 * detail request yields a BargainDetailBean, and the other two yield a server info string.
 */
package com.dorromex.yali.ui.user.index.activity.bargain.detail

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class BargainDetailContract {
    interface View : BaseView {
        fun onIndexUpAdcountSuccess(info: String)
        fun onKanjiaDetailSuccess(bean: BargainDetailBean)
        fun onKanjiaApplySuccess(info: String)
    }

    abstract class Presenter : BasePresent<View>() {
        abstract fun indexUpAdcount(ad_id: String)
        abstract fun kanjiaDetail(ac_id: String ,city : String ,p_name : String)
        abstract fun kanjiaApply(ac_id: String)
    }
}
