/*
 * Summary header values; each defaults to an empty string.
 */
package com.dorromex.yali.ui.user.mine.mypromote

class UserMyPromoteBean {

    var invite_code = ""
    var award = ""
    var sum = ""
}
