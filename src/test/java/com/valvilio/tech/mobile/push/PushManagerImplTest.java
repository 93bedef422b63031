/*
 * Exercises PushManagerImpl against a MockWebServer that answers queued responses in order, with
 * the FCM token fixed so the expected device id is known. Each test queues answers and calls the
 * manager with callbacks that store into AtomicReferences. It then waits with await and checks
 * each recorded request's path and form body. Paths show which domain a call uses: the root for
 * the default API type and /apic/ once the APIC type is set.
 */
package com.valvilio.tech.mobile.push;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.iid.FixedTokenInstanceId;
import com.valvilio.tech.mobile.push.model.FilterType;
import com.valvilio.tech.mobile.push.model.HistoryData;

import java.net.HttpCookie;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Register, unregister, history, unread count, read/unread and deny types against a local push server. */
@RunWith(RobolectricTestRunner.class)
public class PushManagerImplTest {
    private final MockWebServer server = new MockWebServer();
    private PushManagerImpl manager;
    /**
     * Shared with RpCookieFetchHandler in the cookie test, through which an Rp cookie reaches this
     * manager's registration.
     */
    private final PushDeviceTarget target = new PushDeviceTarget();

    @Before
    public void setUp() throws Exception {
        server.start();
        Context context = ApplicationProvider.getApplicationContext();
        // Positionally as PushTestSupport passes them: client id, secret, default domain, APIC
        // domain, sender id, device target.
        manager = new PushManagerImpl(new FixedTokenInstanceId(context),
                context.getSharedPreferences("push-test", Context.MODE_PRIVATE),
                "client", "secret", server.url("/").toString(), server.url("/apic/").toString(), "123456789", target);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Polls up to 500 rounds of 10 ms, about 5 s, idling the main looper where results are posted;
     * on timeout it returns null and the caller's assertion fails.
     */
    private static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        for (int i = 0; i < 500 && ref.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return ref.get();
    }

    private String body(RecordedRequest request) {
        // readUtf8 consumes the okio buffer, so each request body can be read only once.
        return request.getBody().readUtf8();
    }

    @Test
    public void registersOnceThenUnregisters() throws Exception {
        // Only register and unregister reach the server; the second register in between is
        // answered without a request.
        server.enqueue(new MockResponse().setBody("{}"));
        server.enqueue(new MockResponse().setBody("{}"));
        AtomicReference<String> token = new AtomicReference<>();
        manager.register("at", Collections.singletonMap("k", "v"), token::set, null);
        assertEquals("fcm-token-1", await(token));
        RecordedRequest register = server.takeRequest();
        assertEquals("/pnp/android/register", register.getPath());
        String form = body(register);
        assertTrue(form, form.contains("access_token=at") && form.contains("deviceId=fcm-token-1"));
        // The options map travels as URL-encoded JSON in the options form field.
        assertTrue(form, form.contains("options=%7B%22k%22%3A%22v%22%7D"));

        // Same user and token: no second server call.
        AtomicReference<String> again = new AtomicReference<>();
        manager.register("at", null, again::set, null);
        assertEquals("fcm-token-1", await(again));
        // The count proves the repeated register never left the device.
        assertEquals(1, server.getRequestCount());

        AtomicReference<Boolean> done = new AtomicReference<>();
        manager.unregister("at", () -> done.set(true), null);
        assertTrue(await(done));
        assertEquals("/pnp/android/unregister", server.takeRequest().getPath());
    }

    @Test
    public void aRegisteredDeviceRegistersAgainWithTheFirstRpCookie() throws Exception {
        server.enqueue(new MockResponse().setBody("{}"));
        server.enqueue(new MockResponse().setBody("{}"));
        AtomicReference<String> token = new AtomicReference<>();
        manager.register("at", null, token::set, null);
        assertEquals("fcm-token-1", await(token));
        server.takeRequest();

        // Handing an Rp cookie to the handler built on the same target triggers a new registration
        // whose options carry the cookie's value as rp, although register was called without
        // options.
        new app.push2.RpCookieFetchHandler(target).invoke(new HttpCookie("Rp", "rp-1"));
        RecordedRequest again = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull("no second registration", again);
        assertEquals("/pnp/android/register", again.getPath());
        String form = body(again);
        assertTrue(form, form.contains("options=%7B%22rp%22%3A%22rp-1%22%7D"));
    }

    @Test
    public void readsHistoryAndUnreadCountAndSetsStatus() throws Exception {
        // data is a JSON string nested inside the JSON, returned to the caller as raw text.
        server.enqueue(new MockResponse().setBody("{\"historyData\":[{\"requestId\":\"r1\","
                + "\"registerDate\":1700000000000,\"status\":\"unread\",\"data\":\"{\\\"url\\\":\\\"u\\\"}\"}]}"));
        server.enqueue(new MockResponse().setBody("{\"unreadCount\":3}"));
        server.enqueue(new MockResponse().setBody("{}"));
        server.enqueue(new MockResponse().setBody("{}"));

        AtomicReference<List<HistoryData>> history = new AtomicReference<>();
        manager.getPushedHistory("at", 20, 2, history::set, null);
        HistoryData item = await(history).get(0);
        assertEquals("r1", item.getRequestId());
        assertEquals("unread", item.getStatus());
        assertEquals(1700000000000L, item.getRegisterDate());
        assertEquals("{\"url\":\"u\"}", item.getData());
        String form = body(server.takeRequest());
        // The limit and page arguments, 20 and 2, become form fields of the history request.
        assertTrue(form, form.contains("limit=20") && form.contains("page=2"));

        AtomicReference<Integer> count = new AtomicReference<>();
        manager.getUnreadCount("at", count::set, null);
        assertEquals(3, (int) await(count));
        assertEquals("/pnp/common/getunreadcount", server.takeRequest().getPath());

        AtomicReference<Boolean> read = new AtomicReference<>();
        manager.setRead("at", "r1", () -> read.set(true), null);
        assertTrue(await(read));
        assertTrue(body(server.takeRequest()).contains("requestId=r1&status=read"));
        AtomicReference<Boolean> unread = new AtomicReference<>();
        manager.setUnread("at", "r1", () -> unread.set(true), null);
        assertTrue(await(unread));
        assertTrue(body(server.takeRequest()).contains("status=unread"));
    }

    @Test
    public void getsAndSetsDenyTypes() throws Exception {
        // In pushtype, 1 maps to DENY and 0 to ALLOW; setDenyType encodes DENY back as 1.
        server.enqueue(new MockResponse().setBody("{\"pushtype\":{\"campaign\":1,\"news\":0}}"));
        server.enqueue(new MockResponse().setBody("{}"));
        AtomicReference<Map<String, FilterType>> types = new AtomicReference<>();
        manager.getDenyType("at", types::set, null);
        assertEquals(FilterType.DENY, await(types).get("campaign"));
        assertEquals(FilterType.ALLOW, types.get().get("news"));
        server.takeRequest();

        AtomicReference<Boolean> done = new AtomicReference<>();
        manager.setDenyType("at", Collections.singletonMap("news", FilterType.DENY), () -> done.set(true), null);
        assertTrue(await(done));
        RecordedRequest update = server.takeRequest();
        assertEquals("/pnp/android/denytype/update", update.getPath());
        assertTrue(body(update).contains("pushtype=%7B%22news%22%3A1%7D"));
    }

    @Test
    public void serverErrorReachesErrorListener() throws Exception {
        // A 401 goes to the error listener with the body's error value in the message; the count
        // callback fails the test if it runs.
        server.enqueue(new MockResponse().setResponseCode(401).setBody("{\"error\":\"invalid_token\"}"));
        AtomicReference<Exception> error = new AtomicReference<>();
        manager.getUnreadCount("bad", count -> fail("no count expected"), error::set);
        assertTrue(String.valueOf(await(error)), error.get().getMessage().contains("invalid_token"));
    }

    @Test
    public void apicTypeGetsAccessTokenThenCallsApicDomain() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"access_token\":\"tok\"}"));
        server.enqueue(new MockResponse().setBody("{\"unreadCount\":1}"));
        manager.setApiType(PushManager.ApiType.PushManagerAPITypeAPIC);
        AtomicReference<String> token = new AtomicReference<>();
        // Kotlin function parameters called from Java must return Unit.INSTANCE.
        manager.getAccessToken(new app.push.response.PushAPIParameters("exchange", null, null),
                t -> { token.set(t); return kotlin.Unit.INSTANCE; }, e -> { fail(e.toString()); return kotlin.Unit.INSTANCE; });
        // The returned token is prefixed with Bearer; the parameters' first value goes out as the
        // Authorization header, and grant_type is sent as a header too.
        assertEquals("Bearer tok", await(token));
        RecordedRequest tokenRequest = server.takeRequest();
        assertEquals("/apic/pnp/non-member/register-android/oauth2/token", tokenRequest.getPath());
        assertEquals("exchange", tokenRequest.getHeader("Authorization"));
        assertEquals("client_credentials", tokenRequest.getHeader("grant_type"));

        AtomicReference<Integer> count = new AtomicReference<>();
        manager.getUnreadCountWithCallbacks(token.get(), c -> { count.set(c); return kotlin.Unit.INSTANCE; }, e -> kotlin.Unit.INSTANCE);
        assertEquals(1, (int) await(count));
        RecordedRequest countRequest = server.takeRequest();
        assertEquals("/apic/pnp/common/getunreadcount", countRequest.getPath());
        // The same Bearer string is later sent as the access_token form field, with its space
        // encoded as %20.
        assertTrue(body(countRequest).contains("access_token=Bearer%20tok"));
    }
}
