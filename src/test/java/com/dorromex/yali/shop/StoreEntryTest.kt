/*
 * Walks a customer account through the three-step store application, filling bank, identity, store
 * and company forms. At each step it triggers a validation toast before completing the step. It
 * checks the row written to store_applies in the backend Db. The @Before step puts an image where
 * the picture selector looks, so picture() always has a row to choose. region() takes the first
 * entry at each level of the region dialog, and stepOne() gets from the merchant login to step
 * one.
 */
package com.dorromex.yali.shop

import android.widget.TextView
import android.support.v7.widget.RecyclerView
import backend.Db
import com.dorromex.yali.R
import com.dorromex.yali.AppTest
import com.dorromex.yali.host.Host
import com.dorromex.yali.ui.shop.shopenter.one.ShopEnterOneActivity
import com.dorromex.yali.ui.shop.shopenter.two.ShopEnterTwoActivity
import com.dorromex.yali.ui.shop.shopenter.three.ShopEnterThreeActivity
import com.dorromex.yali.util.PreferencesUtils
import com.luck.picture.lib.PictureSelectorActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.Base64

class StoreEntryTest : AppTest() {
    @Before
    fun aPicture() {
        // Runs before each test, creating the selector's folder if needed, so the picker list
        // shows an image to tap.
        PictureSelectorActivity.folder().apply { mkdirs() }.resolve("a.png").writeBytes(Base64.getDecoder().decode(PNG))
    }

    /**
     * Opens the picker behind field id, takes row 1 of "list", then the first image in
     * "recyclerView".
     */
    private fun Host.picture(id: String) = tap(id).tap("list", 1).tap("recyclerView", 0)

    /** Province, city and district: the first row of each (the region dialog sits under the finished progress dialogs, so it is looked up itself). */
    private fun Host.region(id: String): Host {
        tap(id)
        // Three rounds, one each for province, city and district; each tap on row 0 loads the next
        // level.
        repeat(3) {
            ShadowDialog.getShownDialogs().last { it.isShowing }.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0).performClick()
            // Lets the next level load before the following round looks for its first row.
            settle()
        }
        return this
    }

    /** From the merchant login screen to step one, as the customer 13900000002. */
    private fun stepOne(): Host {
        // With app_type "shop" the launch opens the merchant login rather than the customer home.
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "app_type", "shop")
        val host = Host.launch().tap("tv_enter").tap("tv_login")
        // Logging in with empty fields shows the username field's hint as the toast.
        assertEquals((host.view("et_username", -1) as TextView).hint.toString(), ShadowToast.getTextOfLatestToast())
        host.type("et_username", "13900000002").type("et_pwd", "123456").tap("tv_login")
        // An account without a store is sent to step one instead of the merchant home.
        host.on<ShopEnterOneActivity>()
        return host
    }

    @Test
    fun applyToOpenAStore() {
        val host = stepOne()
        host.type("et_bank_account_name", "小禾").type("et_bank_account_number", "6222000011112222").type("et_bank_name", "工商银行")
            .type("et_bank_code", "102").region("ll_province_str").tap("iv_is_settlement_account")
        host.picture("ll_image_zheng").picture("ll_image_fan").picture("ll_image_dian")
        // The agreement box starts checked, so this tap clears it and the submit is refused; the
        // next tap checks it again.
        host.tap("iv_is_checked").tap("ll_submit")
        assertEquals("请同意入驻协议", ShadowToast.getTextOfLatestToast())
        host.tap("iv_is_checked").tap("ll_submit").on<ShopEnterTwoActivity>()
        // The row is kept as a live map, so after step two the same object shows the updated
        // status and store fields.
        val apply = Db.find("store_applies", "user_id", "2")
        assertEquals(listOf("1", "小禾", "11"), listOf(apply["status"], apply["bank_account_name"], apply["urban"]))
        host.type("et_seller_name", "小禾").type("et_store_name", "禾记火锅").region("ll_province_str")
        // Asking for the second category before the first one is refused with a toast.
        host.tap("ll_cid_2")
        assertEquals("请选择一级类目", ShadowToast.getTextOfLatestToast())
        // Opening the second category list and sending without a row chosen is refused, so a row
        // is picked before sending again.
        host.tap("ll_cid_1").tap("recycler_view", 0).tap("ll_cid_2").tap("tv_send")
        assertEquals("请选择分类", ShadowToast.getTextOfLatestToast())
        host.tap("recycler_view", 0).tap("tv_send")
        host.type("et_company_name", "禾记餐饮").type("et_company_address_detail", "人民路1号").type("et_company_phone", "02812345678")
            .type("et_company_registered_capital", "100").type("et_contacts_name", "小禾").type("et_contacts_phone", "13900000002")
            .type("et_contacts_email", "he@example.com").type("et_business_licence_number", "91510100").region("ll_licence_province_str")
        // Every company field is filled but the licence picture is missing, so the next step is
        // refused.
        host.tap("ll_next")
        assertEquals("请上传营业执照电子版", ShadowToast.getTextOfLatestToast())
        val done = host.picture("ll_image").tap("ll_next").on<ShopEnterThreeActivity>()
        assertEquals("13900000002", (host.view("tv_mobile", 0) as TextView).text.toString())
        assertEquals(listOf("2", "1", "11", "禾记火锅"), listOf(apply["status"], apply["cid_1"], apply["cid_2"], apply["store_name"]))
        // All three step screens are held so that submitting on step three can be shown to finish
        // every one of them.
        val screens = listOf(ShopEnterOneActivity.instance!!, ShopEnterTwoActivity.instance!!, done)
        host.tap("ll_submit")
        assertTrue(screens.all { it.isFinishing })
        // Logging in again while the application is pending reopens step one and says it is under
        // review.
        host.tap("tv_enter").type("et_username", "13900000002").type("et_pwd", "123456").tap("tv_login").on<ShopEnterOneActivity>()
        assertEquals("您的入驻申请正在审核中", ShadowToast.getTextOfLatestToast())
    }
}
