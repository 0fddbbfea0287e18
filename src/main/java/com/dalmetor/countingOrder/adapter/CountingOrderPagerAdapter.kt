/*
 * Hands a fixed list of fragments to a pager by index; the count is the list size, and position
 * must be within that range.
 */
package com.dalmetor.countingOrder.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class CountingOrderPagerAdapter
    (fm: FragmentManager, dataList: List<Fragment>) : FragmentPagerAdapter(fm) {

    private var fragments: List<Fragment>? = dataList

    override fun getCount(): Int {
        return if (fragments != null) fragments!!.size else 0
    }

    override fun getItem(position: Int): Fragment {
        return fragments!![position]
    }
}
