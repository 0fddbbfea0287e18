package com.dalmetor.countingOrder.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.j

class CountingOrderPagerAdapter
    (fm: androidx.fragment.app.g, dataList: List<Fragment>) : j(fm) {

    private var fragments: List<Fragment>? = dataList

    override fun f(): Int {
        // No fragment list means zero pages.
        return if (fragments != null) fragments!!.size else 0
    }

    override fun w(position: Int): Fragment {
        // The position must be below the list size.
        return fragments!![position]
    }
}
