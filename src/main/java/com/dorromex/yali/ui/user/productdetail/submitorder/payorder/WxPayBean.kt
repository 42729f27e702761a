/*
 * Holds the payment fields parsed from a pay_type "2" response; missing fields keep their empty or
 * zero defaults.
 */
package com.dorromex.yali.ui.user.productdetail.submitorder.payorder

import com.google.gson.annotations.SerializedName

class WxPayBean {

    var appid: String = ""
    var noncestr: String = ""
    @SerializedName("package")//有标识的注意加上注解，否则gson解析不出来
    var packageX: String = ""
    var partnerid: String = ""
    var prepayid: String = ""
    var sign: String = ""
    var timestamp: Int = 0
}
