package com.dorromex.yali.util

import android.app.Activity

/**
 * Deep-link (MobLink scene) paths: PATH_MAP_LOCAL names the screen a path restores to (the product
 * screen reads the scene's key1 item_id and key2 invite code); PATH_SERVER_MAP holds paths the
 * server handles, which open no screen. Screens are named by class name so util does not depend
 * on them.
 */
object CommonUtils {
    @JvmField
    val PATH_MAP_LOCAL: Map<String, Class<out Activity>> = mapOf(
            "/productdetail" to Class.forName("com.dorromex.yali.ui.user.productdetail.ProductDetailActivity").asSubclass(Activity::class.java))

    @JvmField
    val PATH_SERVER_MAP: Map<String, String> = emptyMap()
}
