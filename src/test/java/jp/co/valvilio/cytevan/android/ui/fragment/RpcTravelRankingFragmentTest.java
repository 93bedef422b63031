/*
 * Checks that the travel ranking page (menu 303) shows the list the home screen stored in the
 * static RpcApp.mTravelList, and that rows and the footer open addresses in the web view.
 * OlderMainScreen supplies canned bodies by path, starts the activity and reports the last web
 * view address. setUp clears the static list, so a test that gives no ranking answer reaches the
 * network-error text.
 */
package jp.co.valvilio.cytevan.android.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.ui.RpcApp;
import jp.co.valvilio.cytevan.android.ui.activity.RpcMainActivity;
import jp.co.valvilio.cytevan.android.ui.activity.RpcMainActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The travel ranking (drawer 303) lists what the home screen's ranking card fetched. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = RpcMainActivityTest.LocalServerApp.class)
public class RpcTravelRankingFragmentTest {
    private OlderMainScreen screen;

    @Before
    public void setUp() throws Exception {
        screen = new OlderMainScreen();
        // The list is static and would otherwise carry over from an earlier test.
        RpcApp.mTravelList = null;
    }

    @After
    public void tearDown() {
        screen.shutdown();
    }

    private TextView emptyText() {
        return screen.activity.findViewById(R.id.travel_ranking_empty_network_error_txt);
    }

    @Test
    public void listsTheHotelsTheHomeScreenFetchedAndOpensOneInTheWebView() {
        // The second hotel has only hotelNo and kinMin, which exercises the fallback shown when a
        // name is missing.
        screen.answers.put("/url_json_ranking_travel", "[{\"hotelName\":\"Sea Inn\",\"hotelNo\":11,\"kinMin\":8000,"
                + "\"suScore\":4,\"kenName\":\"Ken\",\"tikuName\":\"Tiku\"},{\"hotelNo\":12,\"kinMin\":5000}]");
        RpcMainActivity activity = screen.open();
        // Waits up to 50 pump rounds for the home screen's fetch to store the list; the test fails
        // if it never arrives.
        assertTrue(OlderMainScreen.pumpUntil(() -> RpcApp.mTravelList != null, 50));
        activity.onMenuClick(303);
        // A condition that never holds makes this run exactly 5 pump rounds, enough for the menu's
        // fragment to appear.
        OlderMainScreen.pumpUntil(() -> false, 5);

        RpcTravelRankingFragment fragment = (RpcTravelRankingFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(RpcTravelRankingFragment.TAG);
        ListView list = fragment.getListView();
        assertEquals(2 + 1, list.getAdapter().getCount()); // two hotels and the footer
        assertEquals(View.GONE, emptyText().getVisibility());
        View first = list.getChildAt(0);
        assertEquals("Sea Inn", ((TextView) first.findViewById(R.id.list_item_travel_title)).getText().toString());
        // The caption joins kenName and tikuName with nothing between them.
        assertEquals("KenTiku", ((TextView) first.findViewById(R.id.list_item_travel_caption)).getText().toString());
        // A hotel without hotelName shows "-".
        assertEquals("-", ((TextView) list.getChildAt(1).findViewById(R.id.list_item_travel_title)).getText().toString());
        assertEquals("See more on the travel site", ((TextView) list.getChildAt(2)).getText().toString());
        OlderMainScreen.tap(activity, list.getChildAt(2));
        assertEquals(activity.getString(R.string.link_url_travel_top_travel), screen.webViewUrl());
        // Returns to the ranking page so that the list's own item click can be tested next.
        activity.getSupportFragmentManager().popBackStackImmediate();

        list.performItemClick(first, 0, 0);
        // The expected address uses hotelNo 11 twice and ends with the tracking suffix resource
        // for the first list row.
        assertEquals("https://travel.example/hotel/11?id=11" + activity.getString(R.string.track_url_travel_ranking_list_1),
                screen.webViewUrl());
    }

    @Test
    public void withoutTheRankingItShowsTheNetworkError() {
        // No ranking answer is registered, so mTravelList stays null.
        RpcMainActivity activity = screen.open();
        activity.onMenuClick(303);
        OlderMainScreen.pumpUntil(() -> false, 5);
        assertEquals(View.VISIBLE, emptyText().getVisibility());
        assertEquals(activity.getString(R.string.ranking_list_network_error), emptyText().getText().toString());
    }
}
