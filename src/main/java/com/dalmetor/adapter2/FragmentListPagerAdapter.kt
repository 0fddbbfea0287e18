/*
 * Serves a fixed list of fragments as ViewPager pages. destroyItem is overridden with an empty
 * body, so the base class never removes pages that leave the window, and every page stays alive.
 */
package com.dalmetor.adapter2

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class FragmentListPagerAdapter(fm: FragmentManager, fragmentList: List<Fragment>) : FragmentPagerAdapter(fm) {

    private var fragments: List<Fragment>? = fragmentList

    override fun getItem(position: Int): Fragment {
        return fragments!![position]
    }

    override fun getCount(): Int {
        return fragments?.size!!
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // Pages are kept alive, so nothing is destroyed here
    }
}
