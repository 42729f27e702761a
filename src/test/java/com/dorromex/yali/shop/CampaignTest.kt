/*
 * Drives the merchant's campaign screens for bargain, help (free-take and reduction forms) and
 * vote through the UI. It then checks the rows stored in the activities table and the lists shown.
 * Each create helper fills the form, picks prizes from a list, uploads a poster and submits.
 * Validation tests check the toast and confirm that no row was stored. Manage tests move a
 * campaign's status from 0 to 1 to 2 and then delete it. Between those steps they post customer
 * actions straight to the Front endpoints, so the detail screens have a participant.
 */
package com.dorromex.yali.shop

import android.graphics.Bitmap
import android.widget.EditText
import android.widget.TextView
import com.dorromex.yali.host.Host
import com.dorromex.yali.ui.shop.MainActivity
import com.dorromex.yali.ui.shop.main.market.plan.bargain.BargainActivity
import com.dorromex.yali.ui.shop.main.market.plan.bargain.create.BargainCreateActivity
import com.dorromex.yali.ui.shop.main.market.plan.bargain.detail.BargainDetailActivity
import com.dorromex.yali.ui.shop.main.market.plan.bargain.detail.bargaindetail.BargainUserDetailActivity
import com.dorromex.yali.ui.shop.main.market.plan.help.HelpActivity
import com.dorromex.yali.ui.shop.main.market.plan.help.create.jian.HelpCreateJianActivity
import com.dorromex.yali.ui.shop.main.market.plan.help.create.mian.HelpCreateMianActivity
import com.dorromex.yali.ui.shop.main.market.plan.help.detail.mian.HelpMainDetailActivity
import com.dorromex.yali.ui.shop.main.market.plan.vote.VoteActivity
import com.dorromex.yali.ui.shop.main.market.plan.vote.create.VoteCreateActivity
import com.dorromex.yali.ui.shop.main.market.plan.vote.detail.VoteDetailActivity
import com.dorromex.yali.ui.shop.main.market.plan.vote.detail.userdetail.VoteUserDetailActivity
import com.luck.picture.lib.PictureSelectorActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.io.File
import java.io.FileOutputStream

class CampaignTest : ShopSteps() {
    /**
     * Login comes before launch because the launcher opens the stored side. The helper asserts
     * MainActivity, then taps through marketing, then activities, then the given entry.
     */
    private fun plan(entry: String): Host {
        login("shop")
        val host = Host.launch()
        host.on<MainActivity>()
        return host.tap("ll_mark_manage").tap("ll_activity").tap(entry)
    }

    /**
     * Finds the campaign by name. It returns null if the campaign was never stored or has been
     * deleted, and the refusal and delete checks rely on that.
     */
    private fun activity(name: String) = backend.Db.find("activities", "name", name)

    /** Picks a poster from the gallery (it is uploaded at once). */
    private fun Host.poster(): Host {
        // Writes an 8x8 PNG into the picker's folder so the gallery has an image to offer. mkdirs
        // creates the folder on a fresh run.
        val file = File(PictureSelectorActivity.folder().apply { mkdirs() }, "poster.png")
        FileOutputStream(file).use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Opens the picker from ll_image, taps item 1 of its list, then item 0 of its
        // recyclerView.
        return tap("ll_image").tap("list", 1).tap("recyclerView", 0)
    }

    /** What the seed customer (uid 2) does, on the customer side's endpoints. */
    private fun customer(path: String, vararg kv: Pair<String, String>) = Buyer.post("Front/$path", *kv, "token" to Buyer.token())

    /**
     * Fills every field the bargain form checks: stock 10, a cut range of 1 to 5, price 30, and an
     * end date moved a year on. It then picks prize row 0 and a poster and submits.
     */
    private fun Host.bargain(name: String): Host {
        tap("ll_add").on<BargainCreateActivity>()
        type("et_name", name).type("et_store_num", "10").type("et_min_money", "1").type("et_max_money", "5")
        type("et_remark", "邀请好友砍价").type("et_money", "30").nextYear("ll_end_date")
        return tap("ll_prize_name").tap("recycler_view", 0).poster().tap("ll_submit")
    }

    @Test
    fun createBargainCampaign() {
        val host = plan("ll_bargain").bargain("火锅底料砍价")
        host.on<BargainActivity>()
        val a = activity("火锅底料砍价")!!
        // Prize row 0 is stored as item_id 4, the price comes back with two decimals, and status
        // starts at 0.
        assertEquals(listOf("kanjia", "4", "1", "30.00", "10", "0"), listOf("kind", "item_id", "type", "price", "stock", "status").map { a[it] })
        // The new campaign is listed on the first tab page.
        assertEquals(listOf("火锅底料砍价"), host.column("item_title", host.page(0)))
    }

    @Test
    fun bargainNeedsPrizeAndPoster() {
        val host = plan("ll_bargain").tap("ll_add")
        host.type("et_name", "砍价").type("et_store_num", "10").type("et_min_money", "1").type("et_max_money", "5").type("et_remark", "说明")
        // a character typed past the 200 the remark holds is dropped, the cursor stays at the end
        val remark = host.view("et_remark", -1) as EditText
        remark.setText("砍".repeat(200))
        remark.setSelection(200)
        remark.text.insert(200, "价")
        assertEquals(listOf(200, 200), listOf(remark.text.length, remark.selectionEnd))
        // Submit checks the prize first, then the poster, then the amount, and each failure leaves
        // its own toast.
        host.tap("ll_submit")
        assertEquals("请选择活动奖品", toast())
        host.tap("ll_prize_name").tap("recycler_view", 0).tap("ll_submit")
        assertEquals("请上传活动海报", toast())
        host.poster().tap("ll_submit")
        // et_money was never typed in this test, so the third refusal is a toast with et_money's
        // hint text.
        assertEquals((host.view("et_money", -1) as TextView).hint.toString(), toast())
        host.on<BargainCreateActivity>()
        // None of the refusals leave the screen or store a row under this name.
        assertNull(activity("砍价"))
    }

    @Test
    fun manageBargainCampaigns() {
        val host = plan("ll_bargain").bargain("火锅底料砍价")
        // btn_edit on row 0 moves the status from 0 to 1 here; the later tap moves it from 1 to 2.
        host.tap("btn_edit", 0)
        assertEquals("1", activity("火锅底料砍价")!!["status"])
        val id = activity("火锅底料砍价")!!["id"].toString()
        // The seed customer applies and then cuts, which gives the campaign one participant for
        // the detail list.
        customer("Kanjia/apply", "ac_id" to id)
        customer("Kanjia/cut", "ac_id" to id, "uid" to "2")
        // Tab 1 lists the campaign with status 1. Its detail shows the one participant, and the
        // per-user detail shows a single row.
        host.tab(1).tap("recycler_view", 0).on<BargainDetailActivity>()
        assertEquals(listOf("小禾"), host.column("tv_name"))
        host.tap("recycler_view", 0).on<BargainUserDetailActivity>()
        assertEquals(1, host.column("tv_name").size)
        host.back().back().on<BargainActivity>()
        host.tap("btn_edit", 0)
        assertEquals("2", activity("火锅底料砍价")!!["status"])
        // Tab 2 holds the campaign with status 2. Its button asks for confirmation, and tv_confirm
        // deletes the row.
        host.tab(2).tap("btn_edit", 0).tap("tv_confirm")
        assertNull(activity("火锅底料砍价"))
    }

    /**
     * Free-take form with two tiers. Tier 1 uses prize row 0 with et_num_1 3 and et_store_1 5;
     * tier 2 uses row 1 with 6 and 2.
     */
    private fun Host.freeTake(name: String): Host {
        tap("ll_add").tap("ll_mian").on<HelpCreateMianActivity>()
        type("et_name", name).type("et_remark", "邀请三位好友助力").nextYear("ll_end_date")
        tap("ll_prize_name").tap("recycler_view", 0).type("et_num_1", "3").type("et_store_1", "5")
        tap("ll_prize_name_1").tap("recycler_view", 1).type("et_num_2", "6").type("et_store_2", "2")
        return poster().tap("ll_submit")
    }

    @Test
    fun createFreeTakeHelpCampaign() {
        val host = plan("ll_help").freeTake("助力免费拿")
        host.on<HelpActivity>()
        val a = activity("助力免费拿")!!
        // Each level is stored as num,store,item. "3,5,4" is tier 1's 3 and 5 with row 0's item 4;
        // "6,2,3" is tier 2's values with row 1's item 3. item_id follows tier 1.
        assertEquals(listOf("zhuli", "1", "3,5,4", "6,2,3", "4"), listOf("kind", "type", "level_1", "level_2", "item_id").map { a[it] })
        // The first page's type column shows the free-take form.
        assertEquals(listOf("免费拿"), host.column("tv_type", host.page(0)))
    }

    @Test
    fun createReductionHelpCampaign() {
        val host = plan("ll_help").tap("ll_add").tap("ll_jian").also { it.on<HelpCreateJianActivity>() }
        host.type("et_name", "好友助力减").type("et_discount", "2").type("et_max_discount", "10").type("et_num", "5")
        host.type("et_remark", "每位好友减两元").nextYear("ll_end_date").tap("ll_prize_name").tap("recycler_view", 1).poster()
        host.tap("ll_submit").on<HelpActivity>()
        val a = activity("好友助力减")!!
        // type 2 marks the reduction form. Prize row 1 is stored as item_id 3, the same item as
        // tier 2 above.
        assertEquals(listOf("2", "3", "5", "2", "10"), listOf("type", "item_id", "num", "discount", "max_discount").map { a[it] })
    }

    @Test
    fun helpCampaignEndingBeforeItStartsIsRefused() {
        val host = plan("ll_help").tap("ll_add").tap("ll_mian")
        // Only the start date is moved a year on, which puts it after the end date; submit refuses
        // with the date-order toast.
        host.type("et_name", "倒着的活动").type("et_remark", "说明").nextYear("ll_start_date")
        host.tap("ll_prize_name").tap("recycler_view", 0).type("et_num_1", "3").type("et_store_1", "5").poster().tap("ll_submit")
        assertEquals("结束时间须晚于开始时间", toast())
        host.on<HelpCreateMianActivity>()
        assertNull(activity("倒着的活动"))
    }

    @Test
    fun manageHelpCampaigns() {
        val host = plan("ll_help").freeTake("助力免费拿")
        // A fresh row's status button carries this text; tapping it below sets status 1.
        assertEquals(listOf("发行"), host.column("text", host.page(0)))
        host.tap("tv_status", 0)
        assertEquals("1", activity("助力免费拿")!!["status"])
        val id = activity("助力免费拿")!!["id"].toString()
        customer("Zhuli/apply", "ac_id" to id)
        customer("Zhuli/help", "ac_id" to id, "uid" to "2")
        host.tab(1).tap("recycler_view", 0).on<HelpMainDetailActivity>()
        assertEquals(listOf("小禾"), host.column("tv_user_name"))
        // ll_submit on the detail screen sets status 2 and returns to the list.
        host.tap("ll_submit").on<HelpActivity>()
        assertEquals("2", activity("助力免费拿")!!["status"])
        host.tab(2).tap("tv_status", 0).tap("tv_confirm")
        assertNull(activity("助力免费拿"))
    }

    /**
     * After the poster, rank 1 takes prize row 0 through two taps. ll_add then adds rank 2, which
     * takes row 1 through two taps.
     */
    private fun Host.vote(name: String): Host {
        tap("ll_add").on<VoteCreateActivity>()
        type("et_name", name).type("et_remark", "晒出你的火锅").nextYear("ll_end_date").poster()
        tap("recycler_view", 0).tap("recycler_view", 0)
        tap("ll_add").tap("recycler_view", 1).tap("recycler_view", 1)
        return tap("ll_submit")
    }

    @Test
    fun createVoteCampaign() {
        val host = plan("ll_vote").vote("火锅达人")
        host.on<VoteActivity>()
        // prize maps rank to item: rank 1 (row 0) is item 4 and rank 2 (row 1) is item 3.
        assertEquals(mapOf("1" to "4", "2" to "3"), activity("火锅达人")!!["prize"])
        assertEquals(listOf("火锅达人"), host.column("name_text", host.page(0)))
    }

    @Test
    fun voteNeedsAPrizeForEachRank() {
        val host = plan("ll_vote").tap("ll_add")
        host.type("et_name", "火锅达人").type("et_remark", "说明").poster().tap("recycler_view", 0).tap("recycler_view", 0)
        // ll_add adds rank 2 without a prize, so the toast names rank 2. ll_sub removes that rank
        // again.
        host.tap("ll_add").tap("ll_submit")
        assertEquals("请设置第2名的活动奖品", toast())
        host.tap("ll_sub").tap("ll_submit")
        // With the ranks fixed, the date check fails next, because this test never moves the end
        // date.
        assertEquals("结束时间须晚于开始时间", toast())
        assertNull(activity("火锅达人"))
    }

    @Test
    fun manageVoteCampaigns() {
        val host = plan("ll_vote").vote("火锅达人")
        host.tap("button", 0)
        assertEquals("1", activity("火锅达人")!!["status"])
        val id = activity("火锅达人")!!["id"].toString()
        // The apply call passes an image path for the entry, and the vote gives the list one
        // participant.
        customer("Toupiao/apply", "ac_id" to id, "img" to "/static/goods1.jpg")
        customer("Toupiao/vote", "ac_id" to id, "uid" to "2")
        host.tab(1).tap("recycler_view", 0).on<VoteDetailActivity>()
        assertEquals(listOf("小禾"), host.column("tv_name"))
        host.tap("recycler_view", 0).on<VoteUserDetailActivity>()
        // The per-user detail shows one nickname row for the single vote.
        assertEquals(1, host.column("tv_nickname").size)
        host.back().back().on<VoteActivity>()
        host.tap("button", 0)
        host.tab(2).tap("button", 0).tap("tv_confirm")
        assertNull(activity("火锅达人"))
    }
}
