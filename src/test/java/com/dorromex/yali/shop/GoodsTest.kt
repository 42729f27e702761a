/*
 * Drives the merchant app's goods screens end to end under Robolectric, checking both the rendered
 * lists and the rows the in-process backend stores. Every test starts from goods(), which logs in
 * as a shop, launches the app and opens the goods screen. addItem builds a full add-goods flow on
 * top of that, and it writes a cover picture to disk first so the picture picker has something to
 * choose. Assertions read the stored data back through row(), which looks goods up by name, and
 * read the screen through the goods screen's two category pages.
 */
package com.dorromex.yali.shop

import android.graphics.Bitmap
import android.widget.TextView
import com.dorromex.yali.host.Host
import com.dorromex.yali.ui.shop.MainActivity
import com.dorromex.yali.ui.shop.main.goods.GoodActivity
import com.dorromex.yali.ui.shop.main.goods.addgood.AddGoodActivity
import com.dorromex.yali.ui.shop.main.goods.searchresult.SearchGoodsResultActivity
import com.luck.picture.lib.PictureSelectorActivity
import android.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.io.FileOutputStream

class GoodsTest : ShopSteps() {
    /**
     * Login comes before Host.launch, so the launch lands on MainActivity. The host that is
     * returned is already on GoodActivity.
     */
    private fun goods(): Host {
        login("shop")
        val host = Host.launch()
        host.on<MainActivity>()
        return host.tap("ll_manage").also { it.on<GoodActivity>() }
    }

    private fun picture(name: String) {
        // Writes an 8x8 PNG into the picture picker's folder, creating the folder first. The
        // picker steps in addItem select from this folder.
        val file = File(PictureSelectorActivity.folder().apply { mkdirs() }, name)
        FileOutputStream(file).use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * Yields null when no goods row has that name, which addChecksTheFieldsInOrder and
     * editGoodsItem rely on.
     */
    private fun row(name: String) = backend.Db.find("goods", "name", name)

    /** Fills the goods form; the category is row [category] of the store's categories. */
    private fun Host.fill(name: String, price: String, category: Int = 1): Host {
        // Stock is always 20 and the summary is the name plus a fixed suffix, so only the name and
        // price vary between callers.
        type("et_name", name).type("et_summary", "$name 一份").type("et_stock", "20").type("et_price", price)
        tap("ll_classify").tap("recyclerView", category)
        return this
    }

    private fun Host.addItem(name: String): Host {
        // The picture must exist before the picker opens, because both picker passes below select
        // entry 0 of its list.
        picture("cover.png")
        tap("iv_add").on<AddGoodActivity>()
        fill(name, "25.5")
        // The cover is chosen through one picker pass, and the gallery pictures through a second
        // pass confirmed with picture_tv_ok. addGoodsItemWithPictures expects the saved item to
        // end up with two images.
        tap("iv_image").tap("list", 1).tap("recyclerView", 0)
        tap("fiv").tap("recyclerView", 0).tap("picture_tv_ok")
        // Returns right after submit, so callers check on<GoodActivity>() themselves.
        return tap("ll_submit")
    }

    @Test
    fun browseGoodsByCategory() {
        val host = goods()
        // The seed data puts three items on the first category page and one on the second.
        assertEquals(listOf("四人火锅包间", "火锅AA套餐", "招牌双人火锅"), host.column("tv_name", host.page(0)))
        assertEquals(listOf("秘制火锅底料"), host.column("tv_name", host.page(1)))
    }

    @Test
    fun addGoodsItemWithPictures() {
        val host = goods().addItem("酸梅汤")
        host.on<GoodActivity>()
        val g = row("酸梅汤")!!
        // Category row 1, chosen in fill, is stored as cid_2 "12". The price typed as 25.5 is
        // stored with two decimals as "25.50".
        assertEquals("12", g["cid_2"])
        assertEquals("25.50", g["price"])
        assertEquals(2, (g["images"] as List<*>).size)
        // The new item joins the seeded item on page 1. Sorting makes the check independent of
        // list order.
        assertEquals(listOf("秘制火锅底料", "酸梅汤"), host.column("tv_name", host.page(1)).sorted())
    }

    @Test
    fun addChecksTheFieldsInOrder() {
        // Each submit is refused with the toast for the first empty field, in the order name,
        // summary, price, category. Stock is typed together with the summary, so it is never the
        // missing field.
        val host = goods().tap("iv_add")
        host.tap("ll_submit")
        assertEquals("请输入商品名称", toast())
        host.type("et_name", "酸梅汤").tap("ll_submit")
        assertEquals("请输入商品简介", toast())
        host.type("et_summary", "一杯").type("et_stock", "5").tap("ll_submit")
        assertEquals("请输入商品价格", toast())
        host.type("et_price", "8").tap("ll_submit")
        assertEquals("请选择商品分类", toast())
        host.on<AddGoodActivity>()
        // Nothing is written while any field is still missing.
        assertNull(row("酸梅汤"))
    }

    @Test
    fun editGoodsItem() {
        val host = goods().addItem("酸梅汤")
        // Tab 1 is where addItem put the new item. Its editor opens prefilled with the stored
        // name.
        host.tap("tabLayout", 1).tap("ll_edit", 0).on<AddGoodActivity>()
        assertEquals("酸梅汤", (host.view("et_name", -1) as TextView).text.toString())
        host.type("et_name", "冰镇酸梅汤").type("et_price", "12").tap("ll_submit").on<GoodActivity>()
        val g = row("冰镇酸梅汤")!!
        assertEquals("12.00", g["price"])
        assertEquals(2, (g["images"] as List<*>).size)
        // Editing renames the same row instead of adding a new one, so the old name is gone and
        // the image count stays at two.
        assertNull(row("酸梅汤"))
        assertEquals(listOf("冰镇酸梅汤", "秘制火锅底料"), host.column("tv_name", host.page(1)).sorted())
    }

    /**
     * Submits the query through the keyboard action on et_search, then returns every name the
     * result list shows.
     */
    private fun Host.search(text: String): List<String> {
        type("et_search", text).enter("et_search")
        return column("tv_name")
    }

    @Test
    fun searchGoodsByName() {
        val host = goods().addItem("火锅冰粉")
        host.tap("ll_search").on<SearchGoodsResultActivity>()
        // Before any query, the search screen lists all five goods: the four seeded ones plus the
        // one just added.
        assertEquals(5, host.column("tv_name").size)
        assertEquals(listOf("火锅冰粉"), host.search("冰粉"))
        host.tap("ll_edit", 0).on<AddGoodActivity>()
        host.back().on<SearchGoodsResultActivity>()
        // Returning from the editor keeps the result of the last query.
        assertEquals(listOf("火锅冰粉"), host.column("tv_name"))
        assertEquals(listOf("秘制火锅底料"), host.search("底料"))
    }

    @Test
    fun takeOffPutOnAndDeleteGoods() {
        val host = goods()
        host.tap("ll_up", 0)
        // Putting an already listed item on sale opens no AlertDialog. The take-off, put-on and
        // delete taps below each need tv_confirm.
        assertFalse(ShadowDialog.getLatestDialog() is AlertDialog)
        host.tap("ll_down", 0).tap("tv_confirm")
        assertEquals(0, row("四人火锅包间")!!["status"])
        host.tap("ll_up", 0).tap("tv_confirm")
        assertEquals(1, row("四人火锅包间")!!["status"])
        host.tap("iv_delete", 0).tap("tv_confirm")
        // Deleting marks the row with status -1 instead of removing it, and the item drops off
        // page 0.
        assertEquals(-1, row("四人火锅包间")!!["status"])
        assertEquals(listOf("火锅AA套餐", "招牌双人火锅"), host.column("tv_name", host.page(0)))
    }
}
