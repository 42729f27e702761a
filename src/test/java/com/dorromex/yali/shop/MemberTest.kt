/*
 * Covers the merchant's member management: registering members with a balance or a time card,
 * searching, opening a profile, deregistering, top-ups, granting cards, deducting points, the
 * profile's history screens and calling a member. ShopTest fixtures seed members, card templates
 * and tokens. Several tests post API calls directly to build up history before opening the UI.
 * profile() is the shared entry point: it goes home, opens the member list and taps its first row,
 * so the seeded member must be listed there.
 */
package com.dorromex.yali.shop

import android.content.Intent
import android.view.ViewGroup
import android.widget.TextView
import backend.Db
import com.dorromex.yali.host.Host
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.ui.shop.MainActivity
import com.dorromex.yali.ui.shop.main.memberlist.MemberListActivity
import com.dorromex.yali.ui.shop.main.memberlist.detail.MemberDetailActivity
import com.dorromex.yali.ui.shop.main.memberlist.detail.item.balance.BalanceActivity
import com.dorromex.yali.ui.shop.main.memberlist.detail.item.coupon.CouponActivity
import com.dorromex.yali.ui.shop.main.memberlist.detail.item.integral.IntegralActivity
import com.dorromex.yali.ui.shop.main.memberlist.detail.item.timecard.TimeCardActivity
import com.dorromex.yali.ui.shop.main.memberlist.detail.item.timecard.timecarddetail.TimeCardDetailActivity
import com.dorromex.yali.ui.shop.main.memberlist.detail.list.freerecharge.RechargeableActivity
import com.dorromex.yali.ui.shop.main.memberlist.detail.list.timerecharge.TimeRechargeActivity
import com.dorromex.yali.ui.shop.main.memberlist.detail.list.timerecharge.timerechargedetail.TimeRechargeDetailActivity
import com.dorromex.yali.ui.shop.main.memberrecharge.MemberRechargeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class MemberTest : ShopTest() {
    private fun profile() = home().tap("ll_list").tap("recycler_member", 0).apply { on<MemberDetailActivity>() }

    /**
     * Counts the child views laid out in the list rather than adapter items, so it reflects what
     * is on screen.
     */
    private fun rows(host: Host, list: String) = (host.view(list, -1) as ViewGroup).childCount

    @Test
    fun registeringAMemberWithABalanceTopsThemUp() {
        val host = home().tap("ll_member")
        host.on<MemberRechargeActivity>()
        host.type("et_phone", "13700000003").type("et_name", "李四").option("tv_gender", 2)
        // A lone dot is typed before the real amount. The saved balance is the 100 plus the 20 in
        // et_discount, which gives 120.00.
        host.type("et_money", ".").type("et_money", "100").type("et_discount", "20").type("et_remark", "开卡送20")
        host.tap("tv_recharge").on<MainActivity>()
        val m = Db.find("members", "mobile", "13700000003")
        assertEquals("李四", m["realname"])
        assertEquals("2", m["gender"])
        assertEquals("120.00", m["balance"])
    }

    @Test
    fun registeringAMemberWithATimeCardGivesThemTheCard() {
        val card = cardTemplate()
        val host = home().tap("ll_member")
        // Option 1 of tv_type selects the time card kind, and submitting without a chosen card is
        // refused.
        host.type("et_phone", "13700000003").type("et_name", "李四").option("tv_type", 1).tap("tv_recharge")
        assertEquals("请选择次卡", toast())
        host.tap("tv_card").on<TimeRechargeActivity>()
        host.tap("time_recharge_recycler", 0).on<MemberRechargeActivity>()
        assertEquals("洗车十次卡", text(host, "tv_card_name"))
        host.tap("tv_recharge").on<MainActivity>()
        val uid = Db.find("members", "mobile", "13700000003")["user_id"]
        // The new member's card row carries the template id that cardTemplate returned.
        assertEquals(card, Db.find("member_cards", "user_id", uid)["card_id"])
    }

    @Test
    fun searchingFindsAMemberAndOpensTheirProfile() {
        member(balance = 100)
        member(mobile = "13700000003", name = "李四")
        val host = home().tap("ll_list")
        host.on<MemberListActivity>()
        assertEquals(2, rows(host, "recycler_member"))
        // The search text matches only one of the two members, leaving a single row.
        host.type("et_search", "王").enter("et_search")
        assertEquals(1, rows(host, "recycler_member"))
        host.tap("recycler_member", 0).on<MemberDetailActivity>()
        assertEquals("王小二", text(host, "tv_username"))
        assertEquals(customer, text(host, "tv_mobile"))
        assertEquals("100.00", text(host, "tv_balance"))
    }

    @Test
    fun deregisteringAMemberRemovesThem() {
        member()
        val host = profile().tap("tv_cancel").tap("tv_confirm")
        host.on<MemberListActivity>()
        // Deregistering deletes the members row, and the list count drops to 0.
        assertTrue(Db.where("members", "mobile", customer).isEmpty())
        assertEquals("0", text(host, "tv_count"))
    }

    @Test
    fun toppingUpAddsToTheBalance() {
        member(balance = 100)
        val host = profile().tap("ll_balance_recharge")
        host.on<RechargeableActivity>()
        // A remark is required, so the first submit is refused. Then 100 plus the 10 discount on a
        // balance of 100 gives 210.00.
        host.type("et_money", "100").type("et_discount", "10").tap("tv_recharge")
        assertEquals("请输入备注", toast())
        host.type("et_remark", "充值").tap("tv_recharge").on<MemberDetailActivity>()
        assertEquals("210.00", text(host, "tv_balance"))
    }

    @Test
    fun givingATimeCardShowsOnTheProfile() {
        member()
        cardTemplate()
        val host = profile().tap("ll_time_card_recharge").tap("time_recharge_recycler", 0)
        host.on<TimeRechargeDetailActivity>()
        host.tap("tv_submit").on<TimeRechargeActivity>()
        // Going back from the card list returns to the profile, which now counts one card.
        host.back().on<MemberDetailActivity>()
        assertEquals("1", text(host, "tv_vipcard"))
    }

    @Test
    fun deductingPointsLowersTheScore() {
        member(score = 50)
        val host = profile().tap("ll_deduct_points").type("et_money", "20").tap("tv_submit")
        host.on<MemberDetailActivity>()
        // 50 points minus 20 leaves 30.
        assertEquals("30", text(host, "tv_score"))
    }

    @Test
    fun balanceHistoryListsRechargesAndCharges() {
        val uid = member(balance = 500)
        // Each post uses the same value for money and amount, which creates three charges after
        // the opening top-up of 500.
        for (amount in listOf(118, 128, 80)) post(UrlUtils.consume, "token" to token(true), "uid" to uid, "money" to amount, "amount" to amount)
        val host = profile().tap("ll_balance")
        host.on<BalanceActivity>()
        // every movement is there, the opening top-up a scroll away
        assertEquals(listOf("-80.00", "-128.00", "-118.00", "+500.00"), host.find("tv_amount").map { (it as TextView).text.toString() })
    }

    @Test
    fun pointsHistoryListsTheDeductions() {
        val uid = member(score = 200)
        // Four deductions of 10, 20, 30 and 40 take 100 points off 200.
        for (count in listOf(10, 20, 30, 40)) post(UrlUtils.scoreDec, "token" to token(true), "uid" to uid, "count" to count, "memo" to "兑换")
        val host = profile().tap("ll_integral")
        host.on<IntegralActivity>()
        assertEquals("100", text(host, "tv_balance"))
        // Deductions are listed newest first.
        assertEquals(listOf("-40", "-30", "-20", "-10"), host.find("tv_count").map { (it as TextView).text.toString() })
    }

    @Test
    fun timeCardHistoryListsTheCardAndItsUses() {
        val uid = member()
        val t = token(true)
        post(UrlUtils.givecard, "token" to t, "id" to cardTemplate(), "uid" to uid)
        // Uses 3 from the card just given, so the card's detail lists one use.
        post(UrlUtils.carddec, "token" to t, "id" to Db.table("member_cards").last()["id"]!!, "uid" to uid, "num" to 3)
        val host = profile().tap("ll_time")
        host.on<TimeCardActivity>()
        host.tap("rv_time_card", 0).on<TimeCardDetailActivity>()
        assertEquals(1, rows(host, "recyclerView"))
    }

    @Test
    fun couponHistoryListsTheMembersCoupons() {
        member()
        val now = System.currentTimeMillis() / 1000
        // Creates a coupon valid from an hour ago until a day ahead. Its row is then set to status
        // "1" directly in Db, and the customer claims it using the token(false) token.
        post(UrlUtils.couponAdd, "token" to token(true), "name" to "满100减10", "coupon_type" to 1, "amount" to 10, "norm" to 100,
                "num" to 10, "start_time" to now - 3600, "expire_time" to now + 86400, "usetime_type" to 5, "time_5" to 30)
        val coupon = Db.table("coupons").last().apply { put("status", "1") }
        post(UrlUtils.indexGetCoupon, "token" to token(false), "coupon_id" to coupon["id"]!!)
        val host = profile()
        assertEquals("1", text(host, "tv_coupon"))
        host.tap("ll_coupon").on<CouponActivity>()
        assertEquals(1, rows(host, "rv_coupon"))
    }

    @Test
    fun callingAMemberDialsTheirNumber() {
        member()
        val host = profile().tap("iv_call")
        // Clicks the confirm view directly, then reads the started activity from the application's
        // shadow.
        host.view("tv_confirm", -1).performClick()
        val dial = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // The dial intent carries the member's number as a tel: URI.
        assertEquals("tel:$customer", dial.dataString)
    }
}
