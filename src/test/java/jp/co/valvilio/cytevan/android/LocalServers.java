package jp.co.valvilio.cytevan.android;

import accesstoken2.AccessTokenApi;
import api.RetrofitClient;
import app.splash2.SplashPresenter;
import authclient.AuthClientFactory;
import com.valvilio.gap.ads.mission_core.ui.achieved.AchievedViewClickListener;
import java.io.IOException;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * One local server for the servers the start talks to, set through the app's settings: the sign-in
 * server (its OpenID and discovery documents, the authorization and token endpoints, the artifact
 * endpoint), the force-update JSON, the splash JSON (404: no splash campaign), the app's API, the
 * reward access-token endpoint and, once {@link AppDriver#startSignedInWithPushServer} points the push SDK
 * here, the push server (the push access token, the device's registration, two histories). The sign-in's
 * keys are kept in memory ({@link MemoryKeyStore}).
 */
public final class LocalServers {
    private static final String[] DEFAULTS = {AccessTokenApi.getAccessTokenUrl(),
            AchievedViewClickListener.getReloadAccessTokenUrl(), SplashPresenter.getSplashUrl()};
    /** The force-update JSON the server answers; a test sets it before the start. */
    volatile String forceUpdate = "{\"status\":{\"android\":{\"lowest_supported_version\":\"5.0.0\"}}}";
    /** The artifact endpoint's answer (the signed-in path); 401 while null. */
    volatile String artifacts;
    /** The member's ID token claims that the token endpoint answers for the code it handed out. */
    volatile String claims = "{\"sub\":\"u1\",\"email\":\"u1@example.com\",\"given_name\":\"Taro\"}";
    /** While true the sign-in server answers 503. */
    volatile boolean signInDown;
    /** Answers a test sets by path, before the ones below: the app's API (e.g. "/v5/campaign_list"; 404 unless set), an endpoint down. */
    public final Map<String, MockResponse> answers = new ConcurrentHashMap<>();
    /** The paths the server was asked, in order. */
    public final List<String> asked = new CopyOnWriteArrayList<>();
    public final MockWebServer server = new MockWebServer();

    public LocalServers() throws IOException {
        MemoryKeyStore.install();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                asked.add(path);
                String base = server.url("").toString().replaceAll("/$", "");
                if (signInDown && !path.equals("/force_update.json")) {
                    return new MockResponse().setResponseCode(503);
                } else if (answers.containsKey(path)) {
                    return answers.get(path);
                } else if (path.equals("/.well-known/openid-configuration")) {
                    return json("{\"issuer\":\"" + base + "\",\"authorization_endpoint\":\"" + base
                            + "/authorize\",\"token_endpoint\":\"" + base + "/token\",\"base_url\":\"" + base + "/cat\"}");
                } else if (path.equals("/cat/api/v1/discovery/configuration")) {
                    return json("{\"endpoint\":\"" + base + "/artifacts\"}");
                } else if (path.startsWith("/authorize")) {
                    // The member signs in: the browser is sent back to the app with a code.
                    HttpUrl url = request.getRequestUrl();
                    return new MockResponse().setResponseCode(302).setHeader("Location", url.queryParameter("redirect_uri")
                            + "?code=code-1&state=" + url.queryParameter("state"));
                } else if (path.equals("/token")) {
                    // The app exchanges the code for the member's tokens.
                    if (!request.getBody().clone().readUtf8().contains("code=code-1")) {
                        return json("{\"error\":\"invalid_grant\"}").setResponseCode(400);
                    }
                    String idToken = "x." + Base64.getUrlEncoder().withoutPadding().encodeToString(claims.getBytes()) + ".y";
                    return json("{\"access_token\":\"refresh-1\",\"token_type\":\"Bearer\",\"expires_in\":3600,\"id_token\":\""
                            + idToken + "\"}");
                } else if (path.startsWith("/artifacts") && artifacts != null) {
                    return json(artifacts);
                } else if (path.equals("/force_update.json")) {
                    return json(forceUpdate);
                } else if (path.equals("/access_token")) {
                    return json("{\"access_token\":\"at-1\",\"issued_at\":1}");
                } else if (path.startsWith("/apic/pnp/non-member/register-android/")) {
                    return new MockResponse().setBody("{\"access_token\":\"tok\"}");
                } else if (path.equals("/apic/pnp/android/register")) {
                    return new MockResponse().setBody("{}");
                } else if (path.equals("/apic/pnp/common/pushedhistory")) {
                    StringBuilder page = new StringBuilder("{\"historyData\":[");
                    for (int i = 0; i < 2; i++) {
                        page.append(i == 0 ? "" : ",").append("{\"requestId\":\"r").append(i)
                                .append("\",\"registerDate\":1700000000000,\"status\":\"unread\",\"data\":")
                                .append("\"{\\\"message\\\":\\\"Notice ").append(i).append("\\\",\\\"type\\\":\\\"news\\\"}\"}");
                    }
                    return new MockResponse().setBody(page.append("]}").toString());
                }
                return new MockResponse().setResponseCode(path.startsWith("/artifacts") ? 401 : 404);
            }
        });
        server.start();
        AuthClientFactory.setIssuerUrl(server.url("").toString().replaceAll("/$", ""));
        MainActivity.setForceUpdateUrl(server.url("/force_update.json").toString());
        RetrofitClient.setBaseUrl(server.url("/").toString());
        AccessTokenApi.setAccessTokenUrl(server.url("/access_token").toString());
        AchievedViewClickListener.setReloadAccessTokenUrl(server.url("/access_token").toString());
        SplashPresenter.setSplashUrl(server.url("/splash.json").toString());
    }

    public void shutdown() throws IOException {
        AuthClientFactory.setIssuerUrl(null);
        MainActivity.setForceUpdateUrl(null);
        AccessTokenApi.setAccessTokenUrl(DEFAULTS[0]);
        AchievedViewClickListener.setReloadAccessTokenUrl(DEFAULTS[1]);
        SplashPresenter.setSplashUrl(DEFAULTS[2]);
        try {
            server.shutdown();
        } catch (IOException e) {
            // a client still holding a connection open; the server is closed all the same
        }
    }

    /** A 1x1 PNG, as an image host answers. */
    public static MockResponse png() {
        return new MockResponse().setHeader("Content-Type", "image/png").setBody(new okio.Buffer().write(Base64.getDecoder()
                .decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==")));
    }

    private static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }
}
