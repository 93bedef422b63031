/*
 * Covers the kuji deep link: the lucky page, the baseball game's native callbacks, the result page
 * and the error dialogs. Each test uses its own MockWebServer that answers a request's exact path,
 * query included, from the answers map, and returns 404 for anything else. setUp starts the
 * server, points the app at it and answers the kuji address file with this server's /kuji URL.
 * Tests build the activity with the deep link extra and then poll with pumpUntil, because the
 * replies arrive on background threads. clickOk and assertDialog wait for the latest AlertDialog
 * before acting on it.
 */
package jp.co.valvilio.cytevan.android.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.ui.activity.RpcMainActivity;
import jp.co.valvilio.cytevan.android.ui.activity.RpcMainActivityTest;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The kuji deep link opens the lucky page; its games draw through the kuji server and end on the result page. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = RpcMainActivityTest.LocalServerApp.class)
public class RpcLuckyGamesTest {

    private final MockWebServer server = new MockWebServer();
    /** Answers by path; anything else is 404. */
    private final Map<String, MockResponse> answers = new ConcurrentHashMap<>();
    private RpcMainActivity activity;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // getPath keeps the query string, so a request with a query matches only an answer
                // stored under that full path.
                MockResponse answer = answers.get(request.getPath());
                return answer != null ? answer : new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // The app must point at this server before any activity is built, or the kuji requests
        // would go elsewhere.
        RpcMainActivityTest.LocalServerApp.startOn(server);
        // The address file is a one-element JSON array whose cytevan_kuji entry points at this
        // server's /kuji, the address the lucky page calls next.
        answer("/club/inc/output/sp/app_kuji_url.json", "[{\"cytevan_kuji\":\"" + server.url("/kuji") + "\"}]");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * A response with only a body keeps MockResponse's default status of 200.
     */
    private void answer(String path, String body) {
        answers.put(path, new MockResponse().setBody(body));
    }

    private void openKuji() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), RpcMainActivity.class)
                .putExtra("deepLinkCheck", "cytevan://kuji");
        activity = Robolectric.buildActivity(RpcMainActivity.class, intent).setup().get();
    }

    /**
     * Checks the condition before each wait and returns at once when it already holds. Otherwise
     * it tries up to 200 rounds of 25 ms sleep plus a main looper idle, about 5 seconds in all,
     * and the final assert fails the test on timeout.
     */
    private void pumpUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private Fragment fragment(String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Waits until the newest alert dialog is showing, presses its positive button, then idles so
     * the follow-up fragment transaction runs.
     */
    private void clickOk() throws InterruptedException {
        pumpUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theBaseballGameEntersDrawsAWinAndOpensTheWinPage() throws Exception {
        // The entry answer gives member_key K1, which the decide and accept paths below include.
        // Its Set-Cookie is the session checked later in the web views' cookie store.
        answers.put("/kuji", new MockResponse().setBody("status=ok member_key=K1").addHeader("Set-Cookie", "Kj=s1; Path=/"));
        // The decide answer's redirect_url sends the game to this server's /win page.
        answer("/kuji/K1/decide", "lot_answer=0&redirect_url=" + server.url("/win"));
        answer("/kuji/K1/accept", "accepted");
        answer("/win", "1,000ポイント");
        openKuji();
        // The button gets its click listener only once the kuji entry reply has arrived, so the
        // test waits for it rather than for the fragment alone.
        pumpUntil(() -> fragment(RpcLuckyFragment.TAG) != null
                && activity.findViewById(R.id.baseball_button).hasOnClickListeners());

        activity.findViewById(R.id.baseball_button).performClick();
        pumpUntil(() -> fragment(RpcBaseBallGameFragment.TAG) != null
                && activity.findViewById(R.id.game_webview) != null);
        WebView game = activity.findViewById(R.id.game_webview);
        // The page the game would run calls these addresses; the client's own override answers them.
        shadowOf(game).getWebViewClient().shouldOverrideUrlLoading(game, "game://nativeCallEntry");
        // The client answers the entry callback by loading a javascript URL into the game's web
        // view, and the test waits for that exact URL.
        pumpUntil(() -> "javascript:handleNativeEntry('2');".equals(shadowOf(game).getLastLoadedUrl()));
        shadowOf(game).getWebViewClient().shouldOverrideUrlLoading(game, "game://nativeCallLottery");
        pumpUntil(() -> "javascript:handleNativeLottery('1');".equals(shadowOf(game).getLastLoadedUrl()));
        // The draw stores its outcome in the default shared preferences under kuji_result.
        assertEquals("win", PreferenceManager.getDefaultSharedPreferences(activity).getString("kuji_result", null));
        // the kuji session reaches the web views' cookie store
        assertTrue(CookieManager.getInstance().getCookie(server.getHostName()).contains("Kj=s1"));

        // The win callback raises an alert, and only its OK opens the result fragment with result
        // "win".
        shadowOf(game).getWebViewClient().shouldOverrideUrlLoading(game, "game://nativeCallWin");
        clickOk();
        Fragment result = fragment(RpcWebViewGameResultFragment.TAG);
        assertNotNull(result);
        assertEquals("win", result.getArguments().getString("result"));
        // a win asks for a rating, whose yes opens the app's store page
        android.app.Dialog rating = ((androidx.fragment.app.DialogFragment) fragment("dialog")).getDialog();
        // Earlier started intents are cleared, so the next started activity is the one from the
        // rating's positive button.
        shadowOf(activity).clearNextStartedActivities();
        rating.findViewById(R.id.positive_button).performClick();
        // The expected store address is the appirator_market_url format filled with the app's
        // package name.
        assertEquals(String.format(activity.getString(R.string.appirator_market_url), activity.getPackageName()),
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void aClosedKujiShowsTheClosedImageWhoseTapOpensTheLosePage() throws Exception {
        // Redirecting /kuji to /kuji/close puts the lottery in its closed state, which hides the
        // baseball button and wires the closed image instead.
        answers.put("/kuji", new MockResponse().setResponseCode(302).setHeader("Location", "/kuji/close"));
        answer("/kuji/close", "closed");
        openKuji();
        pumpUntil(() -> fragment(RpcLuckyFragment.TAG) != null
                && activity.findViewById(R.id.lucky_select_img).hasOnClickListeners());
        assertEquals(View.GONE, activity.findViewById(R.id.baseball_button).getVisibility());

        activity.findViewById(R.id.lucky_select_img).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment result = fragment(RpcWebViewGameResultFragment.TAG);
        assertNotNull(result);
        assertEquals("lose", result.getArguments().getString("result"));
        // A lose result raises no rating dialog, unlike the win path.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialog"));
        assertEquals(activity.getString(R.string.link_url_game_banner),
                shadowOf((WebView) result.getView().findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void aFailedKujiAddressOrAnEntrySentToLoginShowsItsDialog() throws Exception {
        // Clearing every answer also removes the kuji address file, so the address lookup fails
        // and the game error dialog appears.
        answers.clear();
        openKuji();
        assertDialog(R.string.game_error_message);

        // The address file must be answered again after the clear before the second open.
        answer("/club/inc/output/sp/app_kuji_url.json", "[{\"cytevan_kuji\":\"" + server.url("/kuji") + "\"}]");
        // An entry redirected to the login path is treated as an authentication failure and shows
        // its own dialog.
        answers.put("/kuji", new MockResponse().setResponseCode(302).setHeader("Location", "/rms/nid/login"));
        answer("/rms/nid/login", "<form>login</form>");
        openKuji();
        assertDialog(R.string.game_authentication_error_message);
    }

    @Test
    public void theLotteryPageShowsWithTheHomeHiddenUnderIt() throws Exception {
        answers.put("/kuji", new MockResponse().setBody("status=ok member_key=K1"));
        openKuji();
        // The lucky page is added over home: home stays in the fragment manager, hidden and with
        // its view GONE.
        pumpUntil(() -> fragment(RpcLuckyFragment.TAG) != null && fragment(RpcLuckyFragment.TAG).isVisible());
        assertNotNull(fragment(RpcHomeFragment.TAG));
        assertTrue(fragment(RpcHomeFragment.TAG).isHidden());
        assertEquals(View.GONE, fragment(RpcHomeFragment.TAG).getView().getVisibility());
    }

    private void assertDialog(int message) throws InterruptedException {
        String text = activity.getString(message);
        // The message is a CharSequence, so String.valueOf turns it into a string before comparing
        // it with the resource text.
        pumpUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && text.equals(
                String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
    }
}
