package com.dorromex.yali.shop

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.dorromex.yali.AppTest
import com.dorromex.yali.host.Host
import com.dorromex.yali.ui.push.MyReceiver
import com.dorromex.yali.ui.shop.MainActivity
import com.dorromex.yali.ui.shop.message.orderMess.OrderMessActivity
import com.dorromex.yali.ui.shop.message.sysmes.SysMesActivity
import com.dorromex.yali.ui.user.productdetail.ProductDetailActivity
import com.dorromex.yali.util.PreferencesUtils
import com.mob.moblink.MobLink
import com.mob.moblink.Scene
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

class PushTest : AppTest() {
    private val app get() = RuntimeEnvironment.getApplication()

    /** The push service's broadcast when the merchant opens a notification. */
    private fun Host.openNotification(type: String): Host {
        app.sendBroadcast(Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").setClass(app, MyReceiver::class.java)
                .putExtra("cn.jpush.android.EXTRA", """{"client":"shop","type":"$type"}"""))
        settle()
        return this
    }

    @Test
    fun notificationsOpenTheMerchantsMessageScreens() {
        login("shop")
        val host = Host.launch().apply { on<MainActivity>() }
        PreferencesUtils.putString(app, "app_type", "user")
        assertEquals("1", host.openNotification("1").on<SysMesActivity>().intent.getStringExtra("type"))
        assertEquals("shop", PreferencesUtils.getString(app, "app_type", ""))
        host.tap("image_back").on<MainActivity>()
        host.openNotification("2").on<OrderMessActivity>()
    }

    @Test
    fun aSharedLinkOpensTheScreenItsPathNames() {
        login("user")
        val link = Uri.parse("http://www.shop.example/productdetail?key1=1&key2=M0001")
        val screen = MobLink.getRestoreSceneListener().willRestoreScene(Scene(link.path, hashMapOf()))
        val product = Host.launch(Intent(app, screen)).on<ProductDetailActivity>()
        ReflectionHelpers.callInstanceMethod<Any>(product, "onNewIntent", ClassParameter.from(Intent::class.java, Intent(app, screen).setData(link)))
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("M0001", clip.getItemAt(0).text.toString())
    }
}
