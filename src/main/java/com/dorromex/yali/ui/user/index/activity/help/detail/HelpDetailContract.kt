/*
 * Pairs each Presenter request with one View callback, which the implementation calls only after
 * that request succeeds.
 */
package com.dorromex.yali.ui.user.index.activity.help.detail

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class HelpDetailContract {
    interface View:BaseView{
        fun onZhuliDetailSuccess(bean:HelpDetailBean)

        fun onZhuliApplySuccess(info:String)

        fun onIndexUpAdcountSuccess(info:String)
    }
    abstract class Presenter:BasePresent<View>(){
        abstract fun zhuliDetail(ac_id:String,city:String,p_name:String)

        abstract fun zhuliApply(ac_id:String)

        abstract fun indexUpAdcount(ad_id:String)
    }
}
