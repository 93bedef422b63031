/*
 * Checks how Discover gets the list of other apps: from the network, from the cache or from the
 * bundled JSON. setUp clears the static singleton by reflection, initializes it with a fixed app
 * name, version and service, and points it at a MockWebServer. One test hosts DiscoverPageFragment
 * and polls the main looper until its grid fills. The other calls getDiscoverResult through
 * fetch(), which polls until a list is delivered.
 */
package com.valvilio.tech.mobile.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.valvilio.tech.mobile.discover.models.DiscoverAppList;
import com.valvilio.tech.mobile.discover.ui.DiscoverPageFragment;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/** Discover: the other-apps list from the network, the cache or the bundled JSON, shown in the page's grid. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {

    /**
     * Two apps; the grid test expects two cells, with "Two" at index 1.
     */
    private static final String APPS = "[{\"appId\":\"com.example.one\",\"name\":\"One\",\"alternativeName\":\"One\"},"
            + "{\"appId\":\"com.example.two\",\"name\":\"Two\",\"alternativeName\":\"Two\"}]";

    private final MockWebServer server = new MockWebServer();
    private Context context;

    @Before
    public void setUp() throws Exception {
        server.start();
        context = ApplicationProvider.getApplicationContext();
        // The request path carries lang=en from the default locale, so the locale is fixed to
        // English here.
        Locale.setDefault(Locale.ENGLISH);
        // Discover keeps a static instance; nulling it makes each test's initialize build a new
        // one with this test's context.
        Field instance = Discover.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Discover.initialize(context, "TestApp", "1.0", "svc");
        // The base-URL setting points the list request at the local server.
        Discover.instance().setBaseUrl(server.url("/discover/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void pageGridShowsNetworkListAndCachesIt() throws Exception {
        server.enqueue(new MockResponse().setBody(APPS));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DiscoverPageFragment fragment = new DiscoverPageFragment();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/discover/TestApp/1.0/svc?lang=en", request.getPath());
        GridView grid = fragment.getView().findViewById(R.id.discover_gridview);
        // Up to 250 rounds of 20 ms, about 5 s; each round idles the main looper so that a list
        // delivered there reaches the adapter.
        for (int i = 0; i < 250 && grid.getAdapter().getCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(2, grid.getAdapter().getCount());
        // Measuring and laying out gives the grid a size before a cell view is requested from its
        // adapter.
        grid.measure(0, 0);
        grid.layout(0, 0, 600, 600);
        TextView name = grid.getAdapter().getView(1, null, grid).findViewById(R.id.discover_app_name);
        assertEquals("Two", name.getText().toString());
        assertEquals(2, DiscoverUtil.getCachedAppListIfExists(context).size());
    }

    @Test
    public void failedRequestFallsBackToBundledListThenToCache() throws Exception {
        // A 500 with nothing cached yields the bundled list, whose first entry has a fixed app id.
        server.enqueue(new MockResponse().setResponseCode(500));
        DiscoverAppList bundled = fetch();
        assertEquals("com.example.discover.app1", bundled.iterator().next().getAppId());

        // With a one-item cache in place, the next failed request is expected to return that
        // single cached item.
        DiscoverUtil.cacheAppList(context, DiscoverAppList.of(java.util.Collections.singletonList(
                bundled.iterator().next())));
        server.enqueue(new MockResponse().setResponseCode(500));
        assertEquals(1, fetch().size());
    }

    private DiscoverAppList fetch() throws Exception {
        AtomicReference<DiscoverAppList> result = new AtomicReference<>();
        // The error callback is ignored; a missing result shows up only as the assertNotNull
        // message after up to 750 rounds of 20 ms, about 15 s.
        Discover.instance().getDiscoverResult(result::set, e -> { });
        for (int i = 0; i < 750 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("no list delivered", result.get());
        return result.get();
    }
}
