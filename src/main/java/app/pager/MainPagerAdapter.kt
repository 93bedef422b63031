package app.pager

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import jp.co.valvilio.cytevan.android.view.proceedlogin.item.TutorialCarouselItemFragment

/**
 * getCount always returns 5, whatever data the pages hold; page N is the login tutorial's page N.
 */
class MainPagerAdapter(fm: FragmentManager) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount() = 5

    override fun getItem(position: Int): Fragment =
        TutorialCarouselItemFragment().apply {
            arguments = Bundle().apply { putInt("page_number", position) }
        }
}
