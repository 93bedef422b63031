/*
 * Drives the two points dialogs, PointsFragment and GMPointsFragment, inside a Robolectric
 * FragmentActivity against a MockWebServer whose dispatcher answers by path. Because answers are
 * chosen by path, a dialog's concurrent requests each get the right body in any order. The rank
 * and nameStatus fields let a test change what GetRank and GetName return before the dialog is
 * shown. show() passes string arguments as key/value pairs and attaches the dialog, and await()
 * polls until the asynchronous answers are rendered. Tests check the displayed text, the
 * visibility of criteria rows, progress values and the dialogs or intents that clicks open.
 */
package jp.co.valvilio.sdtd.points.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import java.util.function.BooleanSupplier;

import jp.co.valvilio.sdtd.points.PointsManager;
import jp.co.valvilio.sdtd.points.R;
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

/** The points SDK's screens: the member's points and rank dialog, and the global mall's points with its info dialogs. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PointsFragmentTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * JSON body for GetRank; while it is null, that endpoint answers 500.
     */
    private String rank;
    /**
     * HTTP status for GetName, defaulting to success; a test sets 404 to play a member the mall
     * does not know.
     */
    private int nameStatus = 200;
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        // Choosing the response by path, instead of enqueuing responses in sequence, ties each
        // answer to its endpoint whatever order the dialog sends requests in. Any path that
        // matches none of the checks gets a 404.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.contains("GetName")) {
                    return new MockResponse().setResponseCode(nameStatus).setBody("{\"firstName\":\"Taro\",\"lastName\":\"Yamada\","
                            + "\"firstNameKataKana\":\"T\",\"lastNameKataKana\":\"Y\",\"nickName\":\"t\","
                            + "\"firstNameKana\":\"T\",\"lastNameKana\":\"Y\",\"middleName\":\"\"}");
                }
                if (path.contains("GetAccount")) return new MockResponse().setBody("{\"stdPoint\":900,\"pendingStdPoint\":40,\"termPoint\":60}");
                if (path.contains("GetPoint")) {
                    return new MockResponse().setBody("{\"fixedPoint\":1500,\"temporaryPoint\":20,\"limitedPoint\":300,\"cash\":7}");
                }
                if (path.contains("GetRank")) {
                    return rank == null ? new MockResponse().setResponseCode(500) : new MockResponse().setBody(rank);
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // The static base URL is set without its trailing slash before the activity is built, and
        // it is cleared in tearDown.
        PointsManager.raeDomainUrl = server.url("/").toString().replaceAll("/$", "");
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        PointsManager.raeDomainUrl = null;
        server.shutdown();
    }

    /**
     * The args alternate key and value. For example, ("token", "tok", "mall", MALL_SINGAPORE)
     * yields two bundle entries, and an odd count throws ArrayIndexOutOfBoundsException. Idling
     * the looper once commits the show transaction, so getView() returns the inflated view.
     */
    private View show(DialogFragment fragment, String... args) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < args.length; i += 2) bundle.putString(args[i], args[i + 1]);
        fragment.setArguments(bundle);
        fragment.show(activity.getSupportFragmentManager(), "points");
        shadowOf(Looper.getMainLooper()).idle();
        return fragment.getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Same 200 × 25 ms polling with looper draining, but this helper asserts the condition at the
     * end. A timeout therefore fails the test here rather than at a later, less telling assertion.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void theDialogShowsNamePointsRankAndCriteria() throws Exception {
        rank = "{\"currentRank\":\"GOLD\",\"targetRank\":\"PLATINUM\",\"targetRankTransition\":\"ADVANCING\","
                + "\"gaugePoints\":1200,\"targetPointsThreshold\":2000,\"targetPointsRemaining\":800,"
                + "\"targetPurchasesCleared\":true,\"targetCardRequired\":true}";
        View v = show(new PointsFragment(), "token", "tok");
        await(() -> text(v, R.id.user_name).length() > 0 && text(v, R.id.total_points_value).length() > 0
                && text(v, R.id.current_rank_text).length() > 0);

        assertEquals("Taro Yamada", text(v, R.id.user_name));
        // 1,807 is 1500 fixed + 300 limited + 7 cash, shown with a grouping separator; the 20
        // pending points appear on their own row.
        assertEquals("1,807", text(v, R.id.total_points_value));
        assertEquals("300", text(v, R.id.limited_term_points_value));
        assertEquals("7", text(v, R.id.rakuten_cash_value));
        assertEquals("20", text(v, R.id.future_points_value));
        assertEquals("Rank: Gold", text(v, R.id.current_rank_text));
        assertEquals(View.VISIBLE, v.findViewById(R.id.rank_theme_border_other).getVisibility());
        assertTrue(text(v, R.id.next_month_rank_status_text).startsWith("You reach Platinum from month "));
        // 60 is the gauge's 1200 points out of the 2000 threshold as a percentage, and the 800
        // still needed is 2000 − 1200.
        assertEquals(60, ((ProgressBar) v.findViewById(R.id.progress_bar)).getProgress());
        assertEquals("800 more points", text(v, R.id.points_status_text));
        // With targetPurchasesCleared true, the purchases row stays visible but its status text is
        // hidden. With targetCardRequired true, the card row prompts for the card.
        assertEquals(View.VISIBLE, ((View) v.findViewById(R.id.purchases_status_title).getParent()).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.purchases_status_text).getVisibility());
        assertEquals("Get the card", text(v, R.id.card_status_text));

        v.findViewById(R.id.purchase_history).performClick();
        // Tapping purchase history is expected to start an ACTION_VIEW intent for the order page
        // rather than navigate inside the app.
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://order.my.portal.example/?fidomy=1", open.getDataString());
    }

    @Test
    public void aDiamondKeepingItsRankSeesNoCriteriaButHowLongItKeepsIt() throws Exception {
        rank = "{\"currentRank\":\"DIAMOND\",\"targetRank\":\"DIAMOND\",\"targetRankTransition\":\"RETAINING\","
                + "\"nextMonthRankTransition\":\"RETAINING\",\"retainRankMonths\":14}";
        View v = show(new PointsFragment(), "token", "tok");
        await(() -> text(v, R.id.next_month_rank_status_text).length() > 0);
        // The 14 retained months are rendered as 1 year 2 months. For a rank being kept, the
        // points criterion, the card row and the progress bar are all hidden.
        assertEquals("Diamond kept for 1 year 2 months", text(v, R.id.next_month_rank_status_text));
        assertEquals(View.GONE, v.findViewById(R.id.points_status_text).getVisibility());
        assertEquals(View.GONE, ((View) v.findViewById(R.id.card_status_title).getParent()).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.progress_bar).getVisibility());
    }

    @Test
    public void aRankErrorShowsNoCriteria() throws Exception {
        // rank is left null, so the dispatcher answers GetRank with 500.
        View v = show(new PointsFragment(), "token", "tok"); // GetRank answers 500
        await(() -> text(v, R.id.total_points_value).length() > 0);
        // The points text can appear before the rank request has failed. The test therefore also
        // waits for at least three requests at the server, then idles once more so the failure is
        // delivered before every criteria row is checked.
        await(() -> server.getRequestCount() >= 3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, ((View) v.findViewById(R.id.points_status_title).getParent()).getVisibility());
        assertEquals(View.GONE, ((View) v.findViewById(R.id.purchases_status_title).getParent()).getVisibility());
        assertEquals(View.GONE, ((View) v.findViewById(R.id.card_status_title).getParent()).getVisibility());
    }

    @Test
    public void theGlobalMallShowsItsPointsAndExplainsThem() throws Exception {
        View v = show(new GMPointsFragment(), "token", "tok", "mall", PointsManager.MALL_SINGAPORE);
        await(() -> text(v, R.id.member_name).length() > 0 && text(v, R.id.progressBar1_text).length() > 0);
        assertEquals("Hi, Taro Yamada", text(v, R.id.member_name));
        // The total ring reads 960, which is 900 standard + 60 term points; the 40 pending points
        // are not in it.
        assertEquals("960", text(v, R.id.progressBar1_text));
        assertEquals("900", text(v, R.id.progressBar2_text));
        assertEquals("60", text(v, R.id.progressBar3_text));

        v.findViewById(R.id.btn_more_info_limited_points).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The info dialog is found by the tag it is shown under when the limited-points info
        // button is clicked.
        PointsInfoDialog info = (PointsInfoDialog) activity.getSupportFragmentManager()
                .findFragmentByTag("limited_points_info-dialog");
        assertEquals(activity.getString(R.string.points_more_msg_limited_time_point_info),
                text(info.getView(), R.id.message));
        info.getView().findViewById(R.id.close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Close must dismiss the dialog fully, leaving no fragment under that tag.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("limited_points_info-dialog") == null);
    }

    @Test
    public void theGlobalMallsTotalRingIsFull() throws Exception {
        View v = show(new GMPointsFragment(), "token", "tok", "mall", PointsManager.MALL_SINGAPORE);
        await(() -> text(v, R.id.progressBar1_text).length() > 0);
        ProgressBar total = v.findViewById(R.id.progressBar1);
        assertEquals(960, total.getProgress());
        // The ring's max is set to the total itself, so for these numbers it is drawn full.
        assertEquals(total.getMax(), total.getProgress());
    }

    @Test
    public void aMemberUnknownToTheMallIsToldSo() throws Exception {
        // A 404 from GetName is shown as a not-registered message in the name field.
        nameStatus = 404;
        View v = show(new GMPointsFragment(), "token", "tok", "mall", PointsManager.MALL_SINGAPORE);
        await(() -> text(v, R.id.member_name).length() > 0);
        assertEquals("This user is not registered on Global Mall.", text(v, R.id.member_name));
    }
}
