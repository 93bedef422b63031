package com.valvilio.gap.ads.mission_ui.ui.pageadapter

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import java.util.ArrayList

/**
 * Serves the fragments prebuilt in `fragments` instead of creating them in getItem; the base
 * adapter keeps its own bookkeeping (saved states, the current transaction).
 */
internal class PageAdapter(fm: FragmentManager) :
    FragmentStatePagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    val fragments: ArrayList<Fragment> = ArrayList()
    val fragmentTitles = ArrayList<String>()
    /**
     * Sized from fragments.size on first access, so every fragment must be added before the first
     * instantiateItem; later positions would fall outside the array.
     */
    val fragmentArray = lazy { arrayOfNulls<Fragment>(fragments.size) }

    fun addFragment(fragment: Fragment, title: String) {
        fragments.add(fragment)
        fragmentTitles.add(title)
    }

    /** The fragment instantiated for this position, or null before the pager has created it. */
    fun getFragment(position: Int): Fragment? = fragmentArray.value.getOrNull(position)

    override fun getItem(position: Int): Fragment = fragments[position]

    @Suppress("deprecation")
    override fun getPageTitle(position: Int): CharSequence {
        return fragmentTitles[position]
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position) as Fragment
        // Records the returned fragment for this position, whether it is newly added or already
        // present.
        fragmentArray.value[position] = fragment
        return fragment
    }

    override fun getCount(): Int {
        return fragments.size
    }
}
