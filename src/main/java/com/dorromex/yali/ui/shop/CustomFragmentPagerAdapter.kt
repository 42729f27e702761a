/*
 * Serves a fixed array of fragments to a ViewPager by position, with FragmentStatePagerAdapter
 * managing their saved state.
 */
package com.dorromex.yali.ui.shop

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter

class CustomFragmentPagerAdapter : FragmentStatePagerAdapter {


    var mFragments: Array<Fragment>? = null
    var fragmentManager: FragmentManager

    constructor(mFragments: Array<Fragment>?, fragmentManager: FragmentManager) : super(fragmentManager) {
        this.mFragments = mFragments
        this.fragmentManager = fragmentManager
    }

    override fun getItem(position: Int): Fragment{
        // Throws if the array is null or the position is outside 0 until its size.
        return mFragments!![position]
    }

    override fun getCount(): Int {
        return mFragments!!.size
    }

}
