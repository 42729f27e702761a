package com.dorromex.yali.net

/**
 * The envelope of every API reply: status 1 on success (data holds the result), anything else on
 * failure (info holds the message). JsonCallback checks status, so callers read info and data.
 */
class BaseResponse<T> {
    val status: Int = 0
    val info: String = ""
    val data: T? = null
}
