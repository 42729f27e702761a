/*
 * Holds a parsed tracking response. Gson maps JSON keys to properties by @SerializedName, and
 * Trace holds one station-and-time entry. Every property has a default, so a missing key leaves an
 * empty string, false or an empty list.
 */
package com.dorromex.yali.ui.shop.order.logistics

import com.google.gson.annotations.SerializedName

data class LogisticsBean(
        @SerializedName("EBusinessID")
        var eBusinessID: String = "",
        @SerializedName("LogisticCode")
        var logisticCode: String = "",
        @SerializedName("Reason")
        var reason: String = "",
        @SerializedName("State")
        var state: String = "",
        @SerializedName("ShipperCode")
        var shipperCode: String = "",
        @SerializedName("express_name")
        var expressName: String = "",
        @SerializedName("Success")
        var success: Boolean = false,
        @SerializedName("Traces")
        var traces: List<Trace> = listOf()
) {
    data class Trace(
            @SerializedName("AcceptStation")
            var acceptStation: String = "",
            @SerializedName("AcceptTime")
            var acceptTime: String = ""
    )
}
