/*
 * Exercises customer checkout. It covers buying goods and services from a product page, which
 * coupons checkout offers, adding a contact person for a service, and paying by balance, Alipay or
 * WeChat. Most tests seed user 2 with an address, a payment password and a store membership, open
 * a product, and submit. They then check the orders, order_items and members rows. toPayScreen is
 * the shared path to the pay screen; its defaults give a 200.00 balance and the password 123456,
 * which the balance tests type.
 */
package com.dorromex.yali.user

import com.dorromex.yali.AppTest
import com.dorromex.yali.host.Host
import com.dorromex.yali.ui.user.mine.paypwd.UserPayPwdActivity
import com.dorromex.yali.ui.user.productdetail.couponList.CouponListActivity
import com.dorromex.yali.ui.user.productdetail.submitorder.UserSubmitOrderActivity
import com.dorromex.yali.ui.user.productdetail.submitorder.payorder.UserPayOrderActivity
import com.dorromex.yali.ui.user.productdetail.submitorder.payorder.result.UserPayResultActivity
import com.dorromex.yali.ui.user.productdetail.touristlist.TouristListActivity
import com.dorromex.yali.ui.user.productdetail.touristlist.addtourist.AddTouristActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.robolectric.shadows.ShadowToast

class BuyTest : AppTest() {
    private fun toast() = ShadowToast.getTextOfLatestToast()?.toString()

    private fun address() = backend.Db.insert("addresses", backend.Db.map("user_id", "2", "name", "小禾", "mobile", "13900000002",
        "province_id", "1", "city_id", "11", "district_id", "111", "area", "江苏省宿迁市宿城区", "address", "幸福路2号", "is_default", "1"))

    private fun order() = backend.Db.where("orders", "user_id", "2").single()

    /** Buys the sauce (a goods item shipped to an address) and stops on the pay screen. */
    private fun toPayScreen(balance: String = "200.00", payPassword: String = "123456"): Host {
        login("user")
        address()
        // An empty payPassword stores an empty string instead of a hash; the no-password test
        // relies on this.
        backend.Db.find("users", "id", "2")!!["pay_password"] = if (payPassword.isEmpty()) "" else backend.Db.hash(payPassword)
        backend.Db.insert("members", backend.Db.map("store_id", "1", "user_id", "2", "member_no", "M1-2", "realname", "小禾",
            "mobile", "13900000002", "balance", balance, "score", "0", "vip_level_id", ""))
        val host = openProduct("底料").tap("tv_buy")
        host.on<UserSubmitOrderActivity>()
        host.tap("ll_submit_order").on<UserPayOrderActivity>()
        return host
    }

    @Test
    fun buyAProductNowWithTheDefaultAddress() {
        toPayScreen()
        assertEquals("2", backend.Db.where("order_items", "order_id", order()["id"]).single()["item_id"])
        assertEquals("0", order()["o_status"])
    }

    @Test
    fun aCouponForAnotherWeekdayIsNotOfferedAtCheckout() {
        login("user")
        address()
        // ISO weekday, 1 for Monday through 7 for Sunday.
        val today = java.time.LocalDate.now().dayOfWeek.value
        // today % 7 + 1 is tomorrow's weekday, wrapping Sunday (7) to 1, so the coupon is valid
        // only on another day and checkout must show no discount.
        val c = ProductTest.coupon("周三券", "5").apply { put("usetime_type", "2"); put("time_2", (today % 7 + 1).toString()) }
        ProductTest.held(c)
        // Reads the coupon discount line of whichever screen is on top.
        val sale = { host: Host -> host.top()!!.findViewById<android.widget.TextView>(com.dorromex.yali.R.id.tv_coupon_sale).text.toString() }
        val host = openProduct("底料").tap("tv_buy").apply { on<UserSubmitOrderActivity>() }
        assertEquals("-¥0.00", sale(host))
        // The coupon row is changed in place to today; going back and buying again reloads
        // checkout, which now applies the 5.00 coupon.
        c["time_2"] = today.toString()
        assertEquals("-¥5.00", sale(host.back().tap("tv_buy")))
    }

    @Test
    fun theCheckoutCouponListLoadsEachPageOnce() {
        login("user")
        address()
        // Eleven coupons; after loading more, the list must hold exactly 11, so a page fetched
        // twice would raise the count.
        repeat(11) { ProductTest.held(ProductTest.coupon("券$it", "5")) }
        val host = openProduct("底料").tap("tv_buy").tap("ll_coupon").apply { on<CouponListActivity>() }
        (host.view("refresh_layout", -1) as SmartRefreshLayout).autoLoadMore()
        host.settle()
        assertEquals(11, host.on<CouponListActivity>().dataList.size)
    }

    @Test
    fun buyingAGoodsItemNeedsAnAddress() {
        login("user")
        // No address is inserted here, so submitting the goods order is refused.
        val host = openProduct("底料").tap("tv_buy").tap("ll_submit_order")
        assertEquals("请选择收货地址信息", toast())
        host.on<UserSubmitOrderActivity>()
    }

    @Test
    fun buyAServiceForAContactPersonAddedOnTheWay() {
        login("user")
        val host = openProduct("双人火锅").tap("ll_submit_order").tap("ll_submit_order")
        // The order is refused while no contact person is chosen.
        assertEquals("最少选择一个联系人信息", toast())
        host.tap("ll_tourist").on<TouristListActivity>()
        host.tap("tv_add").on<AddTouristActivity>()
        host.tap("ll_submit")
        // The empty-name refusal toasts the name field's own hint, so the expected text is read
        // from the view.
        assertEquals((host.view("et_name", -1) as android.widget.EditText).hint.toString(), toast())
        host.type("et_name", "王小明").type("et_mobile", "13600000006").tap("ll_submit").on<TouristListActivity>()
        // Marks the new contact, the first row, and returns to the confirmation screen.
        host.tap("tv_default", 0).tap("ll_finish").on<UserSubmitOrderActivity>()
        host.tap("ll_submit_order").on<UserPayOrderActivity>()
        val tourist = backend.Db.find("tourists", "tourist_name", "王小明")!!
        // With one contact chosen, tourist_ids is that contact's id alone, as text.
        assertEquals(tourist["id"].toString(), order()["tourist_ids"])
    }

    @Test
    fun payByBalanceWithThePaymentPassword() {
        val host = toPayScreen().tap("ll_submit").type("edit_hollow", "123456")
        host.on<UserPayResultActivity>()
        val total = backend.Db.num(order()["total_amount"])
        // The balance drops by exactly the order total; for example, a 30.00 total leaves
        // money(170.0).
        assertEquals(backend.Db.money(200 - total), backend.Db.find("members", "user_id", "2")!!["balance"])
        assertEquals("3", order()["payment_type"])
    }

    @Test
    fun aWrongPaymentPasswordOrASmallBalanceLeavesTheOrderUnpaid() {
        var host = toPayScreen().tap("ll_submit").type("edit_hollow", "000000")
        assertEquals("支付密码错误", toast())
        host.on<UserPayOrderActivity>()
        // The balance is lowered in the table so the same pay screen can be retried with the right
        // password.
        backend.Db.find("members", "user_id", "2")!!["balance"] = "1.00"
        host.tap("ll_submit").type("edit_hollow", "123456")
        assertEquals("余额不足", toast())
        // Both refusals leave the order at status 0.
        assertEquals("0", order()["o_status"])
    }

    @Test
    fun balanceWithoutAPaymentPasswordOpensItsSetting() {
        // With no stored hash, paying by balance opens the payment-password screen instead.
        toPayScreen(payPassword = "").tap("ll_submit").on<UserPayPwdActivity>()
        assertEquals("未设置支付密码，请先设置支付密码！", toast())
    }

    @Test
    fun alipayAndWeChatAnswerUnpaid() {
        val host = toPayScreen().tap("ll_alipay").tap("ll_submit")
        // Waits briefly, then settles, before reading the toast of the Alipay attempt.
        Thread.sleep(300)
        host.settle()
        assertEquals("支付取消", toast())
        // The WeChat attempt is finished through wx with an empty argument, and the toast shows it
        // as cancelled.
        host.tap("ll_weixin").tap("ll_submit").wx("")
        assertEquals("取消支付", toast())
        host.on<UserPayOrderActivity>()
        assertEquals("0", order()["o_status"])
    }
}
