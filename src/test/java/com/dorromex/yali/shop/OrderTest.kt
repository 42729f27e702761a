/*
 * Drives the merchant order screens against orders that Buyer helpers create, pay, ship and refund
 * through the customer API. orders() logs in as a shop and opens tab 1, a pager of status pages.
 * list and page reach into a page's fragment to count its orders and read the first row's status.
 * ship and confirm fill in the shipping and seller-message dialogs. Tests assert on toasts, on the
 * stored order and refund rows, and on messages addressed to user 2.
 */
package com.dorromex.yali.shop

import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import backend.Db
import com.dorromex.yali.AppTest
import com.dorromex.yali.R
import com.dorromex.yali.host.Host
import com.dorromex.yali.user.ProductTest
import com.dorromex.yali.user.texts
import com.dorromex.yali.ui.shop.main.todayorder.TodayOrderActivity
import com.dorromex.yali.ui.shop.order.detail.DetailActivity
import com.dorromex.yali.ui.shop.order.logistics.LogisticsActivity
import com.dorromex.yali.ui.shop.order.refundorderfragment.detail.RefundOrderDetailActivity
import com.dorromex.yali.ui.shop.order.searchresult.SearchResultActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class OrderTest : AppTest() {
    private fun orders(): Host {
        login("shop")
        return Host.launch().tap("tab1")
    }

    /** The list of the orders tab's page n (0 all ... 8 售后服务, the after-sales tab). */
    private fun Host.list(n: Int): RecyclerView {
        // Reads the recycler from the fragment the adapter returns for page n. That fragment's
        // view must already exist, because view!! throws otherwise.
        val pager = view("viewPager", -1) as ViewPager
        return (pager.adapter as FragmentStatePagerAdapter).getItem(n).view!!.findViewById(R.id.recycler_view)
    }

    /** How many orders page n lists, and the status its first row shows. */
    private fun Host.page(n: Int): Pair<Int, String?> {
        val list = list(n)
        // A page that hides its list counts as empty and reports no status. Otherwise the count
        // comes from the adapter and the status from the first laid-out row.
        return if (list.visibility != View.VISIBLE) 0 to null else list.adapter!!.itemCount to list.getChildAt(0).text(R.id.tv_status)
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun Host.ship(sn: String, pickCourier: Boolean = true): Host {
        tap("tv_btn3")
        // Passing pickCourier as false skips the courier list so the missing-courier check can be
        // reached. When a courier is picked, it is row 0.
        if (pickCourier) tap("ll_expressList").tap("recyclerView", 0)
        return type("et_sn", sn).tap("tv_confirm")
    }

    private fun Host.confirm(msg: String? = null): Host {
        // A null message leaves et_seller_msg as it is, so the caller sees the dialog's own check
        // on the field.
        if (msg != null) type("et_seller_msg", msg)
        return tap("tv_confirm")
    }

    @Test
    fun todaysOrders() {
        Buyer.order(paid = false)
        val id = Buyer.order(paid = true)
        login("shop")
        val host = Host.launch().tap("ll_today_order")
        host.on<TodayOrderActivity>()
        assertEquals(2, (host.view("recycler_view", -1) as RecyclerView).adapter!!.itemCount)
        // Shipping here moves the paid order to "201", the same status shipAnOrder checks after
        // shipping.
        host.ship("SF3001")
        assertEquals("201", Buyer.storedOrder(id)["o_status"])
    }

    @Test
    fun browseOrdersByStatus() {
        Buyer.order(paid = false)
        Buyer.order(paid = true)
        val host = orders()
        // Page 0 counts both orders and shows the paid one first. Page 1 holds the unpaid order,
        // page 3 the paid one, and page 4 nothing.
        assertEquals(2 to "待发货", host.page(0))
        assertEquals(1 to "待买家付款", host.page(1))
        assertEquals(1 to "待发货", host.page(3))
        assertEquals(0 to null, host.page(4))
    }

    @Test
    fun shipAnOrder() {
        val id = Buyer.order(paid = true)
        val host = orders().ship("SF2001")
        assertEquals("发货成功", ShadowToast.getTextOfLatestToast())
        val o = Buyer.storedOrder(id)
        // Courier row 0 is stored by name together with the typed number.
        assertEquals(listOf("201", "顺丰速运", "SF2001"), listOf(o["o_status"], o["delivery_name"], o["delivery_sn"]))
        assertEquals(1 to "待买家收货", host.page(0))
        // Shipping also sends user 2 a shipped message.
        assertTrue(Db.where("messages", "to_id", "2").any { it["title"] == "订单已发货" })
    }

    @Test
    fun shippingNeedsACourierAndANumber() {
        val id = Buyer.order(paid = true)
        val host = orders().ship("SF2001", pickCourier = false)
        assertEquals("请选择您要发货的快递名称", ShadowToast.getTextOfLatestToast())
        // The second attempt picks a courier but leaves the number empty. Neither attempt moves
        // the order off "200".
        host.ship("")
        assertEquals("请输入快递单号", ShadowToast.getTextOfLatestToast())
        assertEquals("200", Buyer.storedOrder(id)["o_status"])
    }

    @Test
    fun remindABuyerToPay() {
        Buyer.order(paid = false)
        orders().tap("tv_btn3").confirm()
        assertEquals("已提醒买家付款", ShadowToast.getTextOfLatestToast())
        assertTrue(Db.where("messages", "to_id", "2").any { it["title"] == "付款提醒" })
    }

    @Test
    fun remindABuyerToReview() {
        val id = Buyer.order(paid = true)
        Buyer.ship(id)
        // Once the buyer confirms receipt, the row's third button becomes the review reminder.
        Buyer.post("Front/Order/receipt", "token" to Buyer.token(), "order_id" to id)
        orders().tap("tv_btn3").confirm()
        assertEquals("已提醒买家评价", ShadowToast.getTextOfLatestToast())
        assertTrue(Db.where("messages", "to_id", "2").any { it["title"] == "评价提醒" })
    }

    @Test
    fun deleteACancelledOrder() {
        val id = Buyer.order(paid = false)
        // After the buyer cancels, the third button deletes the order for the store only.
        // del_store is set and page 0 empties.
        Buyer.post("Front/Order/cancelOrder", "token" to Buyer.token(), "order_id" to id)
        val host = orders().tap("tv_btn3").confirm()
        assertEquals("1", Buyer.storedOrder(id)["del_store"])
        assertEquals(0 to null, host.page(0))
    }

    @Test
    fun orderDetailsAndItsButtons() {
        val id = Buyer.order(paid = false)
        val host = orders()
        // Clicks the row view directly and lets the host settle before the detail activity is
        // checked.
        host.list(0).getChildAt(0).performClick()
        host.settle()
        val detail = host.on<DetailActivity>()
        assertEquals("待买家付款", detail.findViewById<TextView>(R.id.tv_o_status).text.toString())
        assertTrue(detail.findViewById<TextView>(R.id.tv_order_sn).text.contains(Buyer.storedOrder(id)["order_sn"].toString()))
        host.tap("tv_btn_3").confirm()
        assertEquals("已提醒买家付款", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun orderDetailsShowOnlyTheDiscountsGiven() {
        Buyer.order(paid = false)
        Buyer.order(paid = true, coupon = ProductTest.held(ProductTest.coupon("十元券", "10")))
        val host = orders()
        val shown = (0..1).map { row ->
            host.list(0).getChildAt(row).performClick()
            host.settle()
            host.on<DetailActivity>()
            // zipWithNext pairs each visible text with the one after it, so a label and its value
            // form a pair.
            host.texts().zipWithNext().also { host.back() }
        }
        // One of the two orders must show the 10.00 coupon line, and another must show no coupon
        // or member discount lines. The collected pairs serve as the failure message.
        assertTrue(shown.toString(), shown.any { ("优惠券" to "-¥10.00") in it })
        assertTrue(shown.toString(), shown.any { rows -> rows.none { it.first == "优惠券" || it.first.startsWith("会员优惠") } })
    }

    @Test
    fun trackAShipment() {
        Buyer.ship(Buyer.order(paid = true))
        val host = orders().tap("tv_btn3")
        host.on<LogisticsActivity>()
        assertTrue(host.view("tv_station", 0).let { (it as TextView).text.contains("SF1001") })
    }

    @Test
    fun searchOrders() {
        Buyer.order(paid = false)
        val sn = Buyer.storedOrder(Buyer.order(paid = true))["order_sn"].toString()
        val host = orders().tap("ll_search")
        host.on<SearchResultActivity>()
        // Searching by the paid order's number narrows the list to that one order.
        host.type("et_search", sn).tap("tv_search")
        val list = host.view("recycler_view", -1) as RecyclerView
        assertEquals(1, list.adapter!!.itemCount)
        assertTrue(list.getChildAt(0).text(R.id.tv_order_code).contains(sn))
    }

    @Test
    fun agreeToARefund() {
        val id = Buyer.order(paid = true)
        Buyer.refund(id, "1")
        val host = orders().tap("tabLayout", 8)
        host.tap("tv_midBtn").confirm()
        // Confirming with no seller message shows the field's hint as the toast. The next confirm
        // types the message.
        assertEquals(host.view("et_seller_msg", -1).let { (it as TextView).hint.toString() }, ShadowToast.getTextOfLatestToast())
        host.confirm("同意")
        val f = Db.find("refunds", "order_id", id)
        // Agreeing stores refund status "305" along with the message, moves the order to "102" and
        // leaves user 2's member balance at 100.00.
        assertEquals(listOf("305", "同意"), listOf(f["refund_status"], f["seller_msg"]))
        assertEquals("102", Buyer.storedOrder(id)["o_status"])
        assertEquals("100.00", Db.find("members", "user_id", "2")["balance"])
    }

    @Test
    fun takeTheGoodsBackThenRefund() {
        val id = Buyer.order(paid = true)
        Buyer.ship(id)
        Buyer.refund(id, "2")
        val host = orders().tap("tabLayout", 8).tap("tv_midBtn").confirm("请寄回")
        val rid = Db.find("refunds", "order_id", id)["id"].toString()
        // A type "2" refund on a shipped order goes to "101" once the merchant agrees. The buyer
        // then posts a return tracking number.
        assertEquals("101", Db.find("refunds", "id", rid)["refund_status"])
        Buyer.post("Front/OrderRefund/expressNum", "token" to Buyer.token(), "rid" to rid, "express_name" to "顺丰速运", "invoice_no" to "SF9")
        host.list(8).getChildAt(0).performClick()
        host.settle()
        // The refund detail is opened and left again before tv_midBtn opens the return's
        // logistics, which list only the buyer's SF9 entry.
        host.back().tap("tv_midBtn").on<LogisticsActivity>()
        assertTrue((host.view("tv_station", 0) as TextView).text.contains("SF9"))
        assertEquals(1, host.find("tv_station").size)
        host.back().tap("tv_rightBtn").confirm("已收到")
        // Confirming receipt of the return completes the refund at "305".
        assertEquals("305", Db.find("refunds", "id", rid)["refund_status"])
    }

    @Test
    fun refuseARefund() {
        val id = Buyer.order(paid = true)
        Buyer.refund(id, "1")
        orders().tap("tabLayout", 8).tap("tv_rightBtn").confirm("请继续发货")
        // Refusing stores "400" and leaves the order at "200".
        assertEquals("400", Db.find("refunds", "order_id", id)["refund_status"])
        assertEquals("200", Buyer.storedOrder(id)["o_status"])
    }

    @Test
    fun aRefundsDetails() {
        val id = Buyer.order(paid = true)
        Buyer.refund(id, "1")
        val host = orders()
        host.list(8).getChildAt(0).performClick()
        host.settle()
        val detail = host.on<RefundOrderDetailActivity>()
        // The refund detail shows the stored refund_sn and the reason given with the refund.
        assertEquals(Db.find("refunds", "order_id", id)["refund_sn"], detail.findViewById<TextView>(R.id.tv_refund_sn).text.toString())
        assertEquals("不想要了", detail.findViewById<TextView>(R.id.tv_refund_reason).text.toString())
    }
}
