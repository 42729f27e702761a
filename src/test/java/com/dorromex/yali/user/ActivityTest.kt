/*
 * Customer-side campaign flows: group buy, AA, flash sale, bargain (Kanjia), help (Zhuli), vote
 * (Toupiao) and the My Activities list. Campaigns are made through Calls.shop on the merchant API,
 * and other people's actions go through Calls.friend. The customer's own steps are driven through
 * the UI. Results are read from the backend Db orders and entries tables. home() logs in, makes
 * the customer a member and adds a default address, so checkout can pay from the balance.
 * paidOrders() selects the customer's paid orders of one o_type, and paid() gives the goods amount
 * of an order.
 */
package com.dorromex.yali.user

import backend.Db
import com.dorromex.yali.AppTest
import com.dorromex.yali.host.Host
import com.dorromex.yali.ui.user.index.activity.bargain.detail.BargainDetailActivity
import com.dorromex.yali.ui.user.index.activity.fight.productdetail.FightProductDetailActivity
import com.dorromex.yali.ui.user.index.activity.help.HelpActivity
import com.dorromex.yali.ui.user.index.activity.help.detail.HelpDetailActivity
import com.dorromex.yali.ui.user.index.activity.vote.detail.VoteDetailActivity
import com.dorromex.yali.ui.user.index.activity.vote.detail.joindetail.JoinDetailActivity
import com.dorromex.yali.ui.user.mine.myactivity.MyActivityActivity
import com.dorromex.yali.ui.user.productdetail.submitorder.UserSubmitOrderActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import org.junit.Test
import java.io.File

class ActivityTest : AppTest() {
    /**
     * Seconds since the epoch, the unit the campaign start and end times are sent in.
     */
    private val now get() = System.currentTimeMillis() / 1000

    /** A campaign the merchant creates on the merchant API; its id. */
    private fun campaign(kind: String, vararg kv: String): String {
        // The route is built from the kind, e.g. "Kanjia/addKanjia"; the campaign began an hour
        // ago and ends in a day, so it is live now, and kv adds kind-specific fields.
        val r = Calls.shop("$kind/add$kind", "name", "活动$kind", "status", "1", "start_time", "${now - 3600}",
                "end_time", "${now + 86400}", "images", "/static/goods1.jpg", *kv)
        assertEquals(r.toString(), 1, r["status"].asInt)
        // Takes the last activities row as the new one, so it relies on the add appending it.
        return Db.table("activities").last()["id"].toString()
    }

    private fun home(): Host {
        login("user")
        Calls.member()
        // A default address lets the submit screen go ahead without asking for one.
        Calls.front("Order/addAddress", "name", "顾客", "mobile", "13900000002", "province_id", "1", "city_id", "2", "district_id", "3", "address", "一路1号", "is_default", "1")
        return Host.launch()
    }

    /**
     * User "2" is the logged-in customer; rows with an empty payment_time are unpaid and left out.
     */
    private fun paidOrders(type: String) = Db.where("orders", "user_id", "2").filter { it["o_type"].toString() == type && it["payment_time"].toString().isNotEmpty() }

    /** What the goods cost in an order, its delivery fee aside. */
    private fun paid(o: Map<String, Any>) = Db.num(o["total_amount"]) - Db.num(o["delivery_fee"])

    private fun pickTouristAndPay(h: Host) {
        // The tourist is added by API before the submit screen loads, so its list has a row 0 to
        // mark as the one used.
        Calls.front("Order/addtourist", "tourist_name", "顾客", "mobile", "13900000002", "gender", "1")
        h.on<UserSubmitOrderActivity>()
        h.tap("ll_tourist").tap("tv_default", 0).tap("ll_finish").submitAndPayWithBalance()
    }

    @Test
    fun groupBuyOpensAGroupThatOthersSeeAndCanJoin() {
        val h = home().tap("ll_fight").tap("recycler_view", 0)
        h.on<FightProductDetailActivity>()
        // the 活动 label stands before the item's 拼团 badge
        assertEquals(listOf(1, 1), listOf("ll_tip", "ll_JOIN").map { h.find(it).size })
        h.tap("ll_submit_order")
        pickTouristAndPay(h)
        // single() fails on zero or on several paid group orders, so exactly one lead order must
        // exist.
        val lead = paidOrders("2").single()
        // A group lead stays at "190", while a flash-sale order reaches "200".
        assertEquals("190", lead["o_status"])
        val join = Calls.front("Index/joinUser", "order_id", lead["id"].toString(), "type", "2")["data"].asJsonObject
        // The newly opened group still needs two more people.
        assertEquals(2, join["remain_people"].asInt)
    }

    @Test
    fun groupBuyAndAaPagesShowTheFirstOrderPriceOfAnItemThatHasOne() {
        // The first-order price 19.90 appears on the page as "19.9", without the trailing zero.
        Db.insert("front_activities", Db.map("store_id", "1", "kind", "first", "status", "1", "item_id", "1", "first_price", "19.90"))
        val h = home().tap("ll_fight").tap("recycler_view", 0)
        assertTrue(h.texts().toString(), h.sees("首单价¥19.9"))
        // Two backs return to the home, and the AA page for the item shows no first-order label.
        h.back().back().tap("ll_aa").tap("recycler_view", 0)
        assertTrue(h.texts().toString(), h.texts().none { it.startsWith("首单价") })
    }

    @Test
    fun joiningAGroupTwiceIsRefused() {
        val h = home().tap("ll_fight").tap("recycler_view", 0).tap("ll_submit_order")
        pickTouristAndPay(h)
        val lead = paidOrders("2").single()["id"].toString()
        // The same customer ordering again against their own group is refused by the server.
        val r = Calls.front("Order/createOrder", "item_id", "1", "type", "2", "ac_id", "1", "parent_order_id", lead, "number", "1")
        assertEquals("您已在该团中", r["info"].asString)
    }

    @Test
    fun flashSaleBuysAtTheSalePrice() {
        val h = home().tap("ll_seckill").tap("recycler_view", 0)
        // the sale ends within days: its countdown reads hours
        assertTrue((h.view("tv_hour", -1) as android.widget.TextView).text.toString().toInt() in 1..72)
        h.tap("ll_submit_order").on<UserSubmitOrderActivity>()
        h.submitAndPayWithBalance()
        val o = paidOrders("6").single()
        assertEquals("200", o["o_status"])
    }

    @Test
    fun joinAnAaGroupAnotherCustomerStartedFromItsList() {
        val h = home()
        // Another user's open AA order with no parent, so it shows in the list as a group to join.
        Db.insert("orders", Db.map("user_id", "1", "store_id", "1", "item_id", "3", "ac_id", "3", "o_type", "5", "parent_order_id", "",
                "o_status", "190", "create_time", Db.now(), "payment_ts", Db.ts()))
        h.tap("ll_aa").tap("recycler_view", 0).tap("ll_fight").tap("tv_join", 0).tap("tv_join")
        // The order being joined is the one inserted above, passed on as the parent_order_id
        // extra.
        assertEquals(Db.table("orders").last()["id"], h.on<UserSubmitOrderActivity>().intent.getStringExtra("parent_order_id"))
    }

    @Test
    fun aaPurchaseStartsAGroup() {
        val h = home().tap("ll_aa").tap("recycler_view", 0).tap("ll_submit_order")
        pickTouristAndPay(h)
        assertEquals("190", paidOrders("5").single()["o_status"])
    }

    @Test
    fun bargainJoinFriendsCutThenBuyAtTheCutPrice() {
        // With min and max both 5 each cut is exactly 5.00, which keeps the price checks fixed.
        val ac = campaign("Kanjia", "item_id", "2", "stock", "10", "min_money", "5", "max_money", "5", "type", "2")
        val h = home().tap("ll_bargain").tap("recycler_view", 0)
        h.on<BargainDetailActivity>()
        h.tap("ll_submit_order").tap("tv_confirm")
        assertEquals(1, Db.where("entries", "ac_id", ac).size)
        assertEquals("砍掉5.00元", Calls.friend("Kanjia/cut", "ac_id", ac, "uid", "2")["info"].asString)
        h.back().tap("recycler_view", 0).tap("tv_more")
        assertTrue(h.texts().toString(), h.sees("5.00"))
        h.back().tap("tv_buy").submitAndPayWithBalance()
        // One cut of 5 brings the item to 34.90, so it started at 39.90.
        assertEquals(34.90, paid(paidOrders("3").single()), 0.001)
    }

    @Test
    fun bargainJoinedTwiceSaysAlreadyJoined() {
        val ac = campaign("Kanjia", "item_id", "2", "stock", "10", "min_money", "1", "max_money", "2", "type", "2")
        val h = home().tap("ll_bargain").tap("recycler_view", 0).tap("ll_submit_order").tap("tv_confirm")
        h.tap("ll_submit_order")
        assertEquals("已参加", toast())
        // The second tap only toasts; the entry count stays at one.
        assertEquals(1, Db.where("entries", "ac_id", ac).size)
    }

    @Test
    fun helpJoinFriendsHelpThenBuyWithTheHelpValue() {
        // Each help takes off the discount, 3 here, up to max_discount.
        val ac = campaign("Zhuli", "type", "2", "item_id", "2", "num", "5", "discount", "3", "max_discount", "10")
        val h = home().tap("ll_help").tap("recycler_view", 0)
        h.on<HelpDetailActivity>()
        h.tap("ll_submit_order").tap("tv_confirm")
        assertEquals(1, Db.where("entries", "ac_id", ac).size)
        Calls.friend("Zhuli/help", "ac_id", ac, "uid", "2")
        h.back().tap("recycler_view", 0).tap("tv_buy").submitAndPayWithBalance()
        // One help of 3 takes the same 39.90 item to 36.90.
        assertEquals(36.90, paid(paidOrders("4").single()), 0.001)
    }

    @Test
    fun helpShareBeforeJoiningAsksToJoin() {
        campaign("Zhuli", "type", "2", "item_id", "2", "num", "5", "discount", "3", "max_discount", "10")
        home().tap("ll_help").tap("recycler_view", 0).tap("tv_share")
        // Sharing before signing up only asks the customer to sign up.
        assertEquals("您还没有报名该活动，请先报名", toast())
    }

    @Test
    fun voteEnterWithAPhotoThenVotesReorderTheRanking() {
        val ac = campaign("Toupiao", "prize", "{\"1\":\"2\"}")
        // A friend enters first, so the ranking has a second entry to compare with.
        Calls.friend("Toupiao/apply", "ac_id", ac, "img", "1")
        File(com.luck.picture.lib.PictureSelectorActivity.folder(), "me.png").writeBytes(PNG)
        val h = home().tap("ll_vote").tap("recycler_view", 0)
        h.on<VoteDetailActivity>()
        h.tap("ll_submit_order").tap("ll_image").tap("list", 1).tap("recyclerView", 0)
        // The selector may stay open after a pick, in which case its confirm button closes it.
        if (h.top() is com.luck.picture.lib.PictureSelectorActivity) h.tap("picture_tv_ok")
        h.tap("tv_confirm")
        // Two entries: the friend's and the customer's.
        assertEquals(2, Db.where("entries", "ac_id", ac).size)
        Calls.friend("Toupiao/vote", "ac_id", ac, "uid", "2")
        val t = h.tap("ll_buy_str").texts()
        val me = t.indexOf("小禾")
        val friend = t.indexOf("青禾店主")
        // After the friend's vote for uid 2 the customer ranks ahead of the friend, or the friend
        // is not listed at all.
        assertTrue(t.toString(), me >= 0 && (friend < 0 || me < friend))
    }

    @Test
    fun votingForAnEntrantCountsOncePerDay() {
        val ac = campaign("Toupiao", "prize", "{\"1\":\"2\"}")
        Calls.friend("Toupiao/apply", "ac_id", ac, "img", "1")
        val h = home().tap("ll_vote").tap("recycler_view", 0).tap("tv_more").tap("recycler_view", 0)
        h.on<JoinDetailActivity>()
        h.tap("tv_share").tap("tv_confirm")
        // A vote counts once; the same voter voting again the same day is refused.
        assertEquals(1, Db.where("entries", "ac_id", ac).single()["count"])
        h.tap("tv_share").tap("tv_confirm")
        assertEquals("今天已经投过票了", toast())
    }

    @Test
    fun myActivitiesListMySignUps() {
        campaign("Kanjia", "item_id", "2", "stock", "10", "min_money", "1", "max_money", "2", "type", "2")
        // Two backs leave the bargain screens for the tab bar.
        val h = home().tap("ll_bargain").tap("recycler_view", 0).tap("ll_submit_order").tap("tv_confirm").back().back()
        h.tap("tab4").tap("ll_my_activity")
        h.on<MyActivityActivity>()
        h.tap("ll_kanjia")
        assertTrue(h.sees("活动Kanjia"))
        // a refresh that fails (the login has lapsed) ends instead of spinning on
        h.back().tap("ll_zhuli").on<HelpActivity>()
        // Clearing every session makes the next refresh fail as a lapsed login.
        Db.table("sessions").clear()
        val refresh = h.view("refresh_layout", -1) as SmartRefreshLayout
        refresh.autoRefresh()
        h.settle()
        // A None state means the failed refresh ended rather than staying in progress.
        assertEquals(RefreshState.None, refresh.state)
    }

    companion object {
        /**
         * Image bytes written as the photo picked in the vote test.
         */
        val PNG = android.util.Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==", 0)
    }
}
