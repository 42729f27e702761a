/*
 * Runs the merchant login screen against the in-process backend. A correct login opens the store
 * home and creates a session for user 1. A wrong password shows the server's message and leaves no
 * saved token. An empty phone number is stopped in the app before any request is sent.
 */
package com.dorromex.yali.shop

import com.dorromex.yali.host.Host
import com.dorromex.yali.ui.shop.MainActivity
import com.dorromex.yali.ui.shop.login.LoginActivity
import com.dorromex.yali.util.LoginUtils
import com.dorromex.yali.util.PreferencesUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment

class LoginTest : ShopTest() {
    @Before
    fun merchantSide() {
        // Sets app_type to shop before each test, so Host.launch opens the merchant LoginActivity.
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "app_type", "shop")
    }

    private fun logIn(phone: String, password: String) = Host.launch().apply {
        on<LoginActivity>()
        type("et_username", phone)
        type("et_pwd", password)
        tap("tv_login")
    }

    @Test
    fun merchantLogsInAndSeesTheirStore() {
        val host = logIn("13800000001", "123456")
        host.on<MainActivity>()
        assertTrue(LoginUtils.token.isNotEmpty())
        // The saved token must match a sessions row belonging to user 1.
        assertEquals("1", backend.Db.find("sessions", "token", LoginUtils.token)["user_id"])
        assertEquals("青禾小馆", text(host, "tv_store_name"))
    }

    @Test
    fun wrongPasswordStaysOnLoginWithTheServersMessage() {
        logIn("13800000001", "654321").on<LoginActivity>()
        assertEquals("手机号或密码错误", toast())
        assertEquals("", PreferencesUtils.getString(RuntimeEnvironment.getApplication(), "token", ""))
    }

    @Test
    fun emptyPhoneShowsItsHintAndSendsNothing() {
        logIn("", "123456").on<LoginActivity>()
        assertEquals("请输入手机号", toast())
        // An empty sessions table shows the request never reached the server.
        assertTrue(backend.Db.table("sessions").isEmpty())
    }
}
