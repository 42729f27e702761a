/*
 * Holds one recommended product as parsed from the response; every field is nullable and starts
 * null.
 */
package com.dorromex.yali.ui.user.productdetail.submitorder.payorder.result

class PayRecommendBean {

    var id: String? = null
    var name: String? = null
    var summary: String? = null
    var price: String? = null
    var thumb: String? = null
    var buynum: String? = null
}
