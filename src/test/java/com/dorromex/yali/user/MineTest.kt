/*
 * Covers the customer's mine tab and the member-store pages. These include recharge, balance and
 * points records, the points mall, member and alliance cards, and profile and children. Also
 * covered are the payment password, coupons, favourites, browsing history, and promotion income
 * with its withdrawal. Setup mixes UI taps with direct Db rows and Calls requests. Calls.shop acts
 * as the merchant, Calls.friend as the merchant's account buying, and Calls.front as the logged-in
 * customer, so login("user") comes before any front call.
 */
package com.dorromex.yali.user

import backend.Db
import com.dorromex.yali.AppTest
import com.dorromex.yali.host.Host
import com.dorromex.yali.ui.user.index.shopdetail.CardBean
import com.dorromex.yali.ui.user.index.shopdetail.UserShopDetailActivity
import com.dorromex.yali.ui.user.index.shopdetail.card.carddetail.CardDetailActivity
import com.dorromex.yali.ui.user.index.shopdetail.integralshop.shopdetail.affirmOrder.UserAffirmResultActivity
import com.dorromex.yali.ui.user.index.shopdetail.recharge.UserRechargeActivity
import com.dorromex.yali.ui.user.mine.mybalance.balancedetail.UserBalanceDetailActivity
import com.dorromex.yali.ui.user.mine.myintegral.myintegraldetail.UserMyIntegralDetailActivity
import com.dorromex.yali.ui.user.mine.mypromote.bindcard.BindCardActivity
import com.dorromex.yali.ui.user.mine.mystore.detail.UserStoreDetailActivity
import com.dorromex.yali.ui.user.mine.mystore.detail.lmhistory.LmHistoryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class MineTest : AppTest() {
    /**
     * Current time in Unix seconds, used for coupon start and expiry.
     */
    private val now get() = System.currentTimeMillis() / 1000
    private fun member(balance: String = "500") = Calls.member(balance)

    /** The merchant turns its membership (points) on. */
    private fun vipOn() = Calls.shop("Store/vipUpset")

    private fun mine(): Host = Host.launch().tap("tab4")

    /**
     * Opens the first store in the member list.
     */
    private fun store(h: Host) = h.tap("ll_member").tap("recycler_view", 0).on<UserStoreDetailActivity>()

    /**
     * Opens the first nearby shop from the home tab.
     */
    private fun shopPage(): Host = Host.launch().tap("nearby_recycler_view", 0).also { it.on<UserShopDetailActivity>() }

    private fun memberRow() = Db.where("members", "user_id", "2").single()

    /** The merchant's own account, invited by the customer, buys the flash-sale goods. */
    private fun invitedBuys() {
        // Makes user 1 count as invited by user 2, then gives user 1 a 500 balance and a password
        // so its order can be paid by balance.
        Db.find("users", "id", "1")!!["pid"] = "2"
        Calls.shop("Member/memberAdd", "mobile", "13800000001", "realname", "店主", "gender", "1", "balance", "500")
        Db.find("users", "id", "1")!!["pay_password"] = Db.hash("123456")
        // Orders item 1 with no receiver; the returned order_id is paid at once.
        val o = Calls.friend("Order/createOrder", "item_id", "1", "number", "1", "type", "1")["data"].asJsonObject["order_id"].asString
        Calls.friend("Pay/payment", "type", "2", "pay_type", "3", "order_id", o, "payment_pwd", "123456")
    }

    @Test
    fun rechargeReachesTheOnlinePaymentForTheTypedAmount() {
        login("user")
        member()
        val h = shopPage().tap("ll_balance")
        h.on<UserRechargeActivity>()
        h.type("et_price", "100").tap("ll_submit")
        // The recharge only creates an unpaid payment of 100.00 (status 0), so the member balance
        // stays 500.00.
        val pay = Db.table("payments").last()
        assertEquals("100.00", pay["amount"])
        assertEquals("0", pay["status"])
        assertEquals("500.00", memberRow()["balance"])
    }

    @Test
    fun memberStoreShowsTheBalanceAndPointsTheMerchantKeeps() {
        login("user")
        member("300")
        val h = mine()
        store(h)
        assertEquals("300.00", (h.view("tv_balance", -1) as android.widget.TextView).text.toString())
        assertTrue(h.sees("青禾"))
    }

    @Test
    fun balanceRecordsListTheMerchantsRecharge() {
        login("user")
        member("300")
        val h = mine()
        store(h)
        h.tap("ll_balance").on<UserBalanceDetailActivity>()
        assertTrue(h.texts().toString(), h.sees("300"))
    }

    @Test
    fun pointsRecordsListThePointsAnOrderEarned() {
        login("user")
        member()
        // The order is paid before points are turned on, and its earned points are still expected
        // in the record.
        Calls.paidOrder("1")
        vipOn()
        val h = mine()
        store(h)
        h.tap("ll_score_str").on<UserMyIntegralDetailActivity>()
        assertTrue(h.texts().toString(), h.sees("消费赠送积分"))
    }

    @Test
    fun pointsMallRedemptionTakesThePoints() {
        login("user")
        member()
        Calls.paidOrder("1")
        Calls.paidOrder("1")
        vipOn()
        // Score before redeeming; redemption must take exactly 200, so 450 before would leave 250.
        val before = memberRow()["score"].toString().toInt()
        // An address is added first, since the redeemed item is submitted with one.
        Calls.front("Order/addAddress", "name", "顾客", "mobile", "13900000002", "province_id", "1", "city_id", "2", "district_id", "3", "address", "一路1号", "is_default", "1")
        val h = shopPage().tap("ll_score_str").tap("recycler_view", 0).tap("ll_submit_order").tap("ll_submit_order")
        h.on<UserAffirmResultActivity>()
        assertEquals(before - 200, memberRow()["score"].toString().toInt())
        assertEquals(1, Db.table("points_orders").size)
    }

    @Test
    fun pointsMallRefusesWithTooFewPoints() {
        login("user")
        member()
        vipOn()
        Calls.front("Order/addAddress", "name", "顾客", "mobile", "13900000002", "province_id", "1", "city_id", "2", "district_id", "3", "address", "一路1号", "is_default", "1")
        // With no paid orders the member has too few points; minus at the lowest count is also
        // refused by a toast.
        val h = shopPage().tap("ll_score_str").tap("recycler_view", 0).tap("iv_sub")
        assertEquals("不能在减少了", toast())
        h.tap("ll_submit_order").tap("ll_submit_order")
        assertEquals("积分不足", toast())
        assertTrue(Db.table("points_orders").isEmpty())
    }

    @Test
    fun memberCardGivenByTheMerchantShowsItsUses() {
        login("user")
        member()
        // A card with 10 uses, which the detail screen must report as remaining.
        val made = Calls.shop("Member/cardsave", "name", "十次洗车卡", "type", "3", "price", "50", "num", "10", "end_time", "12")
        val given = Calls.shop("Member/givecard", "uid", "2", "id", Db.table("cards").last()["id"].toString())
        // The failure message carries both responses.
        assertEquals("$made $given", 1, given["status"].asInt)
        val h = mine()
        store(h)
        h.tap("recycler_view", 0).on<CardDetailActivity>()
        // Shows a card with 10 uses remaining.
        assertTrue(h.texts().toString(), h.sees("剩余10次"))
    }

    @Test
    fun allianceCardRecordShowsItsTotalUses() {
        login("user")
        member()
        val h = mine()
        store(h)
        h.tap("coe_recycler_view", 0).on<LmHistoryActivity>()
        // The alliance card record must show a total of 10 uses.
        assertTrue(h.texts().toString(), h.sees("总次数:10"))
    }

    @Test
    fun theShopPagesSecondMemberCardOpensItsPurchase() {
        login("user")
        member()
        vipOn()
        for (name in listOf("五次洗车卡", "十次洗车卡")) Calls.shop("Member/cardsave", "name", name, "type", "3", "price", "50", "num", "10", "end_time", "12")
        // The second row is the second card saved, 十次洗车卡, which reaches the recharge screen
        // through card_bean.
        val h = shopPage().tap("vip_recycler_view", 1)
        assertEquals("十次洗车卡", (h.on<UserRechargeActivity>().intent.getSerializableExtra("card_bean") as CardBean).name)
    }

    @Test
    fun profileNicknameIsSaved() {
        login("user")
        // Edits the nickname, confirms it and submits the profile, which stores it as username.
        val h = mine().tap("ll_my").tap("ll_username").type("et", "新名字").tap("tv_login_finish")
        h.tap("tv_submit")
        assertEquals("新名字", Db.find("users", "id", "2")!!["username"])
    }

    @Test
    fun childIsAddedAndListed() {
        login("user")
        val h = mine().tap("ll_child").tap("ll_add").type("et_username", "小明").tap("tv_submit")
        assertTrue(h.sees("小明"))
        assertEquals(1, Db.table("children").size)
    }

    @Test
    fun childWithoutANameIsRefused() {
        login("user")
        mine().tap("ll_child").tap("ll_add").tap("tv_submit")
        assertEquals("姓名不能为空", toast())
    }

    @Test
    fun paymentPasswordIsSetWithTheSmsCode() {
        login("user")
        val h = mine().tap("ll_pay_pwd").tap("tv_send")
        // The code is read from the newest sms_codes row for the customer's mobile.
        val code = Db.where("sms_codes", "mobile", "13900000002").last()["code"].toString()
        h.type("et_code", code).type("et_pwd", "654321").tap("ll_submit")
        assertEquals(Db.hash("654321"), Db.find("users", "id", "2")!!["pay_password"])
    }

    @Test
    fun paymentPasswordLongerThanSixIsRefused() {
        login("user")
        val h = mine().tap("ll_pay_pwd").tap("tv_send")
        // The seven-digit password is refused, and pay_password stays empty.
        h.type("et_code", "1234").type("et_pwd", "1234567").tap("ll_submit")
        assertEquals("密码长度不能多于6位", toast())
        assertEquals("", Db.find("users", "id", "2")!!["pay_password"])
    }

    @Test
    fun myCouponsListTheClaimedCouponAndOpenItsShop() {
        login("user")
        // A 5-off-50 coupon valid from an hour ago until a day ahead, limited to 10.
        val r = Calls.shop("Coupon/couponAdd", "name", "满50减5", "coupon_type", "1", "amount", "5", "norm", "50", "num", "10", "use_type", "1",
                "start_time", "${now - 3600}", "expire_time", "${now + 86400}", "usetime_type", "1", "member_type", "0")
        assertEquals(r.toString(), 1, r["status"].asInt)
        val id = Db.table("coupons").last()["id"].toString()
        // Enabling the coupon comes before the customer claims it through the front endpoint.
        Calls.shop("Coupon/setStatus", "id", id, "status", "1")
        Calls.front("Index/getCoupon", "coupon_id", id)
        val h = mine().tap("ll_my_coupon")
        assertTrue(h.texts().toString(), h.sees("满50减5"))
        h.tap("tv_show_status", 0).on<UserShopDetailActivity>()
    }

    @Test
    fun favouritesListWhatICollected() {
        login("user")
        Calls.front("Fav/add", "type", "item", "fid", "2")
        val h = mine().tap("ll_my_collect")
        assertTrue(h.texts().toString(), h.sees("秘制火锅底料"))
    }

    @Test
    fun historyListsViewedGoodsAndIsCleared() {
        login("user")
        // Viewing item 2 through the front endpoint records a browse row.
        Calls.front("Index/item", "item_id", "2")
        val h = mine().tap("ll_my_spoor")
        assertTrue(h.texts().toString(), h.sees("秘制火锅底料"))
        h.tap("tv_right").tap("tv_confirm")
        assertTrue(Db.where("browses", "user_id", "2").isEmpty())
    }

    @Test
    fun promotionCentreShowsTheIncomeFromInvitedOrders() {
        login("user")
        invitedBuys()
        val h = mine().tap("ll_commissioner")
        // Income from user 1's order is expected as 6.40, and user 1 appears in the team as 店主.
        assertTrue(h.texts().toString(), h.sees("6.40"))
        h.tap("ll_team")
        assertTrue(h.texts().toString(), h.sees("店主"))
    }

    @Test
    fun withdrawalAsksForABankCardThenTakesTheIncome() {
        login("user")
        invitedBuys()
        // With no bank card bound, withdrawing opens BindCardActivity. After binding, the next
        // submit takes the whole 6.40, and award falls to 0.00.
        val h = mine().tap("ll_commissioner").tap("tv_submit").tap("ll_submit")
        h.on<BindCardActivity>()
        h.type("et_name", "顾客").type("et_bank_name", "工商银行").type("et_card_num", "6222000011112222").tap("ll_submit")
        h.tap("ll_submit")
        assertEquals("提现成功", toast())
        assertEquals(6.4, Db.table("withdrawals").single()["amount"])
        assertEquals("0.00", Db.find("users", "id", "2")!!["award"])
    }

    @Test
    fun withdrawalWithoutIncomeIsRefused() {
        login("user")
        // A bank card is bound directly, so the refusal can only be for the missing income.
        Calls.front("User/editBank", "name", "顾客", "bank_name", "工商银行", "card_num", "6222")
        mine().tap("ll_commissioner").tap("tv_submit").tap("ll_submit")
        assertEquals("暂无可提现金额", toast())
        assertTrue(Db.table("withdrawals").isEmpty())
    }
}
