/*
 * Serves a fixed fragment list to a ViewPager and takes each page title from the parallel titles
 * list. The titles list must have at least as many entries as the fragment list.
 */
package com.dorromex.yali.ui.shop.main.memberlist.detail.item.balance

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter

class MessageAdapter(var fragmentManager: FragmentManager, var fragmentList: ArrayList<Fragment>, var titles: List<String>) : FragmentStatePagerAdapter(fragmentManager) {

    override fun getItem(position: Int) = fragmentList.get(position)

    override fun getCount() = fragmentList.size

    override fun getPageTitle(position: Int): CharSequence? = titles.get(position)

    /**
     * POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged, so it
     * removes each page and requests it again through getItem.
     */
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }
}
