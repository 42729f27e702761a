/*
 * WeChat login reply: status 0 leads to phone binding; otherwise info is saved as the user.
 */
package com.dorromex.yali.ui.user.account

import com.dorromex.yali.ui.shop.login.UserBean

class WxUserBean {

    var status:Int = 0
    var info:UserBean? = null
}
