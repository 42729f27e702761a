package com.dorromex.yali.shop

import com.dorromex.yali.host.Host
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.ui.other.scanner.CaptureActivity
import com.dorromex.yali.ui.shop.MainActivity
import com.google.gson.JsonObject
import com.dorromex.yali.postForm
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals

/** Merchant-side tests: the server's data set up as other people (the customer, the merchant before) made it. */
abstract class ShopTest : ShopSteps() {
    val customer = "13900000002"

    /** Logged in as the merchant, at the home tab. */
    fun home(): Host {
        login("shop")
        return Host.launch().apply { on<MainActivity>() }
    }

    /** Posts a form to the server as the app does and returns the envelope. */
    fun post(url: String, vararg form: Pair<String, Any>): JsonObject {
        return postForm(url, form.toList()).also { assertEquals(it.toString(), 1, it["status"].asInt) }
    }

    fun token(shop: Boolean) = post(if (shop) UrlUtils.login else UrlUtils.front_login,
            "mobile" to (if (shop) "13800000001" else customer), "password" to "123456")["data"].asJsonObject["token"].asString

    /** The customer (or another) made a member of the store with a balance and points; returns their uid. */
    fun member(balance: Int = 0, score: Int = 0, mobile: String = customer, name: String = "王小二"): String {
        post(UrlUtils.memberAdd, "token" to token(true), "mobile" to mobile, "realname" to name, "gender" to "1",
                "birthday" to "", "balance" to balance, "discount" to 0, "card_id" to "", "desc" to "开卡")
        val m = backend.Db.find("members", "mobile", mobile)
        m["score"] = score.toString()
        return m["user_id"].toString()
    }

    /** The customer, a member with ¥500, bought the store's service goods (¥128) and paid from the balance; returns the order. */
    fun paidOrder(): Map<String, Any> {
        member(balance = 500)
        backend.Db.find("users", "mobile", customer)["pay_password"] = backend.Db.hash("123456")
        val t = token(false)
        val id = post(UrlUtils.createOrder, "token" to t, "item_id" to 1, "number" to 1)["data"].asJsonObject["order_id"].asString
        post(UrlUtils.payment, "token" to t, "type" to 2, "pay_type" to 3, "order_id" to id, "payment_pwd" to "123456")
        return backend.Db.find("orders", "id", id)
    }

    /** A time-card template of the store (10 uses); returns its id. */
    fun cardTemplate(): String {
        post(UrlUtils.cardsave, "token" to token(true), "name" to "洗车十次卡", "type" to 3, "price" to 100, "num" to 10, "end_time" to 12)
        return backend.Db.table("cards").last()["id"].toString()
    }

    fun text(host: Host, id: String) = (host.view(id, -1) as android.widget.TextView).text.toString()

    /** Taps a scan entry and shows the scanner's camera the QR image at the server's path. */
    fun scan(host: Host, entry: String, qrPath: String) {
        host.tap(entry).on<CaptureActivity>()
        host.scan(OkHttpClient().newCall(Request.Builder().url("http://www.shop.example$qrPath").build()).execute().body()!!.bytes())
    }
}
