/*
 * Robolectric tests that load the Cordova plug-ins through the framework's ConfigXmlParser and
 * PluginManager, then call their execute methods and check the PluginResult each one sends back.
 * call runs execute on a separate thread, and await idles the main looper until the callback has
 * stored a result in the shared result field. start clears that field, so only one action can be
 * pending at a time. Actions that open another screen are split into steps: start, inspect the
 * started activity, feed onActivityResult to the plug-in, then await. Endpoints and keys come from
 * the application's meta-data, which setUp and the tests rewrite to point at the MockWebServer.
 */
package jp.co.valvilio.cordova;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.Context;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.test.core.app.ApplicationProvider;

import com.valvilio.tech.mobile.discover.Discover;
import com.valvilio.tech.mobile.discover.ui.DiscoverPageFragment;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.valvilio.tech.mobile.push.PushTestSupport;

import jp.co.valvilio.cytevan.android.ProcessStart;
import jp.co.valvilio.sdtd.user.LoginManager;
import jp.co.valvilio.sdtd.user.ui.LogoutActivity;
import jp.co.valvilio.sdtd.user.ui.SsoLoginActivity;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.PluginManager;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Cordova plug-ins, loaded by the framework from res/xml/config.xml, answer their actions. */
@RunWith(RobolectricTestRunner.class)
public class CordovaPluginsTest {

    private final MockWebServer server = new MockWebServer();
    private AppCompatActivity host;
    private PluginManager plugins;
    /**
     * Holds the last result sent by a callback. It is written on whichever thread the plug-in
     * answers from and read by await on the test thread.
     */
    private PluginResult result;

    @Before
    public void setUp() throws Exception {
        server.start();
        Application app = ApplicationProvider.getApplicationContext();
        // The ping endpoint is put into meta-data before the host activity and the plug-in manager
        // are created.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("com.valvilio.tech.mobile.ping.endpoint",
                        server.url("/ping").toString());
        ProcessStart.createProviders("http://localhost:9/"); // the analytics endpoint: nothing need answer
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // As a CordovaActivity does: the plug-ins that config.xml names, in the framework's manager.
        ConfigXmlParser config = new ConfigXmlParser();
        // parse reads the plug-in entries from the host's resources; the manager is built from
        // those entries.
        config.parse(host);
        // The web view wrapper gets no engine, because the plug-ins here are reached only through
        // execute and onActivityResult.
        plugins = new PluginManager(new CordovaWebViewImpl(null), new CordovaInterfaceImpl(host),
                config.getPluginEntries());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Starts the action and blocks for its result; a timeout is reported as service.action.
     */
    private PluginResult call(String service, String action, JSONArray args) throws Exception {
        start(service, action, args);
        return await(service + "." + action);
    }

    /**
     * Waits up to 250 rounds of a main-looper idle plus 20 ms, about 5 seconds. The idling lets
     * work the plug-ins post to the main thread run and send their results.
     */
    private PluginResult await(String what) throws Exception {
        for (int i = 0; i < 250 && result == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull(what + " gave no result", result);
        return result;
    }

    private void start(String service, String action, JSONArray args) throws Exception {
        // Cleared first, so a result left over from the previous action is not mistaken for this
        // one.
        result = null;
        CordovaPlugin plugin = plugins.getPlugin(service);
        assertNotNull(service + " not loaded", plugin);
        // Callback id "1" with no web view: results are caught in the field instead of going to
        // JavaScript.
        CallbackContext callback = new CallbackContext("1", null) {
            @Override
            public void sendPluginResult(PluginResult pluginResult) {
                result = pluginResult;
            }
        };
        // Cordova runs actions off the main thread, as here.
        Thread caller = new Thread(() -> {
            try {
                // execute returns false for an action the plug-in does not know.
                assertTrue(plugin.execute(action, args, callback));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        caller.start();
        // Waits up to 5 seconds for execute to return; a result the plug-in sends later is still
        // picked up by await.
        caller.join(5000);
    }

    @Test
    public void analyticsTrackSendsTheEventToRat() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        android.os.Bundle metaData = shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        // The analytics endpoint and the two numeric identifiers are put into meta-data before
        // createProviders is called again below.
        metaData.putString("com.valvilio.tech.mobile.analytics.RATEndpoint", server.url("/rat").toString());
        metaData.putInt("com.valvilio.tech.mobile.analytics.RATAccountIdentifier", 477);
        metaData.putInt("com.valvilio.tech.mobile.analytics.RATAppIdentifier", 2);
        java.util.List<String> posted = new java.util.concurrent.CopyOnWriteArrayList<>();
        // Every POST body is recorded. The list is copy-on-write because the server's thread adds
        // to it while the test thread scans it.
        server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public MockResponse dispatch(okhttp3.mockwebserver.RecordedRequest request) {
                if ("POST".equals(request.getMethod())) posted.add(request.getBody().readUtf8());
                return new MockResponse();
            }
        });
        // the process as it starts with the analytics endpoint here
        ProcessStart.createProviders(server.url("/rat").toString());

        assertEquals(PluginResult.Status.OK.ordinal(),
                call("Analytics", "setBatchingInterval", new JSONArray().put(0)).getStatus());
        assertEquals(PluginResult.Status.OK.ordinal(), call("Analytics", "track",
                new JSONArray().put("rat.card_tap").put(new JSONObject().put("target", "banner"))).getStatus());
        // the batch with the event (the start's own install event may go first)
        String batch = null;
        // Polls up to 300 times at 50 ms, about 15 seconds, for a posted batch that contains the
        // event's type.
        for (int i = 0; i < 300 && batch == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            batch = posted.stream().filter(b -> b.contains("\"card_tap\"")).findFirst().orElse(null);
        }
        assertNotNull("nothing delivered", batch);
        JSONArray events = new JSONArray(batch);
        // The last event in the batch is taken. Its etype is the tracked name without the part up
        // to the dot, so rat.card_tap gives card_tap, and target comes from the parameters object.
        JSONObject event = events.getJSONObject(events.length() - 1);
        assertEquals("card_tap", event.getString("etype"));
        assertEquals("banner", event.getString("target"));
    }

    @Test
    public void authSignsInThroughTheLoginScreenAndOut() throws Exception {
        // Before login, isLoggedIn answers with the string false.
        assertEquals("false", call("Auth", "isLoggedIn", new JSONArray()).getMessage());

        start("Auth", "login", new JSONArray().put(new JSONObject()
                .put("shouldHandleCreateNewAccount", true).put("shouldHandleRetrievePassword", true)));
        // The login screen is started for a result. The test then performs the login the screen
        // would and reports RESULT_OK with request code 1, which completes the pending login
        // action.
        Intent screen = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(SsoLoginActivity.class.getName(), screen.getComponent().getClassName());
        LoginManager.getInstance().getLoginService().login("member", "pw"); // what the screen does
        plugins.getPlugin("Auth").onActivityResult(1, Activity.RESULT_OK, null);
        assertEquals("OK", new JSONObject(await("login").getMessage()).getString("result"));

        assertEquals("true", call("Auth", "isLoggedIn", new JSONArray()).getMessage());
        // getPassword answers with a JSON string, hence the quotes.
        assertEquals("\"pw\"", call("Auth", "getPassword", new JSONArray()).getMessage());
        assertEquals("member", new JSONObject(call("Auth", "getUserInfo", new JSONArray()).getMessage())
                .getString("userId"));

        // Logout starts its own screen; no result is awaited for it.
        start("Auth", "logout", new JSONArray());
        assertEquals(LogoutActivity.class.getName(),
                shadowOf(host).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void pingAnswersWithTheServersStatus() throws Exception {
        // The ping's answer is expected to carry the HTTP status 200 and the body's m field as
        // message. The request's query parameter a holds the package name.
        server.enqueue(new MockResponse().setBody("{\"m\":\"hello\"}"));
        PluginResult answer = call("Ping", "ping", new JSONArray());
        assertEquals(PluginResult.Status.OK.ordinal(), answer.getStatus());
        JSONObject json = new JSONObject(answer.getMessage());
        assertEquals(200, json.getInt("status"));
        assertEquals("hello", json.getString("message"));
        assertEquals("jp.co.valvilio.cytevan.android",
                server.takeRequest().getRequestUrl().queryParameter("a"));
    }

    @Test
    public void pnpUnreadCountWithAnAnonymousToken() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        android.os.Bundle metaData = shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        // Both push domains point at the local server, so the token request and then the
        // unread-count request arrive there, in that order.
        metaData.putString("com.valvilio.tech.mobile.push.RaeDomain", server.url("/").toString());
        metaData.putString("com.valvilio.tech.mobile.push.ApicDomain", server.url("/").toString());
        metaData.putString("jp.co.valvilio.cordova.pnp.RaeClientId", "rae-client");
        metaData.putString("jp.co.valvilio.cordova.pnp.RaeClientSecret", "rae-secret");
        // The push SDK's manager as the start made it, on the local server, with a fixed FCM token.
        PushTestSupport.useFixedTokenOnStartedSdk(app);
        // Answers are used in order: first the anonymous token, then the unread count of 3.
        server.enqueue(new MockResponse().setBody("{\"access_token\":\"anon\",\"expires_in\":3600}"));
        server.enqueue(new MockResponse().setBody("{\"unreadCount\":3}"));

        PluginResult answer = call("Pnp", "getUnreadCount", new JSONArray().put(new JSONObject()));
        // When the status is not OK, the plug-in's message is shown as the failure text.
        assertEquals(answer.getMessage(), PluginResult.Status.OK.ordinal(), answer.getStatus());
        assertEquals("3", answer.getMessage());
        // The first request is a client-credentials token form with the configured client id; the
        // second must carry the anonymous token it returned.
        String tokenForm = server.takeRequest().getBody().readUtf8();
        assertTrue(tokenForm, tokenForm.contains("grant_type=client_credentials")
                && tokenForm.contains("client_id=rae-client"));
        assertTrue(server.takeRequest().getBody().readUtf8().contains("access_token=anon"));
    }

    @Test
    public void discoverShowOpensThePage() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        android.os.Bundle metaData = shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        metaData.putString("jp.co.valvilio.cordova.discover.APP_NAME", "TestApp");
        metaData.putString("jp.co.valvilio.cordova.discover.APP_REVISION", "1.0");
        metaData.putString("jp.co.valvilio.cordova.discover.SERVICE_ID", "svc");
        metaData.putString("jp.co.valvilio.cordova.discover.SUBSCRIPTION_KEY", "key");
        // Discover's request queue, whose network stack sends the page's list request here.
        java.lang.reflect.Field instance = Discover.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        RequestQueue queue = new RequestQueue(new NoCache(),
                new BasicNetwork(new HurlStack(url -> server.url("/discover/list").toString())));
        queue.start();
        java.lang.reflect.Method initialize = Discover.class.getDeclaredMethod("initialize", Context.class,
                String.class, String.class, String.class, RequestQueue.class);
        initialize.setAccessible(true);
        initialize.invoke(null, host, "TestApp", "1.0", "svc", queue);
        // Two empty JSON arrays are queued for the requests the page sends.
        server.enqueue(new MockResponse().setBody("[]"));
        server.enqueue(new MockResponse().setBody("[]"));

        PluginResult answer = call("Discover", "show", new JSONArray());
        assertEquals(PluginResult.Status.OK.ordinal(), answer.getStatus());
        // Idling runs pending main-thread work, so the fragment that show adds is in place before
        // it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.getSupportFragmentManager().findFragmentById(android.R.id.content)
                instanceof DiscoverPageFragment);
        // The 5-second wait covers a request that is sent from the queue's own network thread.
        assertTrue(server.takeRequest(5, java.util.concurrent.TimeUnit.SECONDS).getPath().startsWith("/discover/"));
    }

    @Test
    public void rewardSignsInLogsAnActionAndSignsOut() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("jp.co.valvilio.reward.rewardsdk.AppCode", "test-app");
        JSONArray none = new JSONArray();
        // An empty password is expected to produce an error result with the quoted 401 message,
        // leaving the user signed out.
        PluginResult refused = call("Reward", "doSignIn", new JSONArray().put("member").put(""));
        assertEquals(PluginResult.Status.ERROR.ordinal(), refused.getStatus());
        assertEquals("\"Login Failed: Error 401\"", refused.getMessage());
        assertEquals("false", call("Reward", "isSignIn", none).getMessage());

        assertEquals(PluginResult.Status.OK.ordinal(),
                call("Reward", "doSignIn", new JSONArray().put("member").put("pw")).getStatus());
        assertEquals("true", call("Reward", "isSignIn", none).getMessage());
        // After a successful sign-in, getStatus answers with the quoted string OFFLINE.
        assertEquals("\"OFFLINE\"", call("Reward", "getStatus", none).getMessage());

        // The count is read before logAction, so the check holds whatever count the sign-in left:
        // one logged action adds one, so 0 becomes 1.
        int unclaimed = Integer.parseInt(call("Reward", "getUnclaimed", none).getMessage());
        assertEquals(PluginResult.Status.OK.ordinal(),
                call("Reward", "logAction", new JSONArray().put("open_app")).getStatus());
        assertEquals(String.valueOf(unclaimed + 1), call("Reward", "getUnclaimed", none).getMessage());

        assertEquals(PluginResult.Status.OK.ordinal(), call("Reward", "doSignOut", none).getStatus());
        assertEquals("false", call("Reward", "isSignIn", none).getMessage());
    }

    @Test
    public void pointCardShowOpensTheSdksScreenAndAnswersWhenItCloses() throws Exception {
        // show starts the SDK's init screen for a result; a cancelled result with request code 1
        // is still expected to answer OK.
        start("PointCard", "show", new JSONArray().put(new JSONObject()
                .put("token", "t-1").put("userId", "member").put("enableRPay", true)));
        assertEquals("jp.co.valvilio.sdtd.pointcard.sdk.RPCInitActivity",
                shadowOf(host).getNextStartedActivityForResult().intent.getComponent().getClassName());
        plugins.getPlugin("PointCard").onActivityResult(1, Activity.RESULT_CANCELED, null);
        assertEquals(PluginResult.Status.OK.ordinal(), await("show").getStatus());

        // Options holding only a token, with no userId or enableRPay, are answered with a
        // JSON_EXCEPTION status.
        assertEquals(PluginResult.Status.JSON_EXCEPTION.ordinal(),
                call("PointCard", "show", new JSONArray().put(new JSONObject().put("token", "t-1"))).getStatus());
    }
}
