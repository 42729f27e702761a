/*
 * Holds a count and a nullable list of article rows; every row field is a nullable string.
 */
package com.dorromex.yali.ui.user.index.article

class ArticleBean {

    var count: Int = 0
    var result: List<ResultBean>? = null

    class ResultBean {

        var images: String? = null
        var description: String? = null
        var view: String? = null
        var author: String? = null
        var id: String? = null
        var title: String? = null
    }
}
