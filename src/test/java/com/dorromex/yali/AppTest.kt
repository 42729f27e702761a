package com.dorromex.yali

import android.app.Activity
import com.dorromex.yali.host.Host
import com.dorromex.yali.net.UrlUtils
import com.dorromex.yali.ui.shop.login.UserBean
import com.dorromex.yali.util.LoginUtils
import com.dorromex.yali.util.PreferencesUtils
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Every test runs the app under Robolectric against a fresh backend replacement. */
/** Posts a form to the backend replacement as the app does, and reads the envelope. */
fun postForm(url: String, form: List<Pair<String, Any?>>): JsonObject {
    val body = FormBody.Builder().apply { form.forEach { add(it.first, it.second.toString()) } }.build()
    val text = OkHttpClient().newCall(Request.Builder().url(url).post(body).build()).execute().body()!!.string()
    return JsonParser().parse(text).asJsonObject
}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start runs the app: text is measured as it is drawn
abstract class AppTest {
    @Before
    fun freshServer() {
        backend.Server.start()
        backend.Db.reset()
    }

    /**
     * Logs in as a seed account (shop: the merchant 13800000001, else the customer 13900000002) with the
     * server's login, and keeps the session as the login screens keep it; the launcher then opens that side.
     */
    fun login(side: String) {
        val shop = side == "shop"
        val answer = postForm(if (shop) UrlUtils.login else UrlUtils.front_login,
                listOf("mobile" to if (shop) "13800000001" else "13900000002", "password" to "123456"))
        val user = Gson().fromJson(answer["data"], UserBean::class.java)
        LoginUtils.saveToken(user.token)
        LoginUtils.saveUser(user)
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "app_type", side)
    }

    /** The top screen is an [type], and is returned as one. */
    inline fun <reified T : Activity> Host.on(): T {
        val top = top()
        assertTrue("on ${top?.javaClass?.name}, not ${T::class.java.name}", top is T)
        return top as T
    }
}
