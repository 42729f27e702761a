/*
 * Holds the unread message count as a string, "0" until parsed.
 */
package com.dorromex.yali.ui.user.index

/**
 * 首页消息
 */
class MessageIndexBean {

    var count: String = "0"//未读消息
}
