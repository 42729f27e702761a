/*
 * Drives the customer's order screens end to end. Each test logs in and creates its own order,
 * then taps through the tab4 page's lists, dialogs and detail pages with one Host. Merchant steps
 * such as shipping or answering a refund go straight through Calls.shop, and some customer steps
 * go through Calls.front, so the screens only have to show their effect. Results are read back
 * from backend.Db rows, from the latest toast and from the texts the Host sees.
 */
package com.dorromex.yali.user

import backend.Db
import com.dorromex.yali.AppTest
import com.dorromex.yali.host.Host
import com.dorromex.yali.ui.shop.order.logistics.LogisticsActivity
import com.dorromex.yali.ui.user.mine.evaluate.EvaluateActivity
import com.dorromex.yali.ui.user.mine.order.orderfragment.addComment.UserAddCommentActivity
import com.dorromex.yali.ui.user.mine.order.orderfragment.addOrderReturn.UserAddOrderReturnActivity
import com.dorromex.yali.ui.user.mine.order.orderfragment.detail.CheckActivity
import com.dorromex.yali.ui.user.mine.order.orderfragment.detail.UserOrderDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class OrderTest : AppTest() {
    /**
     * Reads the order row by id. The !! fails the test at once if no row has that id, so reading
     * del_user after a deletion also proves the row was kept.
     */
    private fun order(id: String) = Db.find("orders", "id", id)!!

    private fun mine(): Host = Host.launch().tap("tab4")

    private fun paidOrderAsCustomer(): String {
        login("user")
        Calls.member()
        return Calls.paidOrder()
    }

    /**
     * Ships with a fixed courier name and tracking number. The order then appears under
     * ll_daishou, where the tests expect 查看物流 and 确认收货.
     */
    private fun ship(id: String) = Calls.shop("Order/addShip", "order_id", id, "delivery_name", "顺丰速运", "delivery_sn", "SF100")

    @Test
    fun orderMovesThroughItsStatesAsCustomerAndMerchantAct() {
        val id = paidOrderAsCustomer()
        val h = mine().tap("ll_daifa")
        h.tapText("提醒发货")
        assertTrue(Db.table("messages").any { it["title"] == "提醒发货" })
        ship(id)
        h.back().tap("ll_daishou").tapText("查看物流").on<LogisticsActivity>()
        h.back().tapText("确认收货").tap("tv_confirm")
        assertEquals("202", order(id)["o_status"])
    }

    @Test
    fun anUnpaidOrderIsCancelledAndThenDeleted() {
        // Called for its login and member setup only; its own paid order is not used. The order
        // created below takes the first addresses row as receiver and is never paid, so it is the
        // one listed under ll_daifu.
        paidOrderAsCustomer()
        val unpaid = Calls.front("Order/createOrder", "item_id", "2", "number", "1", "type", "1",
                "receiver_id", Db.table("addresses")[0]["id"].toString())["data"].asJsonObject["order_id"].asString
        val h = mine().tap("ll_daifu").tapText("取消订单").tap("tv_confirm")
        assertEquals("101", order(unpaid)["o_status"])
        // Deleting only flags the row: del_user becomes "1" while order() still finds it.
        h.back().tap("ll_my_order").tapText("删除订单").tap("tv_confirm")
        assertEquals("1", order(unpaid)["del_user"])
    }

    @Test
    fun aPaidOrderOffersARefundNotACancel() {
        paidOrderAsCustomer()
        val h = mine().tap("ll_daifa").tap("recycler_view", 0)
        h.on<UserOrderDetailActivity>()
        assertTrue(h.sees("申请退款"))
        assertFalse(h.sees("取消订单"))
    }

    @Test
    fun searchFindsMyOrderByItemName() {
        paidOrderAsCustomer()
        // 底料 is only part of the name 秘制火锅底料, so the search matches part of a name. The second
        // search, with text no item has, must drop that row.
        val h = mine().tap("ll_my_order").tap("ll_search").type("et_search", "底料").tap("tv_search")
        assertTrue(h.sees("秘制火锅底料"))
        h.type("et_search", "没有的").tap("tv_search")
        assertFalse(h.sees("秘制火锅底料"))
    }

    @Test
    fun aSupervisedServiceOrderSetsItsDateThenChecksItsCode() {
        login("user")
        Calls.member()
        // With "4" the detail page offers tv_set_check_time and tv_check. With "1", as in the test
        // further down, it offers neither.
        val id = Calls.paidOrder("4")
        val h = mine().tap("ll_daiyong").tap("recycler_view", 0)
        h.on<UserOrderDetailActivity>()
        h.tap("tv_check").on<CheckActivity>()
        assertTrue(h.texts().toString(), h.sees(order(id)["order_sn"].toString()))
        h.tap("tv_submit")
        assertEquals("请先设置消费日期", toast())
        h.back().tap("tv_set_check_time").tap("tv_submit").tap("tv_submit")
        assertTrue(order(id)["consume_time"].toString().isNotEmpty())
        h.tap("tv_check").type("et_code", "1234").tap("tv_submit")
        assertEquals("预约成功", toast())
        assertEquals("1234", order(id)["consume_num"])
    }

    @Test
    fun anOrderPaidWithACouponReadsItsGoodsTotalCouponAndPayment() {
        login("user")
        Calls.member()
        Calls.paidOrder("1", ProductTest.held(ProductTest.coupon("十元券", "10")))
        val h = mine().tap("ll_daiyong").tap("recycler_view", 0)
        h.on<UserOrderDetailActivity>()
        // zipWithNext pairs each text with the one after it, so a label and its value form a pair.
        // For example, [商品总价, ¥128.00, 优惠券, -¥10.00] gives (商品总价, ¥128.00), (¥128.00, 优惠券) and
        // (优惠券, -¥10.00). The payment checked is 128.00 − 10.00 = 118.00.
        val rows = h.texts().zipWithNext()
        assertTrue(rows.toString(), rows.containsAll(listOf("商品总价" to "¥128.00", "优惠券" to "-¥10.00", "实付款" to "¥118.00")))
    }

    @Test
    fun anUnsupervisedServiceOrderOffersNeitherDateNorCheck() {
        login("user")
        Calls.member()
        Calls.paidOrder("1")
        val h = mine().tap("ll_daiyong").tap("recycler_view", 0)
        h.on<UserOrderDetailActivity>()
        assertTrue(h.find("tv_set_check_time").isEmpty() && h.find("tv_check").isEmpty())
    }

    @Test
    fun aRefundRequestReachesTheMerchantAndItsAnswerComesBack() {
        val id = paidOrderAsCustomer()
        val h = mine().tap("ll_daifa").tapText("申请退款")
        h.on<UserAddOrderReturnActivity>()
        h.type("et_content", "不想要了，请退款，谢谢商家").tap("tv_submit")
        val refund = Db.where("refunds", "order_id", id).single()
        // Counts refund_sn occurrences in the data text. split yields one more piece than there
        // are matches: "a refund_sn b" gives 2 pieces, so 1 refund.
        assertEquals(1, Calls.shop("Order/refundList")["data"].toString().split("refund_sn").size - 1)
        Calls.shop("Order/refund", "refund_id", refund["id"].toString(), "refund_status", "400", "seller_msg", "已发货不退")
        h.back().tap("ll_shouhou").tap("recycler_view", 0)
        assertTrue(h.texts().toString(), h.sees("已发货不退"))
    }

    @Test
    fun aRefundDescriptionUnderTenCharactersIsRefused() {
        val id = paidOrderAsCustomer()
        mine().tap("ll_daifa").tapText("申请退款").type("et_content", "不要了").tap("tv_submit")
        // 不要了 has 3 characters, under the 10 the toast asks for, so no refunds row may be written.
        assertEquals("描述在10-500个字写下交易体会，可以帮助其他进货小伙伴参考", toast())
        assertTrue(Db.where("refunds", "order_id", id).isEmpty())
    }

    @Test
    fun afterSalesRequestIsCancelledFromItsList() {
        val id = paidOrderAsCustomer()
        val item = Db.where("order_items", "order_id", id).single()["id"].toString()
        // Files the request through the API rather than the form. single() needs the order to have
        // exactly one order_items row.
        Calls.front("OrderRefund/addOrderReturn", "order_id", id, "refund_type", "1", "reason", "不想要了，请退款谢谢", "order_item_id", item)
        val h = mine().tap("ll_shouhou").tapText("取消申请").tap("tv_confirm")
        assertEquals("-2", Db.where("refunds", "order_id", id).single()["refund_status"])
        ship(id)
        h.back().tap("ll_daishou")
        assertTrue(h.sees("查看物流") && h.sees("确认收货"))
    }

    @Test
    fun reviewOfAReceivedItemIsListedWithTheProduct() {
        val id = paidOrderAsCustomer()
        ship(id)
        Calls.front("Order/receipt", "order_id", id)
        val h = mine().tap("ll_daiping").tapText("立即评价")
        h.on<EvaluateActivity>()
        h.tap("tv_btn", 0).on<UserAddCommentActivity>()
        h.type("et_content", "底料很香，下次还会再买").tap("btn_evaluate")
        // Looks the comment up by item_id "2", the item the paid order is expected to hold. The
        // product's public comment list must return it as well.
        assertEquals("底料很香，下次还会再买", Db.where("comments", "item_id", "2").single()["content"])
        assertTrue(Calls.front("Index/itemCommentList", "item_id", "2").toString().contains("底料很香"))
    }

    @Test
    fun anEmptyReviewIsRefused() {
        val id = paidOrderAsCustomer()
        ship(id)
        Calls.front("Order/receipt", "order_id", id)
        mine().tap("ll_daiping").tapText("立即评价").tap("tv_btn", 0).tap("btn_evaluate")
        assertEquals("描述在10-500个字写下交易体会，可以帮助其他进货小伙伴参考", toast())
        assertTrue(Db.table("comments").isEmpty())
    }
}
