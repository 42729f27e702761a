/*
 * Splits Alipay's pay result on ";" into key and braced value, filling resultStatus, result and
 * memo.
 */
package com.dorromex.yali.ui.user.productdetail.submitorder.payorder

/**
 * Reads the string that Alipay's PayTask.pay returns: "resultStatus={9000};memo={…};result={…}".
 */
class PayResult(rawResult: String?) {
    var resultStatus: String? = null
    var result: String? = null
    var memo: String? = null

    init {
        rawResult?.split(";")?.forEach {
            // "resultStatus={9000}" gives key resultStatus and value 9000; a part without "={"
            // gives "".
            val value = it.substringAfter("={", "").substringBeforeLast("}")
            when (it.substringBefore("=")) {
                "resultStatus" -> resultStatus = value
                "result" -> result = value
                "memo" -> memo = value
            }
        }
    }
}
