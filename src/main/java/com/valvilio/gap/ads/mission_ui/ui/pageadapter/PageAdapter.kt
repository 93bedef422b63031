package com.valvilio.gap.ads.mission_ui.ui.pageadapter

import android.view.ViewGroup
import androidx.fragment.app.BackStackRecord
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.Lifecycle

import java.util.ArrayList

/**
 * Serves the fragments prebuilt in `fragments` instead of creating them in getItem, reusing the
 * base adapter's bookkeeping (mFragments, mSavedState, mCurTransaction).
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

    @Suppress("deprecation")
    override fun getPageTitle(position: Int): CharSequence {
        return fragmentTitles[position]
    }

    @Suppress("DEPRECATION")
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val existingFragment =
            if (mFragments.size > position) mFragments[position] else null

        val fragment: Fragment = if (existingFragment == null) {
            if (mCurTransaction == null) {
                mCurTransaction = BackStackRecord(mFragmentManager)
            }
            val fragmentToAdd = fragments[position]
            if (mSavedState.size > position) {
                mSavedState[position]?.let { fragmentToAdd.setInitialSavedState(it) }
            }
            // Pads with nulls so that assigning at this position stays in bounds.
            while (mFragments.size <= position) {
                mFragments.add(null)
            }
            fragmentToAdd.setMenuVisibility(false)
            if (mBehavior == 0) {
                fragmentToAdd.setUserVisibleHint(false)
            }
            mFragments[position] =
                fragmentToAdd
            mCurTransaction!!.doAddOp(
                container.id,
                fragmentToAdd,
                null,
                1
            )
            // Caps the new fragment at STARTED so that only the primary page is resumed.
            if (mBehavior == 1) {
                mCurTransaction!!.setMaxLifecycle(
                    fragmentToAdd,
                    Lifecycle.State.STARTED
                )
            }
            fragmentToAdd
        } else {
            existingFragment
        }


        // Records the returned fragment for this position, whether it is newly added or already
        // present.
        fragmentArray.value[position] = fragment

        return fragment
    }

    override fun getCount(): Int {
        return fragments.size
    }
}
