/*
 * Tests the shopping cart. Goods are added from a product page through the quantity popup, then
 * counts and checked state are changed on the cart tab. Rows are deleted, and a prepared cart is
 * checked out with a coupon. Every step is verified on user 2's carts, orders and order_items
 * rows, and cart() finds a row by item id.
 */
package com.dorromex.yali.user

import android.view.View
import com.dorromex.yali.AppTest
import com.dorromex.yali.R
import com.dorromex.yali.host.Host
import com.dorromex.yali.ui.user.UserMainActivity
import com.dorromex.yali.ui.user.productdetail.submitCarOrder.SubmitCarOrderActivity
import com.dorromex.yali.ui.user.productdetail.submitorder.payorder.UserPayOrderActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class CartTest : AppTest() {
    /**
     * Null when the user has no cart row for the item, which the delete and zero-count tests
     * assert.
     */
    private fun cart(item: String) = backend.Db.where("carts", "user_id", "2").firstOrNull { it["item_id"] == item }

    /**
     * tv_add_car is tapped twice: first to open the popup, then to confirm the typed count.
     */
    private fun addToCart(name: String, num: String): Host = openProduct(name).tap("tv_add_car").type("et_num", num).tap("tv_add_car")

    private fun checkRow(host: Host) {
        // Clicks the check box of the first cart row; settle lets the change reach the backend.
        host.view("item_list", 0).findViewById<View>(R.id.iv_check)!!.performClick()
        host.settle()
    }

    @Test
    fun manageTheCart() {
        login("user")
        val host = addToCart("底料", "2")
        assertEquals("2", cart("2")!!["quantity"])
        host.tap("ll_index").on<UserMainActivity>()
        host.tap("tab3").tap("item_add", 0)
        // Plus on the first row takes the quantity from 2 to 3; minus brings it back to 2.
        assertEquals("3", cart("2")!!["quantity"])
        host.tap("item_sub", 0)
        assertEquals("2", cart("2")!!["quantity"])
        checkRow(host)
        // One click unchecks the row (status 0), so submitting with nothing checked is refused;
        // the second click below re-checks it before deleting.
        assertEquals("0", cart("2")!!["status"])
        host.tap("tv_submit")
        assertEquals("请选择要结算的商品", ShadowToast.getTextOfLatestToast())
        checkRow(host)
        host.tap("tv_right").tap("tv_del").tap("tv_confirm")
        assertNull(cart("2"))
    }

    @Test
    fun theAddPopupRefusesZero() {
        login("user")
        val host = addToCart("底料", "0")
        assertEquals("数量不能为0", ShadowToast.getTextOfLatestToast())
        assertNull(cart("2"))
        // a cleared count is no count: minus says so
        host.type("et_num", "").tap("iv_sub")
        assertEquals("不能再减少了", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun checkOutTheCart() {
        login("user")
        backend.Db.insert("addresses", backend.Db.map("user_id", "2", "name", "小禾", "mobile", "13900000002", "province_id", "1",
            "city_id", "11", "district_id", "111", "area", "江苏省宿迁市宿城区", "address", "幸福路2号", "is_default", "1"))
        // Both items are stored already checked (status 1), so submitting goes straight to the
        // confirmation.
        for (item in listOf("1", "2")) backend.Db.insert("carts", backend.Db.map("user_id", "2", "store_id", "1", "item_id", item,
            "quantity", "1", "status", "1", "create_time", "2020-06-01 10:00:00"))
        ProductTest.held(ProductTest.coupon("十元券", "10"))
        val host = Host.launch().tap("tab3").tap("tv_submit")
        host.on<SubmitCarOrderActivity>()
        // Pairs each visible text with the next, so a label and its value sit in one pair, such as
        // "优惠" to "-¥ 10.00".
        val rows = host.texts().zipWithNext()
        assertTrue(rows.toString(), rows.containsAll(listOf("平台优惠券" to "请选择", "优惠" to "-¥ 10.00")))
        // A memo typed and then cleared must be stored as empty, not as the earlier text.
        host.type("memo", "放门口").type("memo", "").tap("tv_submit_order").on<UserPayOrderActivity>()
        val orders = backend.Db.where("orders", "user_id", "2")
        // Exactly one order is expected, with an empty memo, and its items together cover both
        // cart items.
        assertEquals(listOf(""), orders.map { it["memo"] })
        assertEquals(setOf("1", "2"), orders.flatMap { backend.Db.where("order_items", "order_id", it["id"]) }.map { it["item_id"] }.toSet())
        // Checking out removes the ordered rows from the cart.
        assertTrue(backend.Db.where("carts", "user_id", "2").isEmpty())
    }
}
