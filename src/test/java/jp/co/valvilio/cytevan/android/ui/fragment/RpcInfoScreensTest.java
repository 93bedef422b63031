/*
 * Opens the signed-in main screen through RpcMainScreens and drives its menu by id: 901 app info,
 * 903 terms, 904 help and 905 settings. Each test calls onMenuClick and then RpcMainScreens.pump,
 * so the fragment transaction and any replies settle on the main looper before anything is read.
 * Pages are found either as the fragment in content_frame or by a fragment's TAG, and the title is
 * read from the action bar sub-title. The rows helper flattens a ListView adapter into its items'
 * strings for list comparisons.
 */
package jp.co.valvilio.cytevan.android.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.ui.activity.RpcMainActivity;
import jp.co.valvilio.cytevan.android.ui.activity.RpcMainActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** App info (901), terms (903) and help (904) as the main screen's menu opens them. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = RpcMainActivityTest.LocalServerApp.class)
public class RpcInfoScreensTest {
    /**
     * Each test gets a fresh helper and local server: setUp opens it and tearDown shuts the server
     * down.
     */
    private final RpcMainScreens screens = new RpcMainScreens();
    private RpcMainActivity activity;

    @Before
    public void setUp() throws Exception {
        activity = screens.open();
    }

    @After
    public void tearDown() throws Exception {
        screens.close();
    }

    @Test
    public void appInfoShowsTheAppsNameAndVersionAndBackReturnsHome() throws Exception {
        activity.onMenuClick(901);
        RpcMainScreens.pump();
        View page = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView();
        assertEquals(activity.getString(R.string.setting_7), ((TextView) activity.findViewById(R.id.ab_sub_title)).getText());
        // The app name is expected as the first child of the page's root view, which must
        // therefore be a ViewGroup.
        assertEquals(activity.getString(R.string.app_name), ((TextView) ((ViewGroup) page).getChildAt(0)).getText());
        assertEquals("5.22.0", ((TextView) page.findViewById(R.id.app_info_version)).getText()); // the manifest's versionName

        // Back must pop the info page so the home fragment is back in content_frame and visible.
        activity.onBackPressed();
        RpcMainScreens.pump();
        Fragment home = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertTrue(home instanceof RpcHomeFragment);
        assertTrue(home.isVisible());
    }

    @Test
    public void settingsAndHelpReadInWords() throws Exception {
        activity.onMenuClick(905);
        RpcMainScreens.pump();
        assertEquals("Settings", ((TextView) activity.findViewById(R.id.ab_sub_title)).getText().toString());
        // containsAll checks only that these settings rows are present, in any order and among
        // possibly other rows. The help list below is compared exactly, including its order.
        assertTrue(rows(((RpcSettingFragment) activity.getSupportFragmentManager().findFragmentByTag(RpcSettingFragment.TAG))
                .getListView()).containsAll(Arrays.asList("Notifications", "Theme", "Version", "App info", "Terms of use")));

        activity.onMenuClick(904);
        RpcMainScreens.pump();
        assertEquals("Help", ((TextView) activity.findViewById(R.id.ab_sub_title)).getText().toString());
        assertEquals(Arrays.asList("FAQ", "Contact us", "Terms of service", "Privacy policy", "Maintenance information"),
                rows(((RpcHelpFragment) activity.getSupportFragmentManager().findFragmentByTag(RpcHelpFragment.TAG)).getListView()));
    }

    /**
     * Uses each adapter item's toString, so it only works where the items render as their row
     * text.
     */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(list.getAdapter().getItem(i).toString());
        }
        return rows;
    }

    @Test
    public void termsShowTheTermsText() throws Exception {
        activity.onMenuClick(903);
        RpcMainScreens.pump();
        LinearLayout blocks = activity.findViewById(R.id.linearLayout);
        // The terms layout holds exactly two text blocks, and the first must begin with the terms
        // heading text.
        assertEquals(2, blocks.getChildCount());
        assertTrue(((TextView) blocks.getChildAt(0)).getText().toString().startsWith("ご利用条件"));
    }

    @Test
    public void helpListsItsItemsAndOpensTheFaqPage() throws Exception {
        activity.onMenuClick(904);
        RpcMainScreens.pump();
        RpcHelpFragment help = (RpcHelpFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(RpcHelpFragment.TAG);
        ListView list = help.getListView();
        assertEquals(5, list.getAdapter().getCount());

        // Clicking row 0, the FAQ, must push a web view fragment whose "url" argument is the
        // link_url_faq resource.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        RpcMainScreens.pump();
        RpcWebViewFragment web = (RpcWebViewFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(RpcWebViewFragment.TAG);
        assertEquals(activity.getString(R.string.link_url_faq), web.getArguments().getString("url"));
    }
}
