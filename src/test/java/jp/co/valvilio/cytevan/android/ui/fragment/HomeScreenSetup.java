/*
 * Base for the home screen's tests: each test gets a MockWebServer that answers by path prefix
 * from answers and records every path in asked. setUp points the ping endpoint's meta-data and the
 * app's queue at that server, signs a member in and clears the static beans. Subclasses fill
 * answers, then call openHome, which counts the Volley queue's queued and finished events; pump
 * waits on that count. card, scrollTo, text and shown read the home list's cards.
 */
package jp.co.valvilio.cytevan.android.ui.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.android.volley.RequestQueue;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import jp.co.valvilio.cytevan.android.R;
import jp.co.valvilio.cytevan.android.model.util.ForceLogoutManager;
import jp.co.valvilio.cytevan.android.ui.AppConfig;
import jp.co.valvilio.cytevan.android.ui.RpcApp;
import jp.co.valvilio.cytevan.android.ui.activity.BaseActivityModel;
import jp.co.valvilio.cytevan.android.ui.activity.RpcMainActivity;
import jp.co.valvilio.cytevan.android.ui.activity.RpcMainActivityTest;
import jp.co.valvilio.cytevan.android.ui.adapter.HomeAdapter;
import jp.co.valvilio.sdtd.user.LoginManager;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The home screen's tests' set-up: a signed-in member, the local server's answers by path. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = RpcMainActivityTest.LocalServerApp.class)
public abstract class HomeScreenSetup {
    /**
     * A fresh server per test instance, started in setUp and shut down in tearDown.
     */
    protected final MockWebServer server = new MockWebServer();
    /** Path prefix -> "code body"; any other path answers 404. */
    protected final Map<String, String> answers = new ConcurrentHashMap<>();
    /** The paths the server was asked for, in order. */
    protected final List<String> asked = new CopyOnWriteArrayList<>();
    protected RpcMainActivity activity;
    protected ActivityController<RpcMainActivity> controller;
    /**
     * Requests queued but not yet finished on the app's Volley queue, updated from the queue's
     * listener.
     */
    private final AtomicInteger inFlight = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                asked.add(request.getPath());
                // Keys are tried in the map's iteration order, which ConcurrentHashMap leaves
                // unspecified, so keys that are prefixes of one another can match either one.
                for (Map.Entry<String, String> a : answers.entrySet()) {
                    if (request.getPath().startsWith(a.getKey())) {
                        // Splits at the first space only: "200 {}" gives code 200 and body "{}"; a
                        // value with no space leaves no body element, and indexing it throws.
                        String[] codeBody = a.getValue().split(" ", 2);
                        return new MockResponse().setResponseCode(Integer.parseInt(codeBody[0]))
                                .setBody(codeBody[1]);
                    }
                }
                // Unlisted paths answer 404 with an empty JSON object.
                return new MockResponse().setResponseCode(404).setBody("{}");
            }
        });
        server.start();
        // The ping endpoint must answer 200.
        answers.put("/ping", "200 {}");
        Application app = ApplicationProvider.getApplicationContext();
        // The app reads the ping endpoint from its manifest meta-data, so the value is changed in
        // the shadow package manager's package info.
        Bundle metaData = shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        metaData.putString("com.valvilio.tech.mobile.ping.endpoint", server.url("/ping").toString());
        RpcMainActivityTest.LocalServerApp.startOn(server);
        LoginManager.getInstance().getLoginService().login("member", "pw");
        AppConfig.INSTANCE.setToken("token1");
        // Records a login version so the signed-in member is not forced out.
        ForceLogoutManager.saveLoginVersion(app);
        // the home screen's beans live in statics: start each test as a fresh process would
        RpcApp.mPointApiBean = null;
        // The card order bean; with it null, the order is requested again.
        RpcApp.mCardOrderJsonBean = null;
        RpcApp.deviceId = null;
        BaseActivityModel.rzCookie = null;
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** Opens the main screen (it shows the home screen) and lets the card requests run out. */
    protected void openHome() throws Exception {
        ((RpcApp) ApplicationProvider.getApplicationContext()).getRequestQueue().addRequestEventListener((r, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                inFlight.incrementAndGet();
            } else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                inFlight.decrementAndGet();
            }
        });
        controller = Robolectric.buildActivity(RpcMainActivity.class).setup();
        activity = controller.get();
        pump();
    }

    /** Runs the main looper until no request of the app's queue is left unfinished. */
    protected void pump() throws Exception {
        // Stops after five rounds in a row with nothing in flight, or after 3000 rounds; for
        // counts 1,0,0,0,0,0 it stops after the sixth round. Reaching the cap ends without
        // failing.
        for (int settled = 0, i = 0; settled < 5 && i < 3000; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            settled = inFlight.get() == 0 ? settled + 1 : 0;
        }
    }

    /** The toast is asked for three seconds after the home screen shows. */
    protected void waitForToast() throws Exception {
        // Moves the looper's clock 3100 ms, past the three-second delay, then lets any request the
        // toast makes finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        pump();
    }

    protected int cardCount() {
        ListView list = activity.findViewById(R.id.home_contents_list);
        // The list's adapter wraps the home adapter for its header views; the wrapped count leaves
        // the headers out.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    /** The card of this type the home list holds, or null. */
    protected <T extends View> T card(Class<T> type) {
        ListView list = activity.findViewById(R.id.home_contents_list);
        // The home adapter's items are the card views themselves, so a card is found by its class;
        // the first match wins.
        HomeAdapter adapter = (HomeAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (type.isInstance(adapter.getItem(i))) {
                return type.cast(adapter.getItem(i));
            }
        }
        return null;
    }

    /** Scrolls the home list until the card's row is at its top, as a member scrolls to it. */
    protected void scrollTo(View card) {
        ListView list = activity.findViewById(R.id.home_contents_list);
        // Searches the outer adapter, whose positions include the headers, because setSelection
        // takes those positions.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == card) {
                list.setSelection(i);
                break;
            }
        }
        // Three rounds of 20 ms so the list lays out the scrolled rows.
        OlderMainScreen.pumpUntil(() -> false, 3);
    }

    protected static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    protected static boolean shown(View card, int id) {
        // INVISIBLE and GONE both count as not shown.
        return card.findViewById(id).getVisibility() == View.VISIBLE;
    }

    protected String string(int id) {
        return activity.getString(id);
    }

    /** The card order that lists every card. */
    protected static final String ALL_CARDS =
            "200 {\"data\":[\"sbc\",\"history\",\"ranking\",\"campaign\",\"game\",\"service\"]}";

    /** A point answer: Gold member, 1234 points of which 300 limited-term (200 ending 2026/12/31). */
    protected static final String POINTS = "200 {\"rankName\":\"Gold\",\"lastName\":\"Yamada\",\"firstName\":\"Taro\","
            + "\"point\":{\"total_point\":\"1234\",\"in_term_point\":\"300\",\"sec_able_point\":\"100\","
            + "\"in_unfixed_std_point\":\"0\",\"term_point_details\":[{\"within_a_month\":"
            + "[{\"record\":[{\"term_end\":\"2026/12/31\",\"points\":\"200\"}]}]}]},\"rank\":{\"rank_id\":3}}";

}
