/*
 * Pairs the bind-card view, which receives the success message, with the presenter that submits
 * the name, bank name and card number.
 */
package com.dorromex.yali.ui.user.mine.mypromote.bindcard

import com.dorromex.yali.base.BasePresent
import com.dorromex.yali.base.BaseView

/**
 * 绑定银行卡
 */

class BindCardContract {
    interface View : BaseView {
        fun onUserEditBankSuccess(info: String)
    }

    abstract class Presenter : BasePresent<View>() {
        abstract fun userEditBank(name: String, bank_name: String, card_num: String)
    }

}
