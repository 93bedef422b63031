/*
 * Serves pager pages from two package-visible arrays that the owner fills in. The page count
 * follows the fragment array only, and titles fall back to null past the end of the title array.
 */
package jp.co.valvilio.pointpartner.sms_auth;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * The SMS auth pages and their tab titles, as SmsAuthActivity sets them.
 */
class SmsAuthPagerAdapter extends FragmentPagerAdapter {
    Fragment[] fragments = new Fragment[0];
    String[] tabTitles = new String[0];

    SmsAuthPagerAdapter(FragmentManager fm) {
        // With this behaviour only the current page's fragment reaches RESUMED; the other pages
        // stop at STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With three fragments and two titles, position 2 gets a null title rather than an index
        // error.
        return position < tabTitles.length ? tabTitles[position] : null;
    }
}
