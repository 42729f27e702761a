/*
 * Exercises the merchant home screen: the day's summary, the today-income list, and the scan
 * entries that send a scanned code to order write-off, member card, alliance card or balance
 * charge screens. Fixtures come from ShopTest through paidOrder, member, cardTemplate, scan, post
 * and token. Each test checks both what the screen shows and what the backend's Db holds
 * afterwards. The last test installs a SecurityManager that traps System.exit, so the app's exit
 * on a double back press can be observed without stopping the JVM.
 */
package com.dorromex.yali.shop

import backend.Db
import com.dorromex.yali.ui.shop.MainActivity
import com.dorromex.yali.ui.shop.main.coalistiondetail.CoalistionDetailActivity
import com.dorromex.yali.ui.shop.main.memberlist.detail.list.freeconsum.FreeConsumActivity
import com.dorromex.yali.ui.shop.main.memberlist.detail.list.timeconsum.timeconsumdetail.TimeConsumDetailActivity
import com.dorromex.yali.ui.shop.main.todayincome.TodayIncomeActivity
import com.dorromex.yali.ui.shop.order.detail.DetailActivity
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.user.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.security.Permission

class HomeTest : ShopTest() {
    /**
     * Calls token(false) before reading the customer's qrcode from the users row. Scanning this
     * code on ll_yue opens the balance charge screen.
     */
    private fun memberCode(): String {
        token(false)
        return Db.find("users", "mobile", customer)["qrcode"].toString()
    }

    @Test
    fun summaryCountsTodaysOrdersAndIncome() {
        paidOrder()
        val host = home()
        assertEquals("青禾小馆", text(host, "tv_store_name"))
        // One paid order worth 628.00 gives a count of 1 and that same total.
        assertEquals("1", text(host, "tv_count"))
        assertEquals("628.00", text(host, "tv_total"))
    }

    @Test
    fun todaysIncomeListsEachPayment() {
        paidOrder()
        val host = home().tap("ll_today_income")
        host.on<TodayIncomeActivity>()
        assertEquals("628.00", text(host, "tv_count"))
        assertTrue(host.texts().joinToString("").contains("今日收入(628.00)"))
        assertEquals(2, (host.view("recycler_view", -1) as android.view.ViewGroup).childCount)
    }

    @Test
    fun scanningAnOrderCodeWritesTheOrderOff() {
        val order = paidOrder()
        val host = home()
        scan(host, "ll_goods", order["qrcode"].toString())
        host.on<DetailActivity>()
        // After a successful write-off, the detail screen has no ll_use_time view and the order's
        // status moves to "202".
        assertTrue(host.find("ll_use_time").isEmpty())
        assertEquals("核销成功", toast())
        assertEquals("202", order["o_status"])
    }

    @Test
    fun scanningAMemberCardDeductsUses() {
        val uid = member()
        // Gives the member a card from the template through the API, so the newest member_cards
        // row is that card.
        post(UrlUtils.givecard, "token" to token(true), "id" to cardTemplate(), "uid" to uid)
        val card = Db.table("member_cards").last()
        val host = home()
        scan(host, "ll_balance", card["qrcode"].toString())
        host.on<TimeConsumDetailActivity>()
        host.type("et_num", "3").tap("tv_submit").on<MainActivity>()
        // Using 3 of the card's 10 uses leaves 7, and the newest card log records the 3.
        assertEquals("7", card["surplus"])
        assertEquals("3", Db.table("card_logs").last()["use_num"])
    }

    @Test
    fun scanningAnAllianceCardRedeemsUses() {
        val held = Db.find("user_coalitions", "user_id", "2")!!
        val host = home()
        // The backend turns the JSON payload naming coalition id 1 and uid 2 into a code. It
        // matches the user_coalitions row read above.
        scan(host, "ll_lianmeng", backend.Server.qr("{\"type\":5,\"data\":{\"id\":\"1\",\"uid\":2}}"))
        host.on<CoalistionDetailActivity>()
        host.type("et_num", "2").tap("tv_submit").on<MainActivity>()
        // The held surplus of 10 minus the 2 redeemed leaves 8.
        assertEquals(8, held["surplus"])
    }

    @Test
    fun anAllianceCountOverTheRestRedeemsNothing() {
        val held = Db.find("user_coalitions", "user_id", "2")!!
        val host = home()
        scan(host, "ll_lianmeng", backend.Server.qr("{\"type\":5,\"data\":{\"id\":\"1\",\"uid\":2}}"))
        // The screen rejects 50 against the 10 uses left. Submit then asks for a count, so nothing
        // is redeemed and the surplus stays at 10.
        host.type("et_num", "5").type("et_num", "50")
        assertEquals("最大次数10", toast())
        host.tap("tv_submit").on<CoalistionDetailActivity>()
        assertEquals("请输入本次消费次数", toast())
        assertEquals(10, held["surplus"])
    }

    @Test
    fun scanningAMemberCodeChargesTheirBalance() {
        member(balance = 100)
        val host = home()
        scan(host, "ll_yue", memberCode())
        host.on<FreeConsumActivity>()
        // Charges an amount of 30 against a money entry of 50. Only the 30 leaves the 100 balance,
        // which ends at 70.00.
        host.type("et_money", "50").type("et_amount", "30").tap("tv_submit").on<MainActivity>()
        assertEquals("消费成功", toast())
        assertEquals("70.00", Db.find("members", "mobile", customer)["balance"])
    }

    @Test
    fun aCodeOfAnotherKindIsRefused() {
        val order = paidOrder()
        val host = home()
        // An order code scanned on the balance entry is refused and leaves the order at "201". An
        // outside URL scanned on the goods entry is refused the same way.
        scan(host, "ll_yue", order["qrcode"].toString())
        host.on<MainActivity>()
        assertEquals("请扫描对应二维码", toast())
        assertEquals("201", order["o_status"])
        scan(host, "ll_goods", backend.Server.qr("https://www.example.com/item/1"))
        host.on<MainActivity>()
        assertEquals("请扫描对应二维码", toast())
    }

    @Test
    fun aChargeOverTheBalanceIsRefusedByTheServer() {
        member(balance = 100)
        val host = home()
        scan(host, "ll_yue", memberCode())
        // The screen warns that 200 exceeds the 100 balance but still lets submit through. The
        // server then refuses the charge and the balance stays at 100.00.
        host.type("et_money", "500").type("et_amount", "200")
        assertEquals("输入余额不能大于当前余额", toast())
        host.tap("tv_submit").on<FreeConsumActivity>()
        assertEquals("余额不足", toast())
        assertEquals("100.00", Db.find("members", "mobile", customer)["balance"])
    }

    /**
     * Records the status passed to System.exit, then throws so the JVM keeps running.
     * checkPermission is empty so that installing the manager blocks nothing else.
     */
    private class ExitTrap : SecurityManager() {
        var status: Int? = null
        override fun checkPermission(perm: Permission) {}
        override fun checkExit(status: Int) {
            this.status = status
            throw SecurityException("exit")
        }
    }

    @Test
    fun doubleBackLeavesTheApp() {
        val host = home()
        val main = host.on<MainActivity>()
        host.back()
        // The first back press only shows a toast and keeps the activity alive.
        assertEquals("再按一次退出程序", toast())
        assertFalse(main.isFinishing)
        val trap = ExitTrap()
        // The trap is installed only around the second back press and removed in finally, so later
        // tests run without it. The SecurityException thrown by checkExit is expected and ignored.
        System.setSecurityManager(trap)
        try {
            host.back()
        } catch (e: SecurityException) {
        } finally {
            System.setSecurityManager(null)
        }
        // Status 0 shows the second back press called System.exit(0), and the activity is
        // finishing.
        assertEquals(0, trap.status)
        assertTrue(main.isFinishing)
    }
}
