package com.dorromex.yali.ui.shop.mine.memberset.memberadd

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

class MemberAddContract {
    interface View : BaseView {
        fun onMemberAddSuccess(info:String)
    }

    /**
     * gender is "0" to "2" from the picker, and birthday is yyyy-MM-dd text.
     */
    abstract class Presenter : BasePresent<View>() {
        /**
         *
         * 添加会员
         * @param mobile 手机号
         * @param realname 姓名
         * @param gender 性别
         * @param birthday 日期
         */
        abstract fun memberAdd(mobile:String,realname:String,gender:String,birthday:String)
    }
}
