/*
 * Serves a fixed, caller-supplied list of fragments to a ViewPager by position, so page count and
 * page order follow that list exactly.
 */
package com.lorreto.healthy.ui.my.collection

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class CollectionViewPagerAdapter(fm: FragmentManager?, var list: List<Fragment>) :
    FragmentPagerAdapter(fm!!) {


    override fun getItem(position: Int): Fragment {
        return list[position]
    }

    override fun getCount(): Int {
        return list.size
    }

}
