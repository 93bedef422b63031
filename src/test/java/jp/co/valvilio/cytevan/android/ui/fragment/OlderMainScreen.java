package jp.co.valvilio.cytevan.android.ui.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;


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
final class OlderMainScreen {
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
