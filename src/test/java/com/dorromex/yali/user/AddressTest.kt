/*
 * Drives the shipping-address screens against the backend tables for user 2. A new address is
 * typed into the edit form and saved, with its region picked one level at a time. A second address
 * is then inserted straight into the database, made the default from the list, and one address is
 * deleted. Each step is checked on the addresses rows.
 */
package com.dorromex.yali.user

import android.support.v7.widget.RecyclerView
import android.view.View
import com.dorromex.yali.AppTest
import com.dorromex.yali.R
import com.dorromex.yali.host.Host
import com.dorromex.yali.ui.user.productdetail.addresslist.AddressListActivity
import com.dorromex.yali.ui.user.productdetail.addresslist.addressedit.AddressEditActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class AddressTest : AppTest() {
    private fun addresses() = backend.Db.where("addresses", "user_id", "2")

    /** The region dialog is not the latest dialog once a request's progress dialog has shown, so it is looked up. */
    private fun pickFirstRegion(host: Host) {
        val dialog = ShadowDialog.getShownDialogs().last { it.isShowing && it.findViewById<View>(R.id.recyclerView) != null }
        // Clicking the first row of each level picks the first province, city and district in
        // turn, which is why ids 1, 11 and 111 are asserted below.
        dialog.findViewById<RecyclerView>(R.id.recyclerView)!!.getChildAt(0).performClick()
        host.settle()
    }

    @Test
    fun addSetDefaultAndDeleteShippingAddresses() {
        login("user")
        val host = Host.launch().tap("tab4").tap("ll_address")
        host.on<AddressListActivity>()
        host.tap("ll_add").on<AddressEditActivity>()
        host.type("et_name", "小禾").type("et_mobile", "13900000002").type("et_address", "幸福路2号").tap("ll_submit")
        // Submitting before a region is chosen is refused by a toast, and the form stays open.
        assertEquals("请选择所在地区", ShadowToast.getTextOfLatestToast())
        host.tap("ll_settle_province_str")
        // One pick per region level; each pick settles so the next level's list has loaded.
        repeat(3) { pickFirstRegion(host) }
        host.tap("ll_submit").on<AddressListActivity>()
        val a = addresses().single()
        assertEquals(listOf("1", "11", "111", "江苏省宿迁市宿城区"), listOf(a["province_id"], a["city_id"], a["district_id"], a["area"]))
        // Inserted directly so the list will hold two rows; it shares province and city with the
        // first and differs only in district.
        val b = backend.Db.insert("addresses", backend.Db.map("user_id", "2", "name", "小禾", "mobile", "13900000002", "province_id", "1",
            "city_id", "11", "district_id", "112", "area", "江苏省宿迁市宿豫区", "address", "和平路3号", "is_default", "0"))
        // Leaving and reopening the list reloads it, so the inserted row shows.
        host.back().tap("ll_address")
        // The last set-default button belongs to the inserted address; the assertion then reads
        // the map that insert returned.
        host.tap("tv_set_default", host.find("tv_set_default").size - 1)
        assertEquals("1", b["is_default"])
        host.tap("iv_delete", 0).tap("tv_confirm")
        assertTrue(addresses().size == 1)
    }
}
