/*
 * Holds one page of recommended items as parsed from the server, with each item's image size,
 * thumbnail, name and sales count.
 */
package com.dorromex.yali.ui.user.recommend

class RecommendBean {
    var    count = ""
    var result = ArrayList<ResultBean>()

    class ResultBean {
        var height: Int = 0
        var width: Int = 0
        var id = ""
        var thumb = ""
        var name = ""
        var r_id = ""
        var r_sort = ""
        var buynum = ""
    }
}
