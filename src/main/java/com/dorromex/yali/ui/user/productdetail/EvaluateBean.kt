/*
 * Holds one product review: author, text, time, star score and image URLs, with the image list
 * starting empty.
 */
package com.dorromex.yali.ui.user.productdetail

class EvaluateBean {
    var id: String? = null
    var uid: String? = null
    var username: String? = null
    var head_pic: String? = null
    var content: String? = null
    var create_time: String? = null
    var star_amount = 0.0
    val image = ArrayList<String>()
}
