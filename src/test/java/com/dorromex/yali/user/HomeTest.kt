/*
 * Checks the customer home tab and the screens reached from it. It covers banners, categories and
 * sections, pull-to-refresh, choosing a city and district, search with its history, the discover
 * tab and system messages. Each test logs in as user and starts on UserMainActivity through
 * home(). It follows taps to an expected screen class and checks visible texts or backend table
 * rows.
 */
package com.dorromex.yali.user

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dorromex.yali.AppTest
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.dorromex.yali.host.Host
import com.dorromex.yali.ui.other.web.WebActivity
import com.dorromex.yali.ui.user.UserMainActivity
import com.dorromex.yali.ui.user.index.indexfirst.IndexFirstActivity
import com.dorromex.yali.ui.user.index.message.MessageActivity
import com.dorromex.yali.ui.user.index.message.sysmes.UserSysMesActivity
import com.dorromex.yali.ui.user.index.search.UserSearchActivity
import com.dorromex.yali.ui.user.index.search.searchresult.UserSearchResultActivity
import com.dorromex.yali.ui.user.index.selectcity.SelectCityActivity
import com.dorromex.yali.ui.user.index.shopdetail.UserShopDetailActivity
import com.dorromex.yali.ui.user.index.specialdetail.SpecialDetailActivity
import com.dorromex.yali.ui.user.productdetail.ProductDetailActivity
import com.dorromex.yali.util.PreferencesUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class HomeTest : AppTest() {
    private fun home(): Host {
        login("user")
        return Host.launch().also { it.on<UserMainActivity>() }
    }

    /**
     * Text of every view with this id; each must be a TextView or the cast throws.
     */
    private fun texts(host: Host, id: String) = host.find(id).map { (it as TextView).text.toString() }

    @Test
    fun homePageShowsBannersCategoriesAndSectionsAndCountsABannerTap() {
        val host = home()
        assertTrue(texts(host, "tv_name").containsAll(listOf("美食", "休闲娱乐", "丽人")))
        // Every goods name in the table must appear as a section title.
        assertTrue(texts(host, "tv_title").containsAll(backend.Db.table("goods").map { it["name"] }))
        host.tap("image_thumb", host.find("image_thumb").size - 1) // a banner page: they follow the cover flow's pictures
        // Exactly one banner may have clicks 1 after the tap; its type then picks the expected top
        // screen from the map, such as type 3 for WebActivity.
        val tapped = backend.Db.table("banners").single { it["clicks"] == 1 }
        val screens = mapOf("2" to ProductDetailActivity::class.java, "3" to WebActivity::class.java, "4" to UserShopDetailActivity::class.java)
        assertEquals(screens[tapped["type"]], host.top()!!.javaClass)
    }

    @Test
    fun pullToRefreshReloadsTheHomePageAndStops() {
        val host = home()
        // A copy of goods 2 without its id becomes a new row named 新品酸菜鱼, so that title only shows
        // if the refresh really reloads.
        val goods = HashMap(backend.Db.find("goods", "id", "2")!!).apply { remove("id"); put("name", "新品酸菜鱼") }
        backend.Db.insert("goods", goods)
        (host.view("refresh_layout", -1) as SmartRefreshLayout).autoRefresh()
        host.settle()
        assertTrue("新品酸菜鱼" in texts(host, "tv_title"))
        // Stopping is checked on each refresh layout's first child: none may be a visible
        // TextView.
        assertTrue(host.find("refresh_layout").none { v -> (v as ViewGroup).getChildAt(0).let { it is TextView && it.visibility == View.VISIBLE } })
    }

    @Test
    fun chooseACityAndADistrict() {
        val host = home().tap("ll_select_city")
        host.on<SelectCityActivity>()
        host.type("et_search", "宿迁")
        host.enter("et_search")
        // The city row is found by its text, so the tap does not depend on the list's order.
        host.tap("tv_name", texts(host, "tv_name").indexOf("宿迁市"))
        host.on<UserMainActivity>()
        host.tap("ll_select_city").tap("ll_select")
        // The row index is looked up in content_name texts but tapped in recycler_view, so both
        // lists must be in the same order.
        host.tap("recycler_view", texts(host, "content_name").indexOf("宿豫区")).on<UserMainActivity>()
        // The chosen district and city are kept in preferences under city2 and p_name.
        assertEquals("宿豫区", PreferencesUtils.getString(host.top(), "city2"))
        assertEquals("宿迁市", PreferencesUtils.getString(host.top(), "p_name"))
    }

    @Test
    fun browseAHomeSectionList() {
        val host = home().tap("tv_first")
        host.on<IndexFirstActivity>()
        host.tap("recycler_view", 0).on<ProductDetailActivity>()
    }

    @Test
    fun browseACategory() {
        val host = home().tap("category_recycler_view", 0)
        host.on<SpecialDetailActivity>()
        host.tap("recycler_view", 0).on<ProductDetailActivity>()
    }

    @Test
    fun searchTagsOpenTheirResults() {
        val host = home().tap("ll_search").tap("flowLayout_hot", 0)
        host.on<UserSearchResultActivity>()
        assertTrue(host.sees("招牌双人火锅"))
        // Searching 底料 stores it in history; after going back to the search screen, history tag 0
        // must lead to the 底料 results without the hot item.
        host.back().type("et_search", "底料").enter("et_search").back().on<UserSearchActivity>()
        host.tap("flowLayout_history", 0).on<UserSearchResultActivity>()
        assertTrue(host.sees("秘制火锅底料"))
        assertTrue(!host.sees("招牌双人火锅"))
    }

    @Test
    fun searchKeepsTheHistoryAndClearsIt() {
        val host = home().tap("ll_search")
        host.on<UserSearchActivity>()
        host.enter("et_search")
        // Entering an empty search is refused by a toast.
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast())
        host.type("et_search", "火锅")
        host.enter("et_search")
        host.on<UserSearchResultActivity>()
        host.tap("recycler_view", 0).on<ProductDetailActivity>()
        host.back().back().on<UserSearchActivity>()
        // Only the one search typed here is saved.
        assertEquals(1, backend.Db.table("searches").size)
        host.tap("tv_clear").tap("tv_confirm")
        assertTrue(backend.Db.table("searches").isEmpty())
    }

    @Test
    fun discoverTabListsProducts() {
        val host = home().tap("tab1")
        host.tap("recycler_view", 0).on<ProductDetailActivity>()
    }

    @Test
    fun readASystemMessage() {
        val host = home().tap("iv_scan")
        host.on<MessageActivity>()
        host.tap("ll_sys").on<UserSysMesActivity>()
        host.tap("recycler_view", 0).on<WebActivity>()
        // Opening system message 2 marks it read.
        assertEquals("1", backend.Db.find("messages", "id", "2")!!["is_read"])
    }
}
