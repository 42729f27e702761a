package com.dorromex.yali.ui.user.productdetail.submitorder.payorder

/**
 * Reads Alipay's auth result map (resultStatus, memo, result); result holds "&"-joined pairs with
 * result_code and auth_code, whose values may be wrapped in quotes that removeBrackets strips.
 */
class AuthResult(rawResult: Map<String, String>?, removeBrackets: Boolean) {
    var resultStatus: String? = rawResult?.get("resultStatus")
    var memo: String? = rawResult?.get("memo")
    var result: String? = rawResult?.get("result")
    var resultCode: String? = null
    var authCode: String? = null

    init {
        result?.split("&")?.forEach {
            var value = it.substringAfter("=", "")
            if (removeBrackets) value = value.removeSurrounding("\"")
            when (it.substringBefore("=")) {
                "result_code" -> resultCode = value
                "auth_code" -> authCode = value
            }
        }
    }
}
