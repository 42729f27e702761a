package com.dorromex.yali.ui.shop.login

import java.io.Serializable

/**
 * The logged-in account (both sides), as the login calls return it and LoginUtils stores it.
 * status "0" (WeChat login) means a phone must still be bound; is_clerk 1 marks a store clerk.
 */
class UserBean : Serializable {
    var id: String = ""
    var token: String? = null
    var status: String = ""
    var username: String? = null
    var mobile: String? = null
    var head_pic: String? = null
    var qrcode: String? = null
    var is_store: String? = null
    var is_commissioner: String? = null
    private var is_clerk: Int = 0

    fun is_clerk(): Int = is_clerk
}
