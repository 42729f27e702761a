/*
 * Pager adapter that serves fragments and optional page titles from two lists by position, so its
 * count is the size of the fragment list.
 */
package com.dorromex.yali.base

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

class BaseFragmentAdapter : FragmentPagerAdapter{

    constructor(fm: FragmentManager,fragmentList: ArrayList<Fragment>):super(fm){
        this.fragmentList=fragmentList;
    }

    /**
     * Stores the titles, then hands the list to setFragments, which notifies the pager.
     */
    constructor(fm: FragmentManager,fragmentList: ArrayList<Fragment>, title: ArrayList<String>):super(fm){
            this.mTitles=title;
            setFragments(fm,fragmentList,title);
    }

        private var fragmentList = ArrayList<Fragment>()

        private var mTitles = arrayListOf<String>()

        /**
         * Removes the held fragments in one transaction committed with state loss allowed, runs it
         * at once with executePendingTransactions, then swaps in the new list and refreshes the
         * pager.
         */
        private fun setFragments(fm: FragmentManager, fragments: ArrayList<Fragment>, mTitles: ArrayList<String>) {
        this.mTitles = mTitles
        val transaction = fm.beginTransaction()
            for (fragment in fragmentList) {
                transaction?.remove(fragment)
            }
        transaction?.commitAllowingStateLoss()
            fm.executePendingTransactions()
        fragmentList = fragments
            notifyDataSetChanged()
        }

    /**
     * position must be a valid index into mTitles, which stays empty when the two-argument
     * constructor is used.
     */
    override fun getPageTitle(position: Int): CharSequence? {

        return mTitles[position]
        }

    override fun getItem(position: Int): Fragment {
        return fragmentList[position]
    }

    override fun getCount(): Int {
        return fragmentList.size
    }
}
