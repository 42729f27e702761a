/*
 * Holds one assistor row, with each field defaulting to empty.
 */
package com.dorromex.yali.ui.user.index.activity.help.detail.assistor

class HelpAssistorBean {
    var wx_pic = ""
    var nickname = ""
    var create_time = ""
    var bargain_money = ""
}
