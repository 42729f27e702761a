package com.dorromex.yali.ui.shop.mine.memberset.grade.addgrade

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class GradeAddContract {
    interface View : BaseView {
        fun onStoreAddviplevelSuccess(info:String)
    }

    /**
     * Every argument is passed as text; level is "1", "2" or "3" from the picker.
     */
    abstract class Presenter : BasePresent<View>() {
        /**
         *
         * 添加会员级别
         * @param name 名称
         * @param limit 限制消费金额
         * @param level 等级
         * @param discount 折扣
         */
        abstract fun storeAddviplevel(name:String,limit:String,level:String,discount:String)
    }
}
