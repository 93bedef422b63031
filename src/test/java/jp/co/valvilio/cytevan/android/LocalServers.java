package jp.co.valvilio.cytevan.android;

import api.RetrofitClient;
import authclient.AuthClientFactory;
import java.io.IOException;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * One local server for the servers the start talks to, set through the app's settings: the sign-in
 * server (its OpenID and discovery documents, the artifact endpoint) and the force-update JSON. The
 * sign-in's keys are kept in memory ({@link MemoryKeyStore}).
 */
public final class LocalServers {
    /** The force-update JSON the server answers; a test sets it before the start. */
    volatile String forceUpdate = "{\"status\":{\"android\":{\"lowest_supported_version\":\"5.0.0\"}}}";
    /** The artifact endpoint's answer (the signed-in path); 401 while null. */
    volatile String artifacts;
    /** While true the sign-in server answers 503. */
    volatile boolean signInDown;
    final MockWebServer server = new MockWebServer();

    public LocalServers() throws IOException {
        MemoryKeyStore.install();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                String base = server.url("").toString().replaceAll("/$", "");
                if (signInDown && !path.equals("/force_update.json")) {
                    return new MockResponse().setResponseCode(503);
                } else if (path.equals("/.well-known/openid-configuration")) {
                    return json("{\"issuer\":\"" + base + "\",\"authorization_endpoint\":\"" + base
                            + "/authorize\",\"token_endpoint\":\"" + base + "/token\",\"base_url\":\"" + base + "/cat\"}");
                } else if (path.equals("/cat/api/v1/discovery/configuration")) {
                    return json("{\"endpoint\":\"" + base + "/artifacts\"}");
                } else if (path.startsWith("/artifacts") && artifacts != null) {
                    return json(artifacts);
                } else if (path.equals("/force_update.json")) {
                    return json(forceUpdate);
                }
                return new MockResponse().setResponseCode(path.startsWith("/artifacts") ? 401 : 404);
            }
        });
        server.start();
        AuthClientFactory.setIssuerUrl(server.url("").toString().replaceAll("/$", ""));
        MainActivity.setForceUpdateUrl(server.url("/force_update.json").toString());
        RetrofitClient.setBaseUrl(server.url("/").toString());
    }

    public void shutdown() throws IOException {
        AuthClientFactory.setIssuerUrl(null);
        MainActivity.setForceUpdateUrl(null);
        try {
            server.shutdown();
        } catch (IOException e) {
            // a client still holding a connection open; the server is closed all the same
        }
    }

    private static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }
}
