package com.dorromex.yali.shop

import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import com.dorromex.yali.AppTest
import com.dorromex.yali.host.Host
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

/** Steps shared by the merchant tests: pickers, pager tabs and the lists on their pages. */
abstract class ShopSteps : AppTest() {
    /** Picks wheel row [row] (or the row showing [value]) of the picker on top. */
    fun Host.wheel(tag: String, row: Int = -1, value: String = ""): Host {
        val list = window().findViewWithTag<ListView>(tag)
        val n = if (row >= 0) row else (0 until list.adapter.count).first { list.adapter.getItem(it) == value }
        list.performItemClick(null, n, list.getItemIdAtPosition(n))
        settle()
        return this
    }

    /** Sets the date picker opened by [field] to next year and submits. */
    fun Host.nextYear(field: String): Host =
        tap(field).wheel("year", value = (Calendar.getInstance().get(Calendar.YEAR) + 1).toString()).tap("button1")

    /** Picks row [row] in the option picker opened by [field] and submits. */
    fun Host.option(field: String, row: Int): Host = tap(field).wheel("options1", row).tap("button1")

    /** Page n of the pager on top (its fragment's view). */
    fun Host.page(n: Int): View {
        val adapter = (view("viewPager", -1) as ViewPager).adapter!!
        return (adapter.javaClass.getMethod("getItem", Int::class.java).invoke(adapter, n) as Fragment).view!!
    }

    /** Taps tab n of the tab bar on top. */
    fun Host.tab(n: Int): Host {
        ((view("tabLayout", -1) as ViewGroup).getChildAt(0) as ViewGroup).getChildAt(n).performClick()
        settle()
        return this
    }

    /** The texts of view [id] in each row of the list recycler_view under [root] (none while the list is hidden). */
    fun Host.column(id: String, root: View = window()): List<String> {
        val list = root.findViewById<RecyclerView>(root.resources.getIdentifier("recycler_view", "id", root.context.packageName))
        if (list.visibility != View.VISIBLE) return listOf()
        val viewId = list.resources.getIdentifier(id, "id", list.context.packageName)
        return (0 until list.childCount).map { (list.getChildAt(it) as ViewGroup).findViewById<TextView>(viewId).text.toString() }
    }

    fun toast() = ShadowToast.getTextOfLatestToast()?.toString()
}
