/*
 * Pairs a presenter that fetches a points product by id with a view that receives the loaded bean.
 */
package com.dorromex.yali.ui.user.index.shopdetail.integralshop.shopdetail

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class IntergralDetailContract {

    interface View: BaseView{
        fun onPointsGoodsInfoSuccess(bean: IntergralDetailBean)
    }

    abstract class Presenter: BasePresent<View>(){
        abstract fun pointsGoodsInfo(id: String)
    }

}
