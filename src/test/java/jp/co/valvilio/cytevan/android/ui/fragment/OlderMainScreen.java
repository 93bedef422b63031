package jp.co.valvilio.cytevan.android.ui.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;


import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import jp.co.valvilio.cytevan.android.ui.activity.RpcMainActivity;
import jp.co.valvilio.cytevan.android.ui.activity.RpcMainActivityTest;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.robolectric.Robolectric;

/**
 * The older app's main screen on a local server (RpcMainActivityTest.LocalServerApp routes the app's
 * Volley queue to it): each path answers the JSON put in {@link #answers}, any other path 404.
 */
public final class OlderMainScreen {
    final Map<String, String> answers = new ConcurrentHashMap<>();
    /** The paths asked, in order. */
    final List<String> asked = new CopyOnWriteArrayList<>();
    final MockWebServer server = new MockWebServer();
    RpcMainActivity activity;

    OlderMainScreen() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                asked.add(request.getRequestUrl().encodedPath());
                String body = answers.get(request.getRequestUrl().encodedPath());
                return body == null ? new MockResponse().setResponseCode(404)
                        : new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
            }
        });
        server.start();
        RpcMainActivityTest.LocalServerApp.startOn(server);
    }

    /** Opens the main screen as the launcher path does, and lets its first requests settle. */
    RpcMainActivity open() {
        activity = Robolectric.buildActivity(RpcMainActivity.class).setup().get();
        pumpUntil(() -> false, 10);
        return activity;
    }

    /** Runs the main looper (where Volley delivers answers) until the condition holds. */
    static boolean pumpUntil(BooleanSupplier done, int rounds) {
        for (int i = 0; i < rounds && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // runs the layout frames too
        }
        return done.getAsBoolean();
    }

    /** A finger's tap at the middle of the view where the screen lays it out, given to the window as a touch is. */
    public static void tap(Activity activity, View target) {
        int[] at = new int[2];
        target.getLocationInWindow(at);
        float x = at[0] + target.getWidth() / 2f;
        float y = at[1] + target.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        View window = activity.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        pumpUntil(() -> false, 2);
    }

    /** The address the in-app browser was opened on (FragmentClickListener 801), or null. */
    String webViewUrl() {
        pumpUntil(() -> false, 2);
        androidx.fragment.app.Fragment web = activity.getSupportFragmentManager().findFragmentByTag(RpcWebViewFragment.TAG);
        return web == null ? null : web.getArguments().getString("url");
    }

    void shutdown() {
        try {
            server.shutdown();
        } catch (IOException e) {
            // a client still holding a connection open
        }
    }
}
