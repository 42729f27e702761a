/*
 * Data returned by the service request; every field defaults to an empty string.
 */
package com.dorromex.yali.ui.user.consult.weixinercode

class WeixinErCodeBean {
    var service_mobile: String = ""
    var service_wx : String = ""
    var store_id : String = ""
}
