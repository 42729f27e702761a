package com.dorromex.yali.user

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dorromex.yali.host.Host
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.util.LoginUtils
import com.google.gson.JsonObject
import com.dorromex.yali.postForm
import org.robolectric.shadows.ShadowToast

/** Calls outside the customer's screens: the merchant app's (Api) and the customer app's own (Front) endpoints. */
object Calls {
    fun post(url: String, vararg kv: String): JsonObject {
        return postForm(url, kv.toList().chunked(2).map { it[0] to it[1] })
    }

    fun shop(path: String, vararg kv: String): JsonObject {
        val token = post(UrlUtils.login, "mobile", "13800000001", "password", "123456")["data"].asJsonObject["token"].asString
        return post(UrlUtils.login.replace("PublicApi/login", path), "token", token, *kv)
    }

    /** A friend (the merchant's own account) on the outside share pages. */
    fun friend(path: String, vararg kv: String): JsonObject {
        val token = post(UrlUtils.front_login, "mobile", "13800000001", "password", "123456")["data"].asJsonObject["token"].asString
        return post(UrlUtils.front_login.replace("PublicApi/login", path), "token", token, *kv)
    }

    fun front(path: String, vararg kv: String) = post(UrlUtils.front_login.replace("PublicApi/login", path), "token", LoginUtils.getToken(), *kv)

    /** The seed customer becomes a member of the seed store, with a balance, and sets a payment password. */
    fun member(balance: String = "500") {
        shop("Member/memberAdd", "mobile", "13900000002", "realname", "顾客", "gender", "1", "balance", balance)
        backend.Db.find("users", "id", "2")!!["pay_password"] = backend.Db.hash("123456")
    }

    /** A paid order of goods [item] placed and paid (balance) through the Front endpoints; its id. */
    fun paidOrder(item: String = "2", coupon: String = ""): String {
        if (front("Order/userAddress")["data"].let { it == null || it.isJsonNull || it.asJsonArray.size() == 0 })
            front("Order/addAddress", "name", "顾客", "mobile", "13900000002", "province_id", "1", "city_id", "2", "district_id", "3", "address", "一路1号", "is_default", "1")
        val addr = front("Order/userAddress")["data"].asJsonArray[0].asJsonObject["id"].asString
        val o = front("Order/createOrder", "item_id", item, "number", "1", "type", "1", "receiver_id", addr, "coupon_id", coupon)
        val id = o["data"].asJsonObject.let { (it["order_id"] ?: it["id"]).asString }
        front("Pay/payment", "type", "2", "pay_type", "3", "order_id", id, "payment_pwd", "123456")
        return id
    }
}

/** Texts of the visible text views on top, lists' rows included. */
fun Host.texts(): List<String> {
    val out = ArrayList<String>()
    fun walk(v: View?) {
        if (v == null || v.visibility != View.VISIBLE) return
        if (v is TextView && v.text.isNotEmpty()) out.add(v.text.toString())
        if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
    }
    walk(window())
    return out
}

fun Host.sees(text: String) = texts().any { it.contains(text) }

/** Taps the first visible view showing exactly [label] (a row's button found by what it says). */
fun Host.tapText(label: String): Host {
    fun walk(v: View?): View? {
        if (v == null || v.visibility != View.VISIBLE) return null
        if (v is TextView && v.text.toString() == label) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))?.let { return it }
        return null
    }
    (walk(window()) ?: throw IllegalArgumentException("nothing shows \"$label\" on ${top()}")).performClick()
    settle()
    return this
}

fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

/** On the order confirmation screen: submit, then pay from the store balance with the payment password. */
fun Host.submitAndPayWithBalance(): Host = tap("ll_submit_order").tap("ll_balance").tap("ll_submit").type("edit_hollow", "123456")
