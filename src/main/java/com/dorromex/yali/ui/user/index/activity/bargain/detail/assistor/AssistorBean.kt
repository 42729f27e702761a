/*
 * Holds one assistor row's avatar, nickname, time and bargain amount as strings.
 */
package com.dorromex.yali.ui.user.index.activity.bargain.detail.assistor

class AssistorBean {
    var wx_pic = ""
    var nickname = ""
    var create_time = ""
    var bargain_money = ""
}
