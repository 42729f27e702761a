/*
 * Holds one log row; all four fields default to empty.
 */
package com.dorromex.yali.ui.user.mine.myintegral.myintegraldetail

class UserMyIntegralDetailBean {
    var id:String=""

    var amount:String=""

    var memo:String=""

    var create_time:String=""
}
