/*
 * Checks where the launcher goes. With no app type stored, it opens the customer side and copies
 * the server's settings flag into preferences. With the merchant type and no token, it opens the
 * login screen.
 */
package com.dorromex.yali

import com.dorromex.yali.host.Host
import com.dorromex.yali.ui.shop.login.LoginActivity
import com.dorromex.yali.ui.user.UserMainActivity
import com.dorromex.yali.util.PreferencesUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment

class SplashTest : AppTest() {
    @Test
    fun launcherStoresTheServersFlagAndOpensTheCustomerSide() {
        // The seed settings row is changed before launch, so the stored "1" can only come from the
        // launcher reading it.
        backend.Db.table("settings")[0]["putawayAndroid"] = "1"
        val host = Host.launch()
        host.on<UserMainActivity>()
        assertEquals("1", PreferencesUtils.getString(host.top(), "putawayAndroid"))
    }

    @Test
    fun merchantSideWithoutATokenAsksForTheLogin() {
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "app_type", "shop")
        Host.launch().on<LoginActivity>()
    }
}
