/*
 * Customer account flows: password login, WeChat login with phone binding, registration, password
 * reset, logout and switching to the merchant side. Each flow is driven through the UI from the
 * login screen and then checked against the backend Db tables users, sessions and sms_codes.
 * code() reads the SMS code the server stored for a number: type "1" for binding and registering,
 * "2" for a reset. A login is proven by the sessions row for the token the app holds pointing at
 * the expected user.
 */
package com.dorromex.yali.user

import android.widget.EditText
import com.dorromex.yali.AppTest
import com.dorromex.yali.host.Host
import com.dorromex.yali.ui.shop.login.LoginActivity
import com.dorromex.yali.ui.user.UserMainActivity
import com.dorromex.yali.ui.user.account.UserLoginActivity
import com.dorromex.yali.ui.user.account.bindphone.UserBindPhoneActivity
import com.dorromex.yali.ui.user.account.changepwd.UserChangePwdActivity
import com.dorromex.yali.ui.user.account.register.UserRegisterActivity
import com.dorromex.yali.util.LoginUtils
import com.dorromex.yali.util.PreferencesUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class AccountTest : AppTest() {
    /**
     * Null when no toast has been shown.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast()?.toString()

    /**
     * Launching without a login lands on the customer home; tab4 then leads to the login screen.
     */
    private fun loginScreen(): Host {
        val host = Host.launch()
        host.on<UserMainActivity>()
        host.tap("tab4").on<UserLoginActivity>()
        return host
    }

    /**
     * first() throws if no code of that type was stored, which fails the test when tapping send
     * did not reach the server.
     */
    private fun code(mobile: String, type: String) =
        backend.Db.where("sms_codes", "mobile", mobile).first { it["type"] == type }["code"].toString()

    /**
     * Null for an unknown mobile, which the registration test relies on.
     */
    private fun user(mobile: String) = backend.Db.find("users", "mobile", mobile)

    @Test
    fun logInWithPhoneAndPassword() {
        val host = loginScreen()
        host.type("et_username", "13900000002").type("et_pwd", "123456").tap("tv_login")
        host.on<UserMainActivity>()
        // The sessions row for the app's token must belong to the user who typed the password, not
        // just exist.
        assertEquals(user("13900000002")!!["id"], backend.Db.find("sessions", "token", LoginUtils.token)!!["user_id"])
    }

    @Test
    fun loginChecksThePhoneAndShowsAWrongPassword() {
        val host = loginScreen()
        host.tap("tv_login")
        // Submitting with both fields empty shows the username field's hint.
        assertEquals((host.view("et_username", -1) as EditText).hint.toString(), toast())
        host.type("et_username", "13900000002").type("et_pwd", "654321").tap("tv_login")
        assertEquals("密码错误", toast())
        host.on<UserLoginActivity>()
        // A refused password leaves no token behind.
        assertTrue(LoginUtils.token.isNullOrEmpty())
    }

    @Test
    fun weChatLoginReachesTheSdkAndANewWeChatUserBindsAPhone() {
        val host = loginScreen().tap("iv_weixin")
        // With no WeChat client installed the tap only toasts, so the test hands the app a login
        // code itself.
        assertEquals("您还未安装微信客户端", toast())
        // A code no user has yet leads to binding a phone.
        host.wx("wx-code-1").on<UserBindPhoneActivity>()
        host.type("et_mobile", "13700000007").tap("tv_send")
        host.type("et_code", code("13700000007", "1")).type("et_pwd", "abc123").tap("ll_submit")
        host.on<UserMainActivity>()
        assertEquals("wx-code-1", user("13700000007")!!["wx_code"])
        // After logout the same code logs straight in, since the bind stored it on the new user.
        LoginUtils.logout()
        host.wx("wx-code-1").on<UserMainActivity>()
        assertEquals(user("13700000007")!!["id"], backend.Db.find("sessions", "token", LoginUtils.token)!!["user_id"])
    }

    @Test
    fun weChatBindsToAPhoneThatHasAnAccount() {
        val host = loginScreen().wx("wx-code-2")
        host.on<UserBindPhoneActivity>()
        host.type("et_mobile", "13900000002").tap("tv_send")
        host.type("et_code", code("13900000002", "1")).type("et_pwd", "abc123").tap("ll_submit")
        host.on<UserMainActivity>()
        // Binding to a phone that already has an account logs into that existing user rather than
        // creating one.
        assertEquals("2", backend.Db.find("sessions", "token", LoginUtils.token)!!["user_id"].toString())
        assertEquals("wx-code-2", user("13900000002")!!["wx_code"])
    }

    @Test
    fun registerWithPhoneAndSmsCode() {
        val host = loginScreen().tap("tv_register")
        host.on<UserRegisterActivity>()
        host.type("et_mobile", "13700000001").tap("tv_send")
        // A wrong code is refused and no user is created.
        host.type("et_code", "000000").type("et_pwd", "abc123").tap("ll_submit")
        assertEquals("验证码错误", toast())
        assertNull(user("13700000001"))
        host.type("et_code", code("13700000001", "1")).tap("ll_submit")
        host.on<UserMainActivity>()
        // The password is stored as Db.hash of what was typed.
        assertEquals(backend.Db.hash("abc123"), user("13700000001")!!["password"])
    }

    @Test
    fun resetAForgottenPasswordThenLogInWithIt() {
        val host = loginScreen().tap("tv_forget")
        host.on<UserChangePwdActivity>()
        host.type("et_mobile", "13900000002").tap("tv_send")
        host.type("et_code", code("13900000002", "2")).type("et_pwd", "newpass1").tap("ll_submit")
        // After a reset the app returns to the login screen, where the new password works.
        host.on<UserLoginActivity>()
        host.type("et_username", "13900000002").type("et_pwd", "newpass1").tap("tv_login")
        host.on<UserMainActivity>()
    }

    @Test
    fun logOutEndsTheSessionOnTheServer() {
        login("user")
        val token = LoginUtils.token
        // tv_confirm accepts the logout confirmation.
        val host = Host.launch().tap("tab4").tap("tv_login_out").tap("tv_confirm")
        host.on<UserLoginActivity>()
        assertTrue(LoginUtils.token.isNullOrEmpty())
        // Logging out also deletes the session row on the server.
        assertNull(backend.Db.find("sessions", "token", token))
    }

    @Test
    fun switchToTheMerchantSide() {
        login("user")
        val host = Host.launch().tap("tab4").tap("ll_switch")
        // A customer with no store gets a toast but still lands on the merchant login, with
        // app_type set to "shop".
        assertEquals("尚未开通店铺或被禁用", toast())
        host.on<LoginActivity>()
        assertEquals("shop", PreferencesUtils.getString(host.top(), "app_type"))
    }
}
