/*
 * Links tab selection to the pager. Selecting a tab moves the pager to the tab's index, and
 * unselect and reselect do nothing.
 */
package jp.co.valvilio.pointpartner.sms_auth;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Keeps the pager on the page of the selected step tab.
 */
class SmsAuthTabSelectedListener implements TabLayout.OnTabSelectedListener {
    private final ViewPager viewPager;

    SmsAuthTabSelectedListener(SmsAuthActivity activity, ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The tab index is used as the page index, so tabs and pages must be in the same order:
        // tab 1 shows page 1.
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
