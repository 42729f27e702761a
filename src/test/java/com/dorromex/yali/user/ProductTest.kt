/*
 * Drives the customer's product, shop and customer-service screens through Host, logged in as
 * "user" unless a test logs nobody in. Test data is written straight into backend.Db. Results are
 * read back from favorites and user_coupons rows, from view texts and from the activity on top.
 * coupon and held are shared with OrderTest, which pays with a coupon made here. openProduct
 * reaches a product through the home page search.
 */
package com.dorromex.yali.user

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.dorromex.yali.R
import com.dorromex.yali.AppTest
import com.dorromex.yali.host.Host
import com.dorromex.yali.ui.user.consult.weixinercode.WeixinErCodeActivity
import com.dorromex.yali.ui.user.index.shopdetail.UserShopDetailActivity
import com.dorromex.yali.ui.user.index.shopdetail.couponcentre.CouponCentreActivity
import com.dorromex.yali.ui.user.index.shopdetail.shopproduct.ShopProductActivity
import com.dorromex.yali.ui.user.productdetail.ProductDetailActivity
import com.dorromex.yali.ui.user.productdetail.evaluate.EvaluateListActivity
import com.meiqia.meiqiasdk.activity.MQConversationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class ProductTest : AppTest() {
    private fun text(host: Host, id: String) = (host.view(id, -1) as TextView).text.toString()

    private fun product(logIn: Boolean = true): Host {
        if (logIn) login("user")
        val host = Host.launch().tap("recommend_recycler_view", 0)
        host.on<ProductDetailActivity>()
        return host
    }

    private fun shop(): Host = product().tap("ll_go_shop").also { it.on<UserShopDetailActivity>() }

    /**
     * Returns the first favorites row of that type owned by user "2", the seed customer per
     * held(). It gives null once the favourite is removed, which the toggling checks rely on.
     */
    private fun fav(type: String) = backend.Db.table("favorites").firstOrNull { it["type"] == type && it["user_id"] == "2" }

    @Test
    fun viewAProductsDetails() {
        login("user")
        val host = openProduct("招牌双人火锅")
        assertEquals("招牌双人火锅", text(host, "tv_name"))
        // a service item is bought on its own: one 立即购买, no cart
        assertEquals(1, host.find("ll_submit_order").size)
        assertTrue(host.find("tv_add_car").isEmpty() && host.find("tv_buy").isEmpty())
        assertEquals(1, host.find("wv_product").size)
    }

    @Test
    fun theGroupBuyBadgeOpensItsGroup() {
        login("user")
        val host = openProduct("双人火锅").tap("ll_JOIN")
        host.on<com.dorromex.yali.ui.user.index.activity.fight.productdetail.FightProductDetailActivity>()
        // Also passes when no toast was shown at all, since null differs from the text; it only
        // rules out the 活动不存在 message.
        assertTrue(ShadowToast.getTextOfLatestToast() != "活动不存在")
    }

    @Test
    fun readAllReviewsOfAProduct() {
        login("user")
        // The comment is for item "1", so the first search hit for 双人火锅 must be that item for the
        // text to be listed.
        backend.Db.insert("comments", backend.Db.map("item_id", "1", "user_id", "1", "content", "很好吃", "star_amount", 5.0,
            "images", listOf<String>(), "create_time", "2020-06-01 10:00:00"))
        val host = openProduct("双人火锅").tap("tv_go_evaluate")
        host.on<EvaluateListActivity>()
        assertTrue(host.find("tv_content").any { (it as TextView).text == "很好吃" })
    }

    @Test
    fun favouriteAndUnfavouriteAProductAndAShop() {
        // ll_is_fav toggles: the first tap writes an item favourite and the second removes it.
        val host = product().tap("ll_is_fav")
        assertNotNull(fav("item"))
        host.tap("ll_is_fav")
        assertNull(fav("item"))
        host.tap("ll_go_shop").on<UserShopDetailActivity>()
        host.tap("iv_is_fav")
        // The shop favourite's fid holds "1", the same store_id coupon() uses.
        assertEquals("1", fav("store")!!["fid"])
    }

    @Test
    fun favouriteAndShareAskALoggedOutUserToLogIn() {
        val host = product(logIn = false).tap("image_right")
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast())
        host.tap("ll_is_fav")
        assertNull(fav("item"))
    }

    @Test
    fun shareAProduct() {
        product().tap("image_right").on<ProductDetailActivity>()
    }

    @Test
    fun visitAShopAndBrowseItsProducts() {
        val host = shop()
        assertTrue(host.find("tv_name").any { (it as TextView).text == "青禾小馆" })
        host.tap("tv_shop_detail").on<ShopProductActivity>()
        host.tap("recycler_view", 0).on<ProductDetailActivity>()
    }

    @Test
    fun claimShopCouponsOnTheShopPageAndInTheCouponCentre() {
        val a = coupon("满100减20")
        val b = coupon("满50减5")
        val host = shop()
        // Clicks tv_text inside the first coupon row; the assertion below expects that row to be
        // coupon a.
        host.view("coupon_recycler_view", 0).findViewById<View>(R.id.tv_text)!!.performClick()
        host.settle()
        assertEquals(listOf(a["id"]), backend.Db.where("user_coupons", "user_id", "2").map { it["coupon_id"] })
        host.tap("ll_coupon_center").on<CouponCentreActivity>()
        val list = host.view("recycler_view", -1) as RecyclerView
        // Scrolls the second coupon into place so that its row is laid out and found by the name
        // search below.
        list.scrollToPosition(1)
        host.settle()
        var row: View = host.find("tv_coupon_name").single { (it as TextView).text == "满50减5" }
        // Climbs from the name text up to the list's direct child, which is the whole row. This
        // way the claim button clicked is the one in the 满50减5 row and not in another row.
        while (row.parent !== list) row = row.parent as View
        row.findViewById<View>(R.id.tv_use_immediately)!!.performClick()
        host.settle()
        // Compared as a set, since the order of user_coupons rows is not checked.
        assertEquals(setOf(a["id"], b["id"]), backend.Db.where("user_coupons", "user_id", "2").map { it["coupon_id"] }.toSet())
    }

    @Test
    fun contactAShop() {
        val host = shop().tap("ll_meiqia")
        host.on<WeixinErCodeActivity>()
        assertTrue(host.find("tv_right").isNotEmpty())
    }

    @Test
    fun contactPlatformCustomerService() {
        login("user")
        val host = Host.launch().tap("tab2")
        assertEquals("400-800-1234", text(host, "tv_phone"))
        host.tap("ll_meiqia").on<MQConversationActivity>()
        // The conversation gets customizedId "2", the same user id that fav() and held() use.
        assertEquals("2", host.top()!!.intent.getStringExtra("customizedId"))
    }

    companion object {
        /**
         * Inserts a usable coupon for store 1 and returns the row, whose id callers read. amount
         * defaults to "20", norm to "0", and ten are issued. OrderTest's coupon("十元券", "10") takes
         * 10.00 off 128.00.
         */
        fun coupon(name: String, amount: String = "20", norm: String = "0"): MutableMap<String, Any> = backend.Db.insert("coupons",
            backend.Db.map("store_id", "1", "name", name, "coupon_type", "1", "use_type", "0", "items", "", "cids", "", "amount", amount,
                "discount", "", "norm", norm, "num", "10", "remaining", "10", "start_time", "", "expire_time", "", "rule", "全场可用",
                "usetime_type", "1", "member_type", "1", "use_num", 1, "status", "1", "create_time", "2020-01-01 10:00:00"))

        /** The seed customer holds coupon [c], unused; the id of the held coupon. */
        fun held(c: Map<String, Any>): String = backend.Db.insert("user_coupons", backend.Db.map("coupon_id", c["id"], "user_id", "2",
            "store_id", "1", "status", "0", "create_time", backend.Db.now()))["id"].toString()
    }
}

/** Opens the product named [name] from the home page's search, as a customer would. */
internal fun openProduct(name: String): Host {
    // The assertTrue below fails the calling test unless the first hit opens
    // ProductDetailActivity.
    val host = Host.launch().tap("ll_search").type("et_search", name).enter("et_search")
    assertTrue(host.tap("recycler_view", 0).top() is ProductDetailActivity)
    return host
}
