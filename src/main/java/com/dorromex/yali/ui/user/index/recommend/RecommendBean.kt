/*
 * Response payload for the recommendation list: a count and nullable result items whose fields are
 * all nullable strings.
 */
package com.dorromex.yali.ui.user.index.recommend

class RecommendBean {

    var count: Int = 0
    var result: List<ResultBean>? = null

    class ResultBean {
        var id: String? = null
        var name: String? = null
        var thumb: String? = null
        var summary: String? = null
        var price: String? = null
        var buynum: String? = null
    }
}
