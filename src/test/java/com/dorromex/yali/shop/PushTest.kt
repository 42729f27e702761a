/*
 * Drives the app through pushed notifications as the merchant and through a shared link as the
 * customer, then checks which screen opens and what the app changes along the way. Each
 * notification is a small JSON payload with client "shop" and a type, handed to the host's push.
 * The first test also watches the stored app_type, and the second checks the item id and the
 * clipboard after the link opens.
 */
package com.dorromex.yali.shop

import android.content.ClipboardManager
import android.content.Context
import com.dorromex.yali.AppTest
import com.dorromex.yali.host.Host
import com.dorromex.yali.ui.shop.MainActivity
import com.dorromex.yali.ui.shop.message.orderMess.OrderMessActivity
import com.dorromex.yali.ui.shop.message.sysmes.SysMesActivity
import com.dorromex.yali.ui.user.productdetail.ProductDetailActivity
import com.dorromex.yali.util.PreferencesUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

class PushTest : AppTest() {
    /**
     * Read again from Robolectric on each access rather than held, so it follows whatever
     * application the current test runs.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * The type is pasted into the JSON text as it stands, so it must not contain a quote or
     * backslash.
     */
    private fun Host.openNotification(type: String) = push("""{"client":"shop","type":"$type"}""")

    @Test
    fun notificationsOpenTheMerchantsMessageScreens() {
        login("shop")
        // Waits for the merchant home before pushing, so the notification is handled over a
        // running MainActivity.
        val host = Host.launch().apply { on<MainActivity>() }
        // Set to "user" on purpose, so the check that follows can show that opening a merchant
        // notification switches it back to "shop".
        PreferencesUtils.putString(app, "app_type", "user")
        // Type "1" opens the system-message screen and hands the same type on as its "type" extra.
        assertEquals("1", host.openNotification("1").on<SysMesActivity>().intent.getStringExtra("type"))
        assertEquals("shop", PreferencesUtils.getString(app, "app_type", ""))
        // Leaving system messages must return to the merchant home, from which type "2" then opens
        // order messages.
        host.tap("image_back").on<MainActivity>()
        host.openNotification("2").on<OrderMessActivity>()
    }

    @Test
    fun aSharedLinkOpensTheScreenItsPathNames() {
        login("user")
        // The path segment "productdetail" chooses the screen; key1 becomes the item id checked
        // next and key2 the code checked on the clipboard.
        val product = Host.launch().link("http://share.shop.example/productdetail?key1=1&key2=M0001").on<ProductDetailActivity>()
        assertEquals("1", product.item_id)
        assertNotEquals("商品不存在", ShadowToast.getTextOfLatestToast()?.toString())
        // The not-null assertion fails the test if opening the link put nothing on the clipboard.
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("M0001", clip.getItemAt(0).text.toString())
    }
}
