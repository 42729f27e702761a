/*
 * Holds the review-list response: a count plus result rows, each with rating, text, time, author
 * name, avatar and image URLs.
 */
package com.dorromex.yali.ui.user.productdetail.evaluate

class EvaluateListBean {

    var count: String? = null
    var result: List<ResultBean>? = null

    class ResultBean {

        var id: String? = null
        var uid: String? = null
        var star_amount: Double = 0.toDouble()
        var content: String? = null
        var create_time: String? = null
        var username: String? = null
        var head_pic: String? = null

        var image: List<String>? = null
    }
}
