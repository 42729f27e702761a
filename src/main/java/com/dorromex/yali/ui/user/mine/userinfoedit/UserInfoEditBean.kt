/*
 * Holds the user profile fields returned by the profile request, all nullable strings.
 */
package com.dorromex.yali.ui.user.mine.userinfoedit

class UserInfoEditBean {

    var username: String? = null
    var head_pic: String? = null
    var gender: String? = null
    var mobile: String? = null
    var id: String? = null
    var qrcode: String? = null
}
