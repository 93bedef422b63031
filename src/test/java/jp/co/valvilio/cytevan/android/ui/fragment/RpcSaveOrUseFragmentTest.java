/*
 * Drives the save-or-use screen from drawer item 501 through OlderMainScreen, whose answers here
 * are plain JSON bodies keyed by path. The section helper walks from the fragment found by
 * RpcSaveOrUseFragment.TAG to a tab's child fragment, and from its list adapter to a
 * FloatingHeaderListBean's contents view. The save tab's sections are 0 deals, 1 hot services and
 * 2 categories, and the use tab's are 0 recommend and 1 categories. Because sections appear after
 * background loads, every check waits through OlderMainScreen.pumpUntil with a limit of 60 before
 * asserting. RpcMainActivity.pageTagName names the tab currently shown.
 */
package jp.co.valvilio.cytevan.android.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.ListFragment;
import androidx.viewpager.widget.ViewPager;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.model.bean.FloatingHeaderListBean;
import jp.co.valvilio.cytevan.android.ui.activity.RpcMainActivity;
import jp.co.valvilio.cytevan.android.ui.activity.RpcMainActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Save or use (drawer 501): the save tab's deals, hot services and CSV categories; the use tab and its retry. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = RpcMainActivityTest.LocalServerApp.class)
public class RpcSaveOrUseFragmentTest {
    private OlderMainScreen screen;

    @Before
    public void setUp() throws Exception {
        screen = new OlderMainScreen();
    }

    @After
    public void tearDown() {
        screen.shutdown();
    }

    /** A section of a tab's floating-header list (null while the tab is not there yet). */
    private View section(String tag, int index) {
        // Each step may still be missing, so this returns null rather than throwing and can be
        // used inside polling conditions.
        Fragment saveOrUse = screen.activity.getSupportFragmentManager().findFragmentByTag(RpcSaveOrUseFragment.TAG);
        Fragment tab = saveOrUse == null ? null : saveOrUse.getChildFragmentManager().findFragmentByTag(tag);
        if (tab == null || ((ListFragment) tab).getListAdapter() == null) {
            return null;
        }
        return ((FloatingHeaderListBean) ((ListFragment) tab).getListAdapter().getItem(index)).contents;
    }

    /**
     * A category list counts as ready once its ListView has an adapter.
     */
    private boolean listed(View categories, int list) {
        return categories != null && ((ListView) categories.findViewById(list)).getAdapter() != null;
    }

    @Test
    public void theSaveTabShowsDealsHotServicesAndCategoriesAndTheUseTabRetriesAfterAnError() {
        // Three deal entries are sent: one complete, one without an image and one without a link.
        // The pager still expects a single page.
        screen.answers.put("/url_json_save_point", "{\"data\":[{\"image\":\"https://app.example/d.png\","
                + "\"link\":\"https://app.example/d1\"},{\"link\":\"https://app.example/d2\"},{\"image\":\"no link\"}]}");
        // Of the two hot services, the one without a link is expected to add no row, so the
        // container ends with one child.
        screen.answers.put("/url_json_hot_service", "{\"data\":[{\"link\":\"https://app.example/h1\",\"title\":\"Hot\"},"
                + "{\"title\":\"no link\"}]}");
        RpcMainActivity activity = screen.open();
        activity.onMenuClick(501);
        // Waits until all three save-tab sections are ready: the category list set, a hot service
        // row added and the deals pager given an adapter.
        assertTrue(OlderMainScreen.pumpUntil(() -> listed(section(RpcSaveFragment.TAG, 2), R.id.list_item_accumulate_category_list_free)
                && ((LinearLayout) section(RpcSaveFragment.TAG, 1).findViewById(R.id.text_with_icon_container)).getChildCount() > 0
                && ((ViewPager) section(RpcSaveFragment.TAG, 0).findViewById(R.id.pager)).getAdapter() != null, 60));
        assertEquals(RpcSaveFragment.TAG, RpcMainActivity.pageTagName);
        assertEquals(1, ((ViewPager) section(RpcSaveFragment.TAG, 0).findViewById(R.id.pager)).getAdapter().getCount()); // two deals a page
        assertEquals(1, ((LinearLayout) section(RpcSaveFragment.TAG, 1).findViewById(R.id.text_with_icon_container)).getChildCount());
        // each category lists its CSV file's rows (assets/csv/accumulate_shopping.csv)
        assertEquals(2, ((ListView) section(RpcSaveFragment.TAG, 2).findViewById(R.id.list_item_accumulate_category_list_shopping))
                .getAdapter().getCount());

        // /url_json_point_use has no answer yet, so the use tab's recommend section shows its
        // network error with the carousel hidden.
        activity.findViewById(R.id.accumulate_or_use_tab_use).performClick();
        assertTrue(OlderMainScreen.pumpUntil(() -> section(RpcUseFragment.TAG, 0) != null
                && section(RpcUseFragment.TAG, 0).findViewById(R.id.use_recommend_network_error).getVisibility() == View.VISIBLE, 60));
        assertEquals(RpcUseFragment.TAG, RpcMainActivity.pageTagName);
        View recommend = section(RpcUseFragment.TAG, 0);
        assertEquals(View.GONE, recommend.findViewById(R.id.use_recommend_carousel).getVisibility());

        // The answer is installed before the retry button is pressed, so the retry's request finds
        // it.
        screen.answers.put("/url_json_point_use", "{\"data\":[{\"image\":\"https://app.example/u.png\",\"link\":\"https://app.example/u1\"}]}");
        recommend.findViewById(R.id.use_recommend_network_error_button).performClick();
        assertTrue(OlderMainScreen.pumpUntil(() -> recommend.findViewById(R.id.use_recommend_carousel).getVisibility() == View.VISIBLE, 60));
        assertEquals(View.GONE, recommend.findViewById(R.id.use_recommend_network_error).getVisibility());
        // The use tab's categories load separately from the recommend carousel and are waited for
        // on their own.
        assertTrue(OlderMainScreen.pumpUntil(() -> listed(section(RpcUseFragment.TAG, 1), R.id.list_item_accumulate_category_list_shopping), 60));
        assertEquals(2, ((ListView) section(RpcUseFragment.TAG, 1).findViewById(R.id.list_item_accumulate_category_list_shopping))
                .getAdapter().getCount()); // assets/csv/use_shopping.csv
    }
}
