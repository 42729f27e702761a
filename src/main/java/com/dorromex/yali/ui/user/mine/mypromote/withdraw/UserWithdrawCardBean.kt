/*
 * Serializable model of the award, fee percentage and bound account, so it can be passed whole as
 * an Intent extra.
 */
package com.dorromex.yali.ui.user.mine.mypromote.withdraw

import java.io.Serializable

class UserWithdrawCardBean : Serializable {

    var award: Double = 0.0
    var fee: Double = 0.0
    var account: AccountBean? = null

    class AccountBean : Serializable {
        var name: String = ""
        var bank_name: String = ""
        var card_num: String = ""
    }
}
