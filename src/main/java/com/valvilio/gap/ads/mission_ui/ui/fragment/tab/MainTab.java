package com.valvilio.gap.ads.mission_ui.ui.fragment.tab;

import androidx.fragment.app.Fragment;

import jp.co.valvilio.cytevan.android.R;

/**
 * Define IDs, icons, titles, and fragment factories for every tab.
 * Adding or removing a tab only requires editing {@link TabLookup#allTabs()}.
 */
public abstract class MainTab {

    public final int tabId;
    public final int titleRes;
    public final int selectedIconRes;
    public final int iconRes;

    public MainTab(int tabId, int titleRes,
            int selectedIconRes, int iconRes) {
        this.tabId = tabId;
        this.titleRes = titleRes;
        this.selectedIconRes = selectedIconRes;
        this.iconRes = iconRes;
    }

    /** Returns the fragment instance to display for this tab. */
    public abstract Fragment createFragment();

    // ---- Tab inventory & lookup --------------------------------------------------------------

    public static final class TabLookup {

        /**
         * @return The complete ordered list of every tab.
         */
        public static MainTab[] allTabs() {
            // A new array is built on every call, so callers may change it without affecting later
            // calls. The array order is the tab order.
            return new MainTab[]{
                    HomeTab.INSTANCE,
                    MissionTab.INSTANCE,
                    UnclaimTab.INSTANCE,
                    OthersTab.INSTANCE};
        }

        /**
         * Look up the {@link MainTab} object that corresponds to a given tab ID.
         *
         * @param itemId The tab ID to look for.
         * @return The matching tab, or {@code null} when the ID is unknown.
         */
        public static MainTab findByTabId(int itemId) {
            // Returns null for an unknown ID, so callers must null-check the result.
            for (MainTab tab : allTabs()) {
                // Tabs are matched by ID, not by identity, so extra instances made with the public
                // constructors still match.
                if (tab.tabId == itemId) {
                    return tab;
                }
            }
            return null;
        }
    }

    // ---- Concrete tab definitions -------------------------------------------------------------

    public static final class HomeTab extends MainTab {
        public static final HomeTab INSTANCE = new HomeTab();
        public HomeTab() {
            // The tab IDs 0 to 3 equal each tab's index in allTabs(). Lookup relies only on this
            // ID, so IDs must stay unique.
            super(0,
                    R.string.rakutenrewardsdk_tab_home,
                    R.drawable.rakutenreward_missiontab_home_selected,
                    R.drawable.rakutenreward_missiontab_home);
        }
        /**
         * A new fragment is created on every call. Any reuse or caching is up to the caller.
         */
        @Override
        public final Fragment createFragment() { return new RakutenRewardHomeFragment(); }
    }

    public static final class MissionTab extends MainTab {
        public static final MissionTab INSTANCE = new MissionTab();
        public MissionTab() {
            super(1,
                    R.string.rakutenrewardsdk_tab_mission,
                    R.drawable.rakutenreward_missiontab_missionlist_selected,
                    R.drawable.rakutenreward_missiontab_missionlist);
        }
        @Override
        public final Fragment createFragment() { return new RakutenRewardMissionFragment(); }
    }

    public static final class UnclaimTab extends MainTab {
        public static final UnclaimTab INSTANCE = new UnclaimTab();
        public UnclaimTab() {
            super(2,
                    R.string.rakutenrewardsdk_tab_unclaim,
                    R.drawable.rakutenreward_missiontab_unclaimed_selected,
                    R.drawable.rakutenreward_missiontab_unclaimed);
        }
        @Override
        public final Fragment createFragment() { return new RakutenRewardUnclaimFragment(); }
    }

    public static final class OthersTab extends MainTab {
        public static final OthersTab INSTANCE = new OthersTab();
        public OthersTab() {
            super(3,
                    R.string.rakutenrewardsdk_tab_others,
                    R.drawable.rakutenreward_missiontab_more_selected,
                    R.drawable.rakutenreward_missiontab_more);
        }
        @Override
        public final Fragment createFragment() { return new RakutenRewardMoreFragment(); }
    }
}
