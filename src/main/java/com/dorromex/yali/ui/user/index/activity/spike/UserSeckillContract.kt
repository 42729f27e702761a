/*
 * Links a presenter that requests one page of seckill items to a view that receives the parsed
 * list.
 */
package com.dorromex.yali.ui.user.index.activity.spike

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class UserSeckillContract {


    abstract class Presenter : BasePresent<View>() {
        abstract fun indexSekill(page: Int)
    }

    interface View : BaseView {

        fun onIndexSekillSuccess(list: List<UserSeckillBean>)
    }
}
