/*
 * Drives the campaign screen through the real main activity against the stub server held by
 * OlderMainScreen, then inspects the fragment's list adapter and the activity's views. setUp
 * builds a fresh screen for each test and tearDown shuts it, so stubbed answers never carry from
 * one test to the next. open stubs the banner and campaign answers, opens the activity, picks menu
 * 204, pumps the looper and fetches the fragment by its tag. running and rows read the adapter's
 * second section and count the rows that hold a link. The tests cover the featured grid against
 * the big list, filtering by service and clearing it, the overlay heading's border while
 * scrolling, the fixed banner fallback and a failed load.
 */
package jp.co.valvilio.cytevan.android.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.model.bean.CampaignBigBean;
import jp.co.valvilio.cytevan.android.model.bean.FloatingHeaderListBean;
import jp.co.valvilio.cytevan.android.ui.RpcApp;
import jp.co.valvilio.cytevan.android.ui.activity.RpcMainActivity;
import jp.co.valvilio.cytevan.android.ui.activity.RpcMainActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The campaign list opened from the drawer (menu code 204): featured banners, running campaigns, sorting. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = RpcMainActivityTest.LocalServerApp.class)
public class RpcCampaignFragmentTest {
    /**
     * Four campaigns: three have a link (two Books, one Travel) and one Travel entry has none, so
     * the unfiltered list shows 3 rows, the Books filter 2, and the service list 3 entries.
     */
    private static final String CAMPAIGNS = "{\"data\":["
            + "{\"link\":\"https://app.example/c1\",\"title\":\"one\",\"service\":\"Books\"},"
            + "{\"link\":\"https://app.example/c2\",\"title\":\"two\",\"service\":\"Travel\"},"
            + "{\"link\":\"https://app.example/c3\",\"title\":\"three\",\"service\":\"Books\"},"
            + "{\"title\":\"no link\",\"service\":\"Travel\"}]}";

    /**
     * Replaced in every setUp, so each test starts from a freshly opened activity.
     */
    private OlderMainScreen screen;

    @Before
    public void setUp() throws Exception {
        screen = new OlderMainScreen();
    }

    @After
    public void tearDown() {
        screen.shutdown();
    }

    /**
     * Passing null stubs nothing, and the load then finds no answer; the failing-server and
     * scrolling tests rely on this.
     */
    private RpcCampaignFragment open(String banners) {
        // The campaign answer goes in only alongside the banners, so one null leaves both
        // endpoints unanswered.
        if (banners != null) {
            screen.answers.put("/url_json_multiple_banner", banners);
            screen.answers.put("/url_json_campaign", CAMPAIGNS);
        }
        RpcMainActivity activity = screen.open();
        activity.onMenuClick(204);
        // The condition never holds, so this just runs the pump to its limit of 15 and lets the
        // requests finish before the fragment is read.
        OlderMainScreen.pumpUntil(() -> false, 15);
        return (RpcCampaignFragment) activity.getSupportFragmentManager().findFragmentByTag(RpcCampaignFragment.TAG);
    }

    /** The running campaigns' rows: the section the list's adapter holds at index 1. */
    private static View running(RpcCampaignFragment fragment) {
        // Section 0 holds the banner area (the fixed-banner test reads its campaign_banner), so
        // the running list sits at index 1.
        return ((FloatingHeaderListBean) fragment.getListAdapter().getItem(1)).contents;
    }

    /** The campaigns listed: the rows with a link (a filtered list's last row lends its content a margin of its own). */
    private static int rows(RpcCampaignFragment fragment) {
        LinearLayout rows = running(fragment).findViewById(R.id.text_with_icon_container);
        // A child without the link view, such as a trailing margin row, adds 0, so only real
        // campaign rows are counted.
        int links = 0;
        for (int i = 0; i < rows.getChildCount(); i++) {
            links += rows.getChildAt(i).findViewById(R.id.list_item_text_with_icon_url) != null ? 1 : 0;
        }
        return links;
    }

    @Test
    public void showsTheFeaturedGridAndTheRunningCampaignsAndSortsThemByService() {
        // bigbanner false selects the grid over the big list, and the second entry has no image.
        RpcCampaignFragment fragment = open("{\"bigbanner\":false,\"data\":["
                + "{\"image\":\"https://app.example/a.png\",\"link\":\"https://app.example/a\"},"
                + "{\"link\":\"https://app.example/no-image\"}]}");
        RpcMainActivity activity = screen.activity;
        GridView grid = activity.findViewById(R.id.campaign_grid_list);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.campaign_big_list).getVisibility());
        // The grid's one item is the banner with an image; the entry with only a link is not
        // shown.
        assertEquals(1, grid.getAdapter().getCount());
        // Three of the four campaigns carry a link.
        assertEquals(3, rows(fragment));

        Button sort = running(fragment).findViewById(R.id.sort_button);
        // Sorting is enabled only once campaigns have loaded; the failure test expects the
        // opposite.
        assertTrue(sort.isEnabled());
        sort.performClick();
        ListView services = activity.findViewById(R.id.listView_campaign_sort);
        assertEquals(3, services.getAdapter().getCount()); // all, Books, Travel
        // The service's position is looked up by its label rather than assumed, so the test does
        // not depend on the order of the sort list.
        int books = -1;
        for (int i = 0; i < services.getAdapter().getCount(); i++) {
            if ("Books".equals(services.getAdapter().getItem(i).toString())) {
                books = i;
            }
        }
        // No view is passed; the position doubles as the row id.
        services.performItemClick(null, books, books);
        // Only the two Books campaigns remain.
        assertEquals(2, rows(fragment));
        // The sort button is looked up again from the section after filtering, and its label now
        // names the chosen service.
        assertEquals("Books", ((Button) running(fragment).findViewById(R.id.sort_button)).getText().toString());
        // a filter on shows the clear button in the triangle's place
        assertEquals(View.VISIBLE, running(fragment).findViewById(R.id.clear_button).getVisibility());
        assertEquals(View.GONE, running(fragment).findViewById(R.id.paradox_triangle_button).getVisibility());

        // Clearing restores all three rows and brings the triangle button back.
        running(fragment).findViewById(R.id.clear_button).performClick();
        assertEquals(3, rows(fragment));
        assertEquals(View.VISIBLE, running(fragment).findViewById(R.id.paradox_triangle_button).getVisibility());

        LinearLayout rows = running(fragment).findViewById(R.id.text_with_icon_container);
        // After clearing, row 0 is the first campaign, so tapping its container opens that
        // campaign's link in the web view.
        rows.getChildAt(0).findViewById(R.id.list_item_text_with_icon_container).performClick();
        assertEquals("https://app.example/c1", screen.webViewUrl());
    }

    @Test
    public void bigBannersShowInTheBigListAndOpenTheirLink() {
        // bigbanner true routes the single banner to the big list instead of the grid.
        open("{\"bigbanner\":true,\"data\":[{\"image\":\"https://app.example/a.png\",\"link\":\"https://app.example/a\"}]}");
        GridView big = screen.activity.findViewById(R.id.campaign_big_list);
        assertEquals(View.VISIBLE, big.getVisibility());
        assertEquals(1, big.getAdapter().getCount());
        // The clicked view is a fresh item view built by the adapter at position 0, with id 0.
        big.performItemClick(big.getAdapter().getView(0, null, big), 0, 0);
        assertEquals("https://app.example/a", screen.webViewUrl());
    }

    @Test
    public void theOverlayHeadingShowsItsBorderAgainWhenScrolledBackUp() {
        // No answers are stubbed; this test needs only the list and its adapter, not any data.
        RpcCampaignFragment fragment = open(null);
        ListView list = fragment.getListView();
        // The adapter is also the list's scroll listener, so calling onScroll on it directly
        // mimics a scroll without moving the list.
        AbsListView.OnScrollListener scroll = (AbsListView.OnScrollListener) fragment.getListAdapter();
        // the overlay heading above the list (the rows hold headings of the same id)
        View border = ((ViewGroup) screen.activity.findViewById(R.id.rpc_campaign_layout)).getChildAt(1).findViewById(R.id.border);
        // The arguments are first visible item, visible count and total count: here section 1
        // alone out of 2 is on screen.
        scroll.onScroll(list, 1, 1, 2); // the running campaigns' heading on top, which has no border
        assertEquals(View.GONE, border.getVisibility());
        // First item 0 with both sections visible.
        scroll.onScroll(list, 0, 2, 2); // back to the featured campaigns
        assertEquals(View.VISIBLE, border.getVisibility());
    }

    @Test
    public void anEmptyBannerListShowsTheFixedBannerWhichOpensTheFixedPage() {
        // The home banner endpoint answers with an empty list as well.
        screen.answers.put("/url_json_campaign_banner", "{\"data\":[]}");
        RpcMainActivity activity = screen.open();
        // Set after the activity opens and before the menu click, so the campaign screen is built
        // with an empty banner list in RpcApp's static field.
        RpcApp.mCampaignBigBean = new CampaignBigBean();
        RpcApp.mCampaignBigBean.data = new ArrayList<>();
        activity.onMenuClick(204);
        OlderMainScreen.pumpUntil(() -> false, 15);
        RpcCampaignFragment fragment = (RpcCampaignFragment) activity.getSupportFragmentManager().findFragmentByTag(RpcCampaignFragment.TAG);

        // The banner image lives in section 0 of the adapter.
        ImageView banner = ((FloatingHeaderListBean) fragment.getListAdapter().getItem(0)).contents.findViewById(R.id.campaign_banner);
        // Robolectric's drawable shadow reports the resource id the drawable was created from,
        // which identifies the fallback image.
        assertEquals(R.drawable.img_android_campaign_entry_push, shadowOf(banner.getDrawable()).getCreatedFromResId());
        banner.performClick();
        // With no banners, the tap opens the fixed page URL from the string resource.
        assertEquals(activity.getString(R.string.link_url_fix_banner_campaign), screen.webViewUrl());
    }

    @Test
    public void whenTheServerFailsTheListStaysEmptyAndSortingOff() {
        // Nothing is stubbed, so both campaign requests fail.
        RpcCampaignFragment fragment = open(null);
        assertEquals(0, rows(fragment));
        assertFalse(running(fragment).findViewById(R.id.sort_button).isEnabled());
        // No adapter is ever set on the grid when the banners fail.
        assertNull(((GridView) screen.activity.findViewById(R.id.campaign_grid_list)).getAdapter());
    }
}
