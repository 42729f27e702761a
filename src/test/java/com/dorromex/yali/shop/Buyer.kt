package com.dorromex.yali.shop

import backend.Db
import com.dorromex.yali.net.UrlUtils
import com.google.gson.JsonObject
import com.dorromex.yali.postForm
import org.junit.Assert.assertEquals

/** The customer's side of an order, through the Front endpoints the customer app calls (and the merchant's top-up). */
object Buyer {
    fun post(path: String, vararg p: Pair<String, String>): JsonObject {
        return postForm("${UrlUtils.domain}/$path", p.toList()).also { assertEquals(it.toString(), 1, it["status"].asInt) }
    }

    fun token(side: String = "Front", mobile: String = "13900000002"): String =
        post("$side/PublicApi/login", "mobile" to mobile, "password" to "123456")["data"].asJsonObject["token"].asString

    /** The customer orders the courier-shipped goods 2 (with the held [coupon], if any); when [paid], pays from a store balance the merchant topped up. Returns the order id. */
    fun order(paid: Boolean, coupon: String = ""): String {
        val t = token()
        post("Front/Order/addAddress", "token" to t, "name" to "小禾", "mobile" to "13900000002", "address" to "幸福路2号",
            "province_id" to "1", "city_id" to "11", "district_id" to "111")
        val id = post("Front/Order/createOrder", "token" to t, "type" to "1", "item_id" to "2", "number" to "1", "coupon_id" to coupon)["data"].asJsonObject["order_id"].asString
        if (paid) {
            post("Api/Member/memberAdd", "token" to token("Api", "13800000001"), "mobile" to "13900000002", "realname" to "小禾", "gender" to "2", "balance" to "100")
            post("Front/PublicApi/smsCode", "mobile" to "13900000002", "type" to "4")
            val code = Db.where("sms_codes", "mobile", "13900000002")[0]["code"].toString()
            post("Front/User/paymentPwd", "token" to t, "password" to "123456", "sms_code" to code)
            post("Front/Pay/payment", "token" to t, "type" to "2", "pay_type" to "3", "order_id" to id, "payment_pwd" to "123456")
        }
        return id
    }

    fun ship(id: String) = post("Api/Order/addShip", "token" to token("Api", "13800000001"), "order_id" to id,
        "delivery_name" to "顺丰速运", "delivery_sn" to "SF1001", "memo" to "")

    /** The customer asks for a refund (type "1" money only, "2" goods back too). */
    fun refund(id: String, type: String) = post("Front/OrderRefund/addOrderReturn", "token" to token(), "order_id" to id,
        "refund_type" to type, "reason" to "不想要了", "images" to "", "order_item_id" to "")

    fun storedOrder(id: String): Map<String, Any?> = Db.find("orders", "id", id)
}
