/*
 * Drives the merchant's four coupon create forms (ll_dan, ll_fen, ll_zheng, ll_dui), their
 * validation toasts, and the list's issue, stop and delete actions. It then checks what was stored
 * in the coupons table. The four forms store coupon_type 1 to 4, as asserted below. A new coupon
 * has status 0. Confirming on the first page sets 1, confirming on the second sets 2, and
 * confirming on the third deletes the row.
 */
package com.dorromex.yali.shop

import android.widget.TextView
import com.dorromex.yali.host.Host
import com.dorromex.yali.ui.shop.MainActivity
import com.dorromex.yali.ui.shop.main.market.coupon.CouponActivity
import com.dorromex.yali.ui.shop.main.market.coupon.create.manjian.CouponCreateDanActivity
import com.dorromex.yali.ui.shop.main.market.coupon.detail.CouponDetailActivity
import com.dorromex.yali.ui.shop.main.market.coupon.detail.userdetail.CouponUserDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class CouponTest : ShopSteps() {
    /**
     * Login comes before launch so the launcher opens the merchant side; the helper then taps
     * through marketing to coupons.
     */
    private fun coupons(): Host {
        login("shop")
        val host = Host.launch()
        host.on<MainActivity>()
        host.tap("ll_mark_manage").tap("ll_coupon").on<CouponActivity>()
        return host
    }

    private fun coupon(name: String) = backend.Db.find("coupons", "name", name)

    /** The common fields of the create screens: name, counts, a validity to next year, a remark. */
    private fun Host.common(name: String): Host =
        type("et_name", name).type("et_use_num", "1").type("et_num", "100").type("et_remark", "每单限用一张").nextYear("ll_end_date")

    /**
     * Fills the ll_dan form with amount 10 and norm 100 but does not submit, so callers can set
     * the item and use time first.
     */
    private fun Host.fullReduction(name: String): Host {
        tap("ll_add").tap("ll_dan").on<CouponCreateDanActivity>()
        return common(name).type("et_amount", "10").type("et_norm", "100")
    }

    @Test
    fun createFullReductionCoupon() {
        val host = coupons().fullReduction("满百减十")
        // the form starts at the values it sends: goods, anybody
        assertEquals(listOf("指定商品", "不限"), listOf("tv_userType", "tv_memberType").map { (host.view(it, -1) as TextView).text.toString() })
        // Picks row 3 as the goods and confirms with tv_send; the form then shows that item's
        // title.
        host.tap("ll_item").tap("recycler_view", 3).tap("tv_send")
        assertEquals("招牌双人火锅", (host.view("tv_item", -1) as TextView).text.toString())
        // Use-time option 1 takes a number from et_num_time, and 5 is stored as time_2.
        host.option("ll_usetimeType", 1).type("et_num_time", "5").tap("ll_submit").on<CouponActivity>()
        val c = coupon("满百减十")!!
        // use_type 1 follows the default goods choice, items records the picked row, and status
        // starts at 0.
        assertEquals(listOf("1", "1", "1", "10", "100", "5", "0"), listOf("coupon_type", "use_type", "items", "amount", "norm", "time_2", "status").map { c[it] })
        assertEquals(listOf("满百减十"), host.column("text_name", host.page(0)))
    }

    @Test
    fun createDiscountCoupon() {
        val host = coupons().tap("ll_add").tap("ll_fen")
        host.common("九折券").type("et_discount", "9").type("et_norm", "50")
        // Option 1 of ll_userType switches to categories, so the picked row is stored in cids as
        // 12 and use_type becomes 2.
        host.option("ll_userType", 1).tap("ll_item").tap("recycler_view", 1)
        host.option("ll_memberType", 1).option("ll_usetimeType", 0).tap("ll_submit").on<CouponActivity>()
        val c = coupon("九折券")!!
        // The discount form stores amount as empty and keeps discount 9 as typed; ll_memberType
        // option 1 is stored as member_type 3.
        assertEquals(listOf("2", "2", "12", "", "9", "3"), listOf("coupon_type", "use_type", "cids", "amount", "discount", "member_type").map { c[it] })
        // Use-time option 0 stores time_1 as two comma-separated values.
        assertEquals(2, c["time_1"].toString().split(",").size)
    }

    @Test
    fun createNoThresholdCoupon() {
        val host = coupons().tap("ll_add").tap("ll_zheng")
        host.common("立减五元").type("et_amount", "5").option("ll_usetimeType", 1).type("et_num_time", "0").tap("ll_submit")
        // 0 is outside 1 to 7, so it is refused before any row is stored; 3 then passes.
        assertEquals("范围1-7", toast())
        assertNull(coupon("立减五元"))
        host.type("et_num_time", "3").tap("ll_submit")
        val c = coupon("立减五元")!!
        // coupon_type 3 stores norm as empty and time_2 as 3.
        assertEquals(listOf("3", "", "3"), listOf("coupon_type", "norm", "time_2").map { c[it] })
    }

    @Test
    fun createGiftCoupon() {
        val host = coupons().tap("ll_add").tap("ll_dui")
        host.common("满百送饮").type("et_amount", "8").type("et_norm", "100").option("ll_usetimeType", 4).type("et_num_time", "30").tap("ll_submit")
        val c = coupon("满百送饮")!!
        // Use-time option 4 stores its number in time_5.
        assertEquals(listOf("4", "30"), listOf("coupon_type", "time_5").map { c[it] })
    }

    @Test
    fun createChecksAmountWeekdayAndDates() {
        val host = coupons().tap("ll_add").tap("ll_dan")
        // The checks run in order: amount, then the use-time choice, then the 1 to 7 range (tried
        // with 8, 0 and non-numeric text), then date order.
        host.common("坏券").tap("ll_submit")
        assertEquals("请输入优惠金额", toast())
        host.type("et_amount", "10").type("et_norm", "100").tap("ll_submit")
        assertEquals("请选择使用时间", toast())
        host.option("ll_usetimeType", 1).type("et_num_time", "8").tap("ll_submit")
        assertEquals("范围1-7", toast())
        host.type("et_num_time", "0").tap("ll_submit")
        assertEquals("范围1-7", toast())
        host.type("et_num_time", "abc").tap("ll_submit")
        assertEquals("范围1-7", toast())
        // After a valid 7, moving the start date a year on leaves only the date order to fail.
        host.type("et_num_time", "7").nextYear("ll_start_date").tap("ll_submit")
        assertEquals("结束时间须晚于开始时间", toast())
        host.on<CouponCreateDanActivity>()
        assertNull(coupon("坏券"))
    }

    @Test
    fun issueStopAndDeleteCoupons() {
        // Use-time option 3 needs no number; the list row then shows a validity range that starts
        // today.
        val host = coupons().fullReduction("满百减十").option("ll_usetimeType", 3).tap("ll_submit")
        val day = java.text.SimpleDateFormat("yyyy-MM-dd").format(java.util.Date())
        // Only today's date is fixed. The times and the end date are matched by pattern, with a
        // line break between start and end.
        assertTrue(host.column("text_time", host.page(0)).single().matches(Regex("$day \\d\\d:\\d\\d至\n\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d可用")))
        host.tap("relative", 0).tap("tv_confirm")
        assertEquals("1", coupon("满百减十")!!["status"])
        // After issue, the coupon leaves page 0 and is listed on page 1 with the stop action.
        assertEquals(listOf<String>(), host.column("text_name", host.page(0)))
        host.tab(1)
        assertEquals(listOf("满百减十"), host.column("text_name", host.page(1)))
        assertEquals(listOf("停止发行"), host.column("text", host.page(1)))
        host.tap("relative", 0).tap("tv_confirm")
        assertEquals("2", coupon("满百减十")!!["status"])
        host.tab(2)
        // Page 2 offers only delete, and confirming it removes the row from both the table and the
        // page.
        assertEquals(listOf("删除"), host.column("text", host.page(2)))
        host.tap("relative", 0).tap("tv_confirm")
        assertNull(coupon("满百减十"))
        assertEquals(listOf<String>(), host.column("text_name", host.page(2)))
    }

    @Test
    fun couponDetailIssuesTheCoupon() {
        val host = coupons().fullReduction("满百减十").option("ll_usetimeType", 3).tap("ll_submit")
        host.tap("recycler_view", 0).on<CouponDetailActivity>()
        host.tap("ll_submit").tap("tv_confirm").on<CouponActivity>()
        // Confirming on the detail screen sets status 1, the same as issuing from the list.
        assertEquals("1", coupon("满百减十")!!["status"])
    }

    @Test
    fun couponUseByCustomers() {
        val host = coupons().fullReduction("满百减十").option("ll_usetimeType", 3).tap("ll_submit")
        val c = coupon("满百减十")!!
        // Inserts a used coupon for the seed customer directly, so the user detail shows one row
        // with its use_time, the type label and the customer's name.
        backend.Db.insert("user_coupons", backend.Db.map("coupon_id", c["id"], "user_id", "2", "store_id", "1", "status", "1",
            "create_time", "2024-05-01 10:00:00", "use_time", "2024-05-02 12:00:00", "order_sn", "A1"))
        host.tap("ll_user_detail").on<CouponUserDetailActivity>()
        assertEquals(listOf("2024-05-02 12:00:00"), host.column("text_date"))
        assertEquals(listOf("满减券"), host.column("text_coupon_type"))
        assertEquals(listOf("小禾"), host.column("text_coupon_name"))
    }
}
