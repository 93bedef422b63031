package jp.co.valvilio.cordova;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.test.core.app.ApplicationProvider;

import com.valvilio.tech.mobile.discover.Discover;
import com.valvilio.tech.mobile.discover.ui.DiscoverPageFragment;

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
    private PluginResult result;

    @Before
    public void setUp() throws Exception {
        server.start();
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("com.valvilio.tech.mobile.ping.endpoint",
                        server.url("/ping").toString());
        Robolectric.setupContentProvider(com.valvilio.tech.mobile.ping.PingInitProvider.class);
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // As a CordovaActivity does: the plug-ins that config.xml names, in the framework's manager.
        ConfigXmlParser config = new ConfigXmlParser();
        config.parse(host);
        plugins = new PluginManager(new CordovaWebViewImpl(null), new CordovaInterfaceImpl(host),
                config.getPluginEntries());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private PluginResult call(String service, String action, JSONArray args) throws Exception {
        result = null;
        CordovaPlugin plugin = plugins.getPlugin(service);
        assertNotNull(service + " not loaded", plugin);
        assertTrue(plugin.execute(action, args, new CallbackContext("1", null) {
            @Override
            public void sendPluginResult(PluginResult pluginResult) {
                result = pluginResult;
            }
        }));
        for (int i = 0; i < 250 && result == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull(service + "." + action + " gave no result", result);
        return result;
    }

    @Test
    public void pingAnswersWithTheServersStatus() throws Exception {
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
    public void discoverShowOpensThePage() throws Exception {
        PluginResult answer = call("Discover", "show", new JSONArray());
        assertEquals(PluginResult.Status.OK.ordinal(), answer.getStatus());
        // The page asks for the list once it starts: the base-URL setting sends it here.
        Discover.instance().setBaseUrl(server.url("/discover/").toString());
        server.enqueue(new MockResponse().setBody("[]"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.getSupportFragmentManager().findFragmentById(android.R.id.content)
                instanceof DiscoverPageFragment);
        assertTrue(server.takeRequest(5, java.util.concurrent.TimeUnit.SECONDS).getPath().startsWith("/discover/"));
    }
}
