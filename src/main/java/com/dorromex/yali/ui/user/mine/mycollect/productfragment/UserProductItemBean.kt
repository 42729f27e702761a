/*
 * Holds a list of collected products as a count string and a result list. UserProductItemAdapter
 * reads each ResultBean in that list to fill one row.
 */
package com.dorromex.yali.ui.user.mine.mycollect.productfragment

class UserProductItemBean {


    /**
     * id : 11
     * fid : 10
     * name : 测试商品1
     * price : 11.00
     * buynum : 5
     * store_id : 11
     * lat : 34.615225
     * lng : 108.76316
     * circles : 5
     * company_address :
     * company_address_detail :
     * item_score : 5
     * counties : 测试商品1
     * circles_name : 小寨路
     */
    var count:String?=null
    var result: List<ResultBean>? = null

    class ResultBean {
        var id: String? = null
        var fid: String? = null
        var name: String? = null
        var thumb: String? = null
        var price: String? = null
        var buynum: String? = null
        var store_id: String? = null
        var lat: String? = null
        var lng: String? = null
        var circles: String? = null
        var company_address: String? = null
        var company_address_detail: String? = null
        /**
         * This is nullable, and a null value leaves the row with an empty score label and no
         * filled stars.
         */
        var item_score: Double? = null
        var counties: String? = null
        var circles_name: String? = null
        /**
         * This is not nullable and defaults to 0.0, so the adapter always has a distance to print.
         */
        var juli:Double = 0.00
    }
}
