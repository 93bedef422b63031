/*
 * Shared set-up that opens the signed-in main screen against one local MockWebServer. open must be
 * called first. It installs the dispatcher, starts the server, rewrites the ping and push
 * endpoints in the package meta-data, points the app at the server, signs in, sets the token,
 * builds the activity and pumps once. The dispatcher records every request's path in asked and its
 * body in bodies, and answers from answers by path or with 404. Tests may change answers at any
 * time, since the map is read on each request. The collections are concurrent because the server
 * thread writes them while the test thread reads them.
 */
package jp.co.valvilio.cytevan.android.ui.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.valvilio.tech.mobile.push.PushTestSupport;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ConcurrentHashMap;

import jp.co.valvilio.cytevan.android.model.util.ForceLogoutManager;
import jp.co.valvilio.cytevan.android.ui.AppConfig;
import jp.co.valvilio.cytevan.android.ui.activity.RpcMainActivity;
import jp.co.valvilio.cytevan.android.ui.activity.RpcMainActivityTest;
import jp.co.valvilio.sdtd.user.LoginManager;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.robolectric.Robolectric;

/**
 * Test set-up: the main screen with its Volley requests, the ping and the push SDK on one local server that answers by path
 * (unknown paths 404), signed in (the sign-in stand-in) with a token.
 */
final class RpcMainScreens {
    final MockWebServer server = new MockWebServer();
    final Map<String, MockResponse> answers = new ConcurrentHashMap<>();
    /** The paths asked, in order, and the last body sent to each. */
    final List<String> asked = new CopyOnWriteArrayList<>();
    final Map<String, String> bodies = new ConcurrentHashMap<>();

    RpcMainActivity open() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // encodedPath drops the query, so answers and records here are keyed by the bare
                // path.
                asked.add(request.getRequestUrl().encodedPath());
                // Reading the body consumes it, and each request to the same path overwrites the
                // previous body. A request with no body is stored as an empty string.
                bodies.put(request.getRequestUrl().encodedPath(), request.getBody().readUtf8());
                MockResponse answer = answers.get(request.getRequestUrl().encodedPath());
                return answer != null ? answer : new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        Application app = ApplicationProvider.getApplicationContext();
        // The package info's meta-data is edited in place, so it must change before startOn and
        // the push SDK start read the endpoints.
        Bundle metaData = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData;
        metaData.putString("com.valvilio.tech.mobile.ping.endpoint", server.url("/ping").toString());
        metaData.putString("com.valvilio.tech.mobile.push.RaeDomain", server.url("/").toString());
        metaData.putString("com.valvilio.tech.mobile.push.ApicDomain", server.url("/apic/").toString());
        RpcMainActivityTest.LocalServerApp.startOn(server);
        // Login configuration must come before the login call, and the token is set last so that
        // the activity built next finds a signed-in member with a token.
        PushTestSupport.useFixedTokenOnStartedSdk(app);
        AppConfig.INSTANCE.configureLogin(app);
        LoginManager.getInstance().getLoginService().login("member", "password");
        ForceLogoutManager.saveLoginVersion(app);
        AppConfig.INSTANCE.setToken("token");
        RpcMainActivity activity = Robolectric.buildActivity(RpcMainActivity.class).setup().get();
        pump();
        return activity;
    }

    /** Runs the main looper while background replies arrive. */
    static void pump() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    void close() throws Exception {
        server.shutdown();
    }
}
