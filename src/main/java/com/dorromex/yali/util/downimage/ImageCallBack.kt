/*
 * Reports an outcome: onSuccess with a file path, which may be null, or onFailed with no detail.
 */
package com.dorromex.yali.util.downimage

interface ImageCallBack {
    fun onSuccess(filePath: String?)
    fun onFailed()
}
