package app.pager

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.d0_2

/**
 * c always returns 5, whatever data the pages hold.
 */
class MainPagerAdapter(fm: FragmentManager) : d0_2(fm, 1) {

    override fun c() = 5

}
