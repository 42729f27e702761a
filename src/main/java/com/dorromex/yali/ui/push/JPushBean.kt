package com.dorromex.yali.ui.push

/**
 * The JSON extra of a JPush notification: client "user" or the shop side, type "1" system or "2"
 * order message.
 */
class JPushBean {
    var client: String = ""
    var type: String = ""
}
