/*
 * Sets up a paid customer order, logs in as the merchant, and opens the store bill from the main
 * screen. It then reads row texts from the bill's pager pages: page 0 lists the 100 top-up and
 * page 2 lists the order payment.
 */
package com.dorromex.yali.shop

import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.dorromex.yali.AppTest
import com.dorromex.yali.R
import com.dorromex.yali.host.Host
import com.dorromex.yali.ui.shop.main.storebill.StoreBillActivity
import org.junit.Assert.assertEquals
import org.junit.Test

class BillTest : AppTest() {
    /**
     * Gets a page's fragment through the adapter's getItem and reads one TextView from each
     * attached row of its recycler_view. Rows that are not attached are not read.
     */
    private fun Host.texts(page: Int, id: Int): List<String> {
        val pager = view("viewPager", -1) as ViewPager
        val list = (pager.adapter as FragmentStatePagerAdapter).getItem(page).view!!.findViewById<RecyclerView>(R.id.recycler_view)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(id).text.toString() }
    }

    @Test
    fun storeBillListsRechargesAndSpending() {
        // The paid order is placed first, so the bill has both the top-up and the spend.
        // total_amount is read from the stored order, so the expected minus line does not
        // hard-code a price.
        val paid = Buyer.storedOrder(Buyer.order(paid = true))["total_amount"]
        login("shop")
        val host = Host.launch().tap("ll_dpzd")
        host.on<StoreBillActivity>()
        assertEquals(listOf("+100.00"), host.texts(0, R.id.tv_amount))
        assertEquals(listOf("-$paid"), host.texts(2, R.id.tv_price))
        assertEquals(listOf("订单支付"), host.texts(2, R.id.tv_name))
    }
}
