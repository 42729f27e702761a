/*
 * Result of a withdraw request; the screen only checks whether status is "1".
 */
package com.dorromex.yali.ui.user.mine.mypromote.withdraw

class UserWithdrawBean {
    var status: String = ""
}
