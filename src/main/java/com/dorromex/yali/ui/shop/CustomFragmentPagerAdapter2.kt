/*
 * Does the same positional lookup on FragmentPagerAdapter, over an array whose slots may hold
 * null.
 */
package com.dorromex.yali.ui.shop

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

class CustomFragmentPagerAdapter2 : FragmentPagerAdapter {
    var mFragments: Array<Fragment?>
    var fragmentManager: FragmentManager

    constructor(mFragments: Array<Fragment?>, fragmentManager: FragmentManager) : super(fragmentManager) {
        this.mFragments = mFragments
        this.fragmentManager = fragmentManager
    }

    override fun getItem(position: Int): Fragment{
        // A null slot throws when the pager requests that position, so every slot must be filled
        // before the pager asks for it.
        return mFragments[position]!!
    }

    override fun getCount(): Int {
        return mFragments.size
    }

}
