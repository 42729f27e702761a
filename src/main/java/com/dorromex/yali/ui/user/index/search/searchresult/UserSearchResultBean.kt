/*
 * Holds the data part of the search response, which the presenter reads from BaseResponse.data.
 * count and circles sit beside the result rows, and each ResultBean is one row for the adapter.
 * Every field is nullable and starts as null.
 */
package com.dorromex.yali.ui.user.index.search.searchresult

class UserSearchResultBean {

    var count: String? = null
    var result: List<ResultBean>? = null
    var circles: List<CirclesBean>? = null

    class ResultBean {

        var id: String? = null
        var city: String? = null
        var counties: String? = null
        var name: String? = null
        var thumb: String? = null
        /**
         * Kept as a string. The adapter splits it on "." to show the whole and fractional parts.
         */
        var price: String? = null//价格
        var company_address: String? = null //地址
        var juli: String? = null//距离
        var circles_name: String? = null//商圈名称
        /**
         * Comma-separated list, one tag per part.
         */
        var label: String? = null//标签
        var buynum: String? = null//销量
        /**
         * The adapter floors this value to choose how many stars to fill.
         */
        var item_score: Double? = null//评分
        /**
         * Activity codes that the adapter maps to display text.
         */
        var activity: List<String>? = null //活动
        var store_id: String? = null
        var circles: String? = null//商圈id
    }

    class CirclesBean {

        var circles_id: String? = null
        var circles: String? = null
    }
}
