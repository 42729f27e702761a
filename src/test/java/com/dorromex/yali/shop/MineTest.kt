/*
 * Walks through the merchant's Mine tab: the store header and profile editing, the store QR code,
 * a password change by SMS code, member, level and card setup, the VIP upgrade switch, the about
 * pages, feedback, logout and switching to the customer side. mine() logs in as a shop and opens
 * tab 4. Before each test, the Base64-decoded bytes of PNG are written as a.png into the picture
 * picker folder for the card image step. wheel and pick drive ListView pickers that are found by
 * tag in the window.
 */
package com.dorromex.yali.shop

import android.widget.ListView
import android.widget.TextView
import backend.Db
import com.dorromex.yali.AppTest
import com.dorromex.yali.host.Host
import com.dorromex.yali.ui.other.web.WebActivity
import com.dorromex.yali.ui.shop.login.LoginActivity
import com.dorromex.yali.ui.shop.mine.about.AboutActivity
import com.dorromex.yali.ui.shop.mine.personal.ercode.ErCodeActivity
import com.dorromex.yali.ui.user.UserMainActivity
import com.dorromex.yali.util.PreferencesUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import java.util.Base64
import com.luck.picture.lib.PictureSelectorActivity
import org.robolectric.shadows.ShadowToast

const val PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="

class MineTest : AppTest() {
    private fun mine(): Host {
        login("shop")
        return Host.launch().tap("tab4")
    }

    private fun Host.text(id: String) = (view(id, -1) as TextView).text.toString()

    /**
     * Clicks the row through performItemClick, passing the row's laid-out child view.
     */
    private fun Host.wheel(tag: String, row: Int): Host {
        val wheel = window().findViewWithTag<ListView>(tag)
        wheel.performItemClick(wheel.getChildAt(row), row, 0)
        return this
    }

    /**
     * Picks a row in the options1 wheel and confirms with button1.
     */
    private fun Host.pick(row: Int) = wheel("options1", row).tap("button1")

    private fun toast() = ShadowToast.getTextOfLatestToast()

    /**
     * A getter, so each use looks up the store row with id 1 again.
     */
    private val store get() = Db.find("stores", "id", "1")

    @Before
    fun aPicture() {
        PictureSelectorActivity.folder().apply { mkdirs() }.resolve("a.png").writeBytes(Base64.getDecoder().decode(PNG))
    }

    @Test
    fun storeHeader() {
        // The header puts the seeded region in front of the detail address set here.
        store["company_address_detail"] = "幸福路9号"
        assertEquals("江苏省宿迁市宿城区幸福路9号", mine().text("tv_company_address"))
    }

    @Test
    fun editTheStoreProfile() {
        val host = mine().tap("ll_my")
        host.tap("ll_shop_name").type("et", "青禾新馆").tap("tv_finish")
        host.tap("ll_address").type("et", "幸福路8号").tap("tv_finish")
        // Picks circle row 1. The stored circles value must equal the id of the second circles
        // row.
        host.tap("ll_circles").tap("recycler_view", 1)
        assertEquals("青禾新馆", host.text("tv_store_name"))
        // The header text already shows the new name before submit. The store row is checked only
        // after submit.
        host.tap("tv_submit")
        assertEquals(listOf("青禾新馆", "幸福路8号"), listOf(store["store_name"], store["company_address_detail"]))
        assertEquals(Db.table("circles")[1]["id"], store["circles"])
        assertTrue(host.text("tv_company_address").endsWith("幸福路8号"))
    }

    @Test
    fun showTheStoreQrCode() {
        val host = mine().tap("ll_my").tap("ll_ercode")
        assertTrue(host.on<ErCodeActivity>().intent.getStringExtra("invite_code").startsWith("http"))
    }

    @Test
    fun changeThePasswordWithAnSmsCode() {
        val host = mine().tap("ll_modify").tap("ll_submit")
        // Submitting with no code shows the code field's own hint as the toast.
        assertEquals((host.view("et_code", -1) as TextView).hint.toString(), toast())
        host.tap("tv_send")
        // Reads the code the backend saved for the shop's phone when tv_send was tapped.
        val code = Db.where("sms_codes", "mobile", "13800000001")[0]["code"].toString()
        host.type("et_code", code).type("et_pwd", "654321").tap("ll_submit")
        assertEquals("密码修改成功", toast())
        // Logs in through the customer API with the new password.
        Buyer.post("Api/PublicApi/login", "mobile" to "13800000001", "password" to "654321")
    }

    @Test
    fun addAMemberByHand() {
        val host = mine().tap("ll_setup").tap("ll_add").tap("tv_submit")
        // The same hint-as-toast check as the password screen, this time for the name field.
        assertEquals((host.view("et_realname", -1) as TextView).hint.toString(), toast())
        host.type("et_realname", "王五").type("et_mobile", "13700000003").tap("tv_submit")
        assertEquals("王五", Db.find("members", "mobile", "13700000003")["realname"])
    }

    @Test
    fun manageMemberLevels() {
        val host = mine().tap("ll_setup").tap("ll_grade").tap("ll_add")
        host.type("et_name", "金卡").type("et_limit", "1000").type("et_discount", "9").tap("tv_submit")
        // Saving needs a level picked from the wheel. Row 1 is saved as level "2".
        assertEquals("请选择会员级别", toast())
        host.tap("tv_grade").pick(1).tap("tv_submit")
        val level = Db.find("vip_levels", "name", "金卡")
        assertEquals("2", level["level"].toString())
        // The delete icon removes the level after confirmation.
        host.tap("iv_delect").tap("tv_confirm")
        assertTrue(Db.where("vip_levels", "name", "金卡").isEmpty())
    }

    @Test
    fun manageMemberCards() {
        val host = mine().tap("ll_setup").tap("ll_add_card").tap("tv_right")
        host.type("et_name", "储值卡").type("et_price", "100").type("et_amount", "120").type("et_remark", "充100得120").type("tv_end_date_gu", "12")
        host.tap("iv_adv").tap("list", 1).tap("recyclerView", 0).tap("ll_submit")
        // Submit is refused until the end date is later than now. The year wheel then takes row
        // 2049 - 1900, which is 149.
        assertEquals("截止时间必须大于当前时间", toast())
        host.tap("ll_endend_date").wheel("year", 2049 - 1900).tap("button1").tap("ll_submit")
        val card = Db.find("cards", "name", "储值卡")
        // The saved card has type "1" and the amount 120.00 typed into et_amount.
        assertEquals(listOf("1", "120.00"), listOf(card["type"], card["amount"]))
        host.tap("iv_delect").tap("tv_confirm")
        assertTrue(Db.where("cards", "name", "储值卡").isEmpty())
    }

    @Test
    fun toggleAutomaticVipUpgrade() {
        val before = store["vip_upgrade"]
        mine().tap("ll_setup").tap("ll_other").tap("iv_image")
        // Only a change is checked, so the test holds whichever way vip_upgrade starts.
        assertTrue(before != store["vip_upgrade"])
    }

    @Test
    fun aboutUsAndTheAgreement() {
        val host = mine().tap("ll_about")
        assertEquals("400-800-1234", host.on<AboutActivity>().let { host.text("tv_mobile") })
        assertEquals("关于青禾", host.tap("ll_about_yali").on<WebActivity>().intent.getStringExtra("title"))
        // Going back from the first WebActivity returns to the about screen for the agreement
        // link.
        assertEquals("青禾商家端用户协议", host.back().tap("tv_user_deal").on<WebActivity>().intent.getStringExtra("title"))
    }

    @Test
    fun sendFeedback() {
        // Feedback made only of spaces is refused as empty.
        val host = mine().tap("ll_feedback").type("et_remark", "  ").tap("tv_send")
        assertEquals("内容不能为空", toast())
        host.type("et_remark", "希望增加打印小票").tap("tv_send")
        // Valid feedback is stored as the newest feedback row.
        assertEquals("希望增加打印小票", Db.table("feedback").last()["content"])
    }

    @Test
    fun logOut() {
        val host = mine().tap("tv_login_out").tap("tv_confirm")
        host.on<LoginActivity>()
        // Logging out removes every session of user 1.
        assertTrue(Db.table("sessions").none { it["user_id"] == "1" })
    }

    @Test
    fun switchToTheCustomerSide() {
        val host = mine().tap("ll_switch")
        host.on<UserMainActivity>()
        // Switching saves app_type as user and opens the customer home.
        assertEquals("user", PreferencesUtils.getString(host.top(), "app_type"))
    }
}
