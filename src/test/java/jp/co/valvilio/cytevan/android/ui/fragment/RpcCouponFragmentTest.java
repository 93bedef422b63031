/*
 * Checks the coupon screen through the main activity against OlderMainScreen's stub server. The
 * first test stubs a coupon answer, stores a token, opens menu 304 and waits for the recommended
 * list. It then checks that the request body carries the token, that the tabs swap which list is
 * visible, that an earned coupon opens its page with a tracking suffix, and that coming back asks
 * for the coupons again. The second test opens the earned tab through its page name and expects an
 * error answer to leave both lists without an adapter.
 */
package jp.co.valvilio.cytevan.android.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.ui.AppConfig;
import jp.co.valvilio.cytevan.android.ui.activity.RpcMainActivity;
import jp.co.valvilio.cytevan.android.ui.activity.RpcMainActivityTest;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Coupons: the drawer's 304 opens the recommended tab, the "earnedCouponList" link the earned one. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = RpcMainActivityTest.LocalServerApp.class)
public class RpcCouponFragmentTest {
    /**
     * Rebuilt in each setUp and shut in tearDown, so stubs and recorded requests stay within one
     * test.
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
     * findViewById gives null until the coupon layout is inflated, which is why the wait below
     * checks for null first.
     */
    private ListView list(int id) {
        return screen.activity.findViewById(id);
    }

    @Test
    public void theDrawerOpensTheRecommendedCouponsAndTheTabsSwitchToTheEarnedOnesWhichOpenTheirPage() throws Exception {
        // Two ranked coupons, one of them without a detail URL, and one available coupon.
        screen.answers.put("/url_rse_coupon", "{\"rank\":["
                + "{\"rank\":1,\"couponname\":\"ten off\",\"coupondetailurl\":\"https://app.example/c/1\"},"
                + "{\"rank\":2,\"couponname\":\"no detail\"}],"
                + "\"available\":[{\"name\":\"mine\",\"pageUrl\":\"https://app.example/m/1\"}]}");
        RpcMainActivity activity = screen.open();
        // Stored after the activity opens but before the menu click, so the coupon request made by
        // the click carries it.
        AppConfig.INSTANCE.setToken("member-token"); // the token the sign-in stored
        activity.onMenuClick(304);
        // Waits up to 50 pump steps, first for the list to exist and then for its adapter to be
        // set.
        assertTrue(OlderMainScreen.pumpUntil(() -> list(R.id.coupon_recommend_list) != null
                && list(R.id.coupon_recommend_list).getAdapter() != null, 50));

        // Other endpoints are called while the activity starts, so recorded requests are skipped
        // until the coupon request comes up.
        RecordedRequest request = screen.server.takeRequest();
        while (!request.getPath().equals("/url_rse_coupon")) {
            request = screen.server.takeRequest();
        }
        // The token is sent as an exact JSON body.
        assertEquals("{\"token\":\"member-token\"}", request.getBody().readUtf8());
        assertEquals(1, list(R.id.coupon_recommend_list).getAdapter().getCount()); // the entry with no detail URL is dropped
        assertEquals(View.VISIBLE, list(R.id.coupon_recommend_list).getVisibility());
        assertEquals(View.GONE, list(R.id.coupon_get_list).getVisibility());

        activity.findViewById(R.id.coupon_tab_get).performClick();
        assertEquals(View.VISIBLE, list(R.id.coupon_get_list).getVisibility());
        assertEquals(View.GONE, list(R.id.coupon_recommend_list).getVisibility());
        // The earned list holds the one available coupon.
        assertEquals(1, list(R.id.coupon_get_list).getAdapter().getCount());

        ListView earned = list(R.id.coupon_get_list);
        // The clicked view is a fresh item view built by the adapter at position 0.
        earned.performItemClick(earned.getAdapter().getView(0, null, earned), 0, 0);
        // The opened URL is the coupon's pageUrl with the tracking string resource appended.
        assertEquals("https://app.example/m/1" + activity.getString(R.string.track_url_coupon_get), screen.webViewUrl());

        // back from the coupon's page: the coupons are asked for again
        activity.onBackPressed();
        // screen.asked records request paths; the count of exact coupon paths reaches 2 once the
        // reload after back has been made.
        assertTrue(OlderMainScreen.pumpUntil(() -> screen.asked.stream().filter("/url_rse_coupon"::equals).count() == 2, 50));
    }

    @Test
    public void theEarnedLinkOpensTheEarnedTabAndAnErrorAnswerFillsNoList() {
        // An error field alongside empty arrays.
        screen.answers.put("/url_rse_coupon", "{\"error\":\"invalid_token\",\"rank\":[],\"available\":[]}");
        RpcMainActivity activity = screen.open();
        // The page name selects the earned tab without a menu click.
        activity.navigateToPage("earnedCouponList");
        // No view to wait for, so the pump runs to its fixed limit of 15.
        OlderMainScreen.pumpUntil(() -> false, 15);
        assertEquals(View.VISIBLE, list(R.id.coupon_get_list).getVisibility());
        assertEquals(View.GONE, list(R.id.coupon_recommend_list).getVisibility());
        // Neither list receives an adapter when the answer carries an error.
        assertNull(list(R.id.coupon_get_list).getAdapter());
        assertNull(list(R.id.coupon_recommend_list).getAdapter());
    }
}
