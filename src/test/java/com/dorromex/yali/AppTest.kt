package com.dorromex.yali

import android.app.Activity
import com.dorromex.yali.host.Host
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Every test runs the app under Robolectric against a fresh backend replacement. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
abstract class AppTest {
    @Before
    fun freshServer() {
        backend.Server.start()
        backend.Db.reset()
    }

    /** The top screen is an [type], and is returned as one. */
    inline fun <reified T : Activity> Host.on(): T {
        val top = top()
        assertTrue("on ${top?.javaClass?.name}, not ${T::class.java.name}", top is T)
        return top as T
    }
}
