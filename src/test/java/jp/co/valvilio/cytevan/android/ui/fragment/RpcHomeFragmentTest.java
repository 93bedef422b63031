/*
 * Checks the home screen as a whole through the inherited HomeScreenSetup helpers and its stubbed
 * answers, written as a status code followed by the body. The tests cover the toast text sent by
 * the server, a toast with empty text, a 401 from the points endpoint, a refresh after signing
 * out, and a pause and resume that reloads the cards.
 */
package jp.co.valvilio.cytevan.android.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.ui.RpcApp;
import jp.co.valvilio.cytevan.android.ui.view.HomeGameView;
import jp.co.valvilio.cytevan.android.ui.view.HomeVelrizoView;
import jp.co.valvilio.sdtd.user.LoginManager;

import org.junit.Test;

/** The home screen as a whole: its toast, a 401 answer, and refreshing when the main screen comes back. */
public class RpcHomeFragmentTest extends HomeScreenSetup {

    @Test
    public void toastShowsTheServersMessage() throws Exception {
        answers.put("/url_json_toast", "200 {\"data\":[{\"text\":\"Hello member\",\"link\":\"https://t/1\"}]}");
        openHome();
        // The toast is shown asynchronously, so the test waits for it before reading its view.
        waitForToast();

        assertEquals("Hello member", text(activity.findViewById(R.id.toast_area), R.id.toast_txt));
    }

    @Test
    public void toastWithoutTextShowsNothing() throws Exception {
        answers.put("/url_json_toast", "200 {\"data\":[{\"text\":\"\",\"link\":\"https://t/1\"}]}");
        openHome();
        waitForToast();

        // The request is confirmed first, so a missing toast view below means nothing was shown,
        // not that the toast was never asked for.
        assertTrue(asked.toString().contains("/url_json_toast"));
        assertNull(activity.findViewById(R.id.toast_txt));
    }
    @Test
    public void anUnauthorizedAnswerAsksToSignInAgainAndStopsTheCards() throws Exception {
        // Only the points endpoint answers 401.
        answers.put("/url_rse_point", "401 {}");
        openHome();

        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("UnauthorizedError"));
        // After the 401 the card order is never requested, so no card loads.
        assertFalse(asked.toString().contains("/url_json_card_order"));
    }
    @Test
    public void aRefreshWhileSignedOutEndsItsSpinner() throws Exception {
        openHome();
        // Signing out after the home screen has loaded, then calling refreshContent directly,
        // sends the refresh down its signed-out path.
        LoginManager.getInstance().getLoginService().logout();
        ((RpcHomeFragment) activity.getSupportFragmentManager().findFragmentByTag(RpcHomeFragment.TAG)).refreshContent();
        pump();

        // The swipe refresh is enabled again and the footer spinner is hidden, so the refresh does
        // not hang.
        assertTrue(activity.findViewById(R.id.home_swipe_refresh).isEnabled());
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.list_item_home_footer_progress).getVisibility());
    }
    @Test
    public void comingBackRefreshesTheCardsOnceEach() throws Exception {
        RpcApp.deviceId = "device1";
        answers.put("/url_json_card_order", "200 {\"data\":[\"history\",\"game\"]}");
        // The first load fails for the shopping card.
        answers.put("/url_rse_history", "500 {}");
        openHome();
        // The count is taken after the first load so the reload can be compared with it.
        int cards = cardCount();

        // The answer changes before the resume, so only the reload can show the bookmark.
        answers.put("/url_rse_history", "200 {\"browsing\":[],\"bookmark\":[{\"itemName\":\"Pot\",\"itemUrl\":\"https://s/p\"}]}");
        // Pausing and resuming the activity controller stands for coming back to the main screen.
        controller.pause().resume();
        pump();

        assertEquals(3, cards); // points, shopping, game
        // The reload adds no card a second time.
        assertEquals(cards, cardCount());
        // The favourite list is shown only because the second history answer succeeded.
        assertTrue(shown(card(HomeVelrizoView.class), R.id.home_velrizo_favorite_list));
        assertNotNull(card(HomeGameView.class));
        // asked covers the whole test, so this shows the notifications endpoint was requested at
        // some point during it.
        assertTrue(asked.toString().contains("/url_rse_notifications"));
    }
}
