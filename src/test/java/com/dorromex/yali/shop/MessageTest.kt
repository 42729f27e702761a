/*
 * Checks the merchant message center: the system and order message lists, marking a message read
 * by opening it, and the screen each message leads to. Order messages come from Buyer helpers,
 * which place, pay and refund orders through the customer API. titles() reads the adapter count
 * and the first row's title, so each test expects the newest message at row 0.
 */
package com.dorromex.yali.shop

import android.support.v7.widget.RecyclerView
import android.widget.TextView
import backend.Db
import com.dorromex.yali.AppTest
import com.dorromex.yali.R
import com.dorromex.yali.host.Host
import com.dorromex.yali.ui.other.web.WebActivity
import com.dorromex.yali.ui.shop.message.orderMess.OrderMessActivity
import com.dorromex.yali.ui.shop.message.sysmes.SysMesActivity
import com.dorromex.yali.ui.shop.order.detail.DetailActivity
import com.dorromex.yali.ui.shop.order.refundorderfragment.detail.RefundOrderDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Test

class MessageTest : AppTest() {
    /** How many messages are listed, and the newest one's title. */
    private fun Host.titles(id: Int): Pair<Int, String> {
        val list = view("recycler_view", -1) as RecyclerView
        // The title sits in a different view id on each of the two screens, which is why the id is
        // a parameter.
        return list.adapter!!.itemCount to list.getChildAt(0).findViewById<TextView>(id).text.toString()
    }

    private fun messages(): Host {
        login("shop")
        return Host.launch().tap("tab3")
    }

    @Test
    fun readSystemMessages() {
        val host = messages().tap("ll_sys")
        host.on<SysMesActivity>()
        assertEquals(1 to "入驻须知", host.titles(R.id.tv_title1))
        host.tap("recycler_view", 0)
        // Opening a message sets its is_read to "1" and shows its detail in WebActivity under the
        // system message title.
        assertEquals("1", Db.find("messages", "id", "1")!!["is_read"])
        assertEquals("系统消息详情", host.on<WebActivity>().intent.getStringExtra("title"))
    }

    @Test
    fun readOrderMessages() {
        val id = Buyer.order(paid = true)
        val host = messages().tap("ll_order")
        host.on<OrderMessActivity>()
        assertEquals(1 to "新订单", host.titles(R.id.tv_title))
        host.tap("recycler_view", 0)
        // The order message opens the detail of the order it refers to, passed as order_id.
        assertEquals(id, host.on<DetailActivity>().intent.getStringExtra("order_id"))
        assertEquals("1", Db.find("messages", "title", "新订单")["is_read"])
    }

    @Test
    fun aRefundMessageOpensTheRefund() {
        Buyer.refund(Buyer.order(paid = true), "1")
        val host = messages().tap("ll_order")
        // A paid order plus its refund give two messages, with the refund request on top. Tapping
        // that message opens the refund detail.
        assertEquals(2 to "售后申请", host.titles(R.id.tv_title))
        host.tap("recycler_view", 0).on<RefundOrderDetailActivity>()
    }
}
