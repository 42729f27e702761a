/*
 * Links the recommend list's callback, which receives one page of items, with the presenter call
 * that requests page p.
 */
package com.dorromex.yali.ui.user.recommend

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class RecommendContract {
    interface View : BaseView{
        fun onRecommendListSuccess(bean: RecommendBean)
    }

    abstract class Present : BasePresent<View>() {
       abstract fun  recommendList(p: Int)
    }
}
