/*
 * Sends login, entry, accept, decide and result requests through Apache HttpClient, each on a new
 * thread, and reports a string outcome to a listener. The request methods only forward to the
 * start methods. Each start method builds a fresh DefaultHttpClient with 10-second timeouts and,
 * for all but login, seeds its cookie store from semicolon-separated cookie strings via
 * addCookies. It then records redirect Location headers and maps the response to the body, "error"
 * or "offline". Once the worker reaches its main try block, the listener is called from a finally
 * block on that worker thread, after the client's connections are shut down.
 */
package jp.co.valvilio.cytevan.android.model.game;

import com.crashlytics.android.Crashlytics;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.ProtocolException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultRedirectHandler;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

/**
 * Static helpers only, with no instance state. Login and entry return their redirect text through
 * the callback, while accept, decide and result write theirs into the shared static redirect
 * field.
 */
public class GameAppHttpClient {

    /**
     * Cookie domains used in a fixed order: the first cookie string goes to the first domain, and
     * so on. The two with a leading dot match that host and its subdomains. The two without a dot
     * are bound to a single host.
     */
    private static final String rakutenDomain = ".shop.example";
    private static final String idRakutenDomain = ".id.shop.example";
    private static final String kujiRakutenDomain = "kuji.shop.example";
    private static final String grpRakutenDomain = "grp02.id.shop.example";

    /** When set (tests: a local server), the address the login form posts to in place of the fixed one. */
    public static String loginUrl;

    public static final int HTTP_OK = 200;
    public static final int HTTP_CONNECT_FAILED = -1;
    /**
     * Shared by the accept, decide and result threads. Each redirect they follow overwrites it, so
     * it holds whichever redirect happened last across all calls, and it keeps that value after
     * the call ends.
     */
    static String redirect_url_loto = "noData";


    /*
     * レスポンス受け取り用割込みListener
     */
    public interface onResponseListener {

    }


    /**
     * Called on the worker thread. The redirect is "noData" when no redirect was recorded or the
     * request failed. The cookies are null on failure. The result is the body, "error" or
     * "offline".
     */
    public interface onResponseListenerLogin {
        void onLoginResponse(String redirect_url_login, List<Cookie> cookies, String loginResult);
    }

    /**
     * Called on the worker thread. Unlike login, both the redirect and the cookies are null on
     * failure, and the redirect is "noData" only on success without a redirect.
     */
    public interface onResponseListenerEntryApi {
        void onEntryResponse(String redirect_url_entry, String entryResult, List<Cookie> cookies);
    }

    public interface onResponseListenerWinApi {
        /**
         * Receives the body on a 200 with content; otherwise "error" or "offline".
         */
        void onWinApiResponse(String httpResult);
    }

    // ロト
    public interface onResponseListenerDecideApi {
        void onDecideResponse(String decideResult);
    }

    // ロト
    public interface onResponseListenerAcceptApi {
        /**
         * Besides the body, "error" and "offline", this can receive "httpEntityIsNull" for a 200
         * without content.
         */
        void onAcceptResponse(String acceptResult);
    }


    /**
     * Loginリクエストメソッド
     *
     * @param userName    ユーザ名
     * @param password    パスワード
     * @param serviceId サービスID
     * @param returnUrl 戻り先URL
     */
    public static void requestLogin(final String userName, final String password, final String serviceId, final String returnUrl, final onResponseListenerLogin callback) {
        // The started Thread is discarded here; a caller that needs to join it must call
        // startLoginRequest directly.
        startLoginRequest(userName, password, serviceId, returnUrl, callback);
    }


    /**
     * 勝敗APIリクエストメソッド
     * memberKey, kujiUrl は使用しない
     */
    public static void requestWinApi(final String winApiUrl, final String memberKey, final String rmsOnid5, final String rmsPeridKey, final String rmsOnidKuji, final String rmsOnidGrp, final String kujiUrl, final onResponseListenerWinApi callback) {


        // memberKey and kujiUrl are dropped. rmsOnid5 to rmsOnidGrp go on as the four cookie strings, in the same
        // order as startWinApiRequest's parameters.
        startWinApiRequest(winApiUrl, rmsOnid5, rmsPeridKey, rmsOnidKuji, rmsOnidGrp, callback);
    }


    /**
     * 宝くじAcceptリクエストメソッド
     *
     * @param memberKey     メンバーキー
     * @param baseUrl     ベースURL
     */
    public static void requestAccept(String memberKey, String rmsOnid5, String rmsPeridKey, String rmsOnidKuji, String rmsOnidGrp, final String baseUrl, final onResponseListenerAcceptApi callback) {

        // Forwards unchanged; a null memberKey later stops the worker before any callback.
        startAcceptRequest(memberKey, rmsOnid5, rmsPeridKey, rmsOnidKuji, rmsOnidGrp, baseUrl, callback);
    }


    /**
     * 宝くじDecideリクエストメソッド
     *
     * @param memberKey     メンバーキー
     * @param baseUrl     ベースURL
     */
    public static void requestDecide(String memberKey, String rmsOnid5, String rmsPeridKey, String rmsOnidKuji, String rmsOnidGrp, final String baseUrl, final onResponseListenerDecideApi callback) {

        startDecideRequest(memberKey, rmsOnid5, rmsPeridKey, rmsOnidKuji, rmsOnidGrp, baseUrl, callback);
    }


    /**
     * 宝くじEntryリクエストメソッド
     *
     * @param url         リクエストURL
     */
    public static void requestEntry(String rmsOnid5, String rmsPeridKey, String rmsOnidKuji, String rmsOnidGrp, final String url, final onResponseListenerEntryApi callback) {

        // Parameter order changes here: the cookie strings come first and the url last, matching
        // startEntryRequest.
        startEntryRequest(rmsOnid5, rmsPeridKey, rmsOnidKuji, rmsOnidGrp, url, callback);
    }


    /**
     * ログインリクエスト
     */
    public static Thread startLoginRequest(final String userName, final String password, final String serviceId, final String returnUrl, final onResponseListenerLogin callback) {
        // The thread is started before this method returns, so run() proceeds concurrently with
        // the caller.
        Thread loginThread = new Thread(new Runnable() {
            // バックグラウンド(別スレッド)で実行される処理
            @Override
            public void run() {
                DefaultHttpClient httpclient = null;

                // These defaults are what the callback gets when a step fails: ret is then
                // replaced by "error" or "offline", redirectUrl stays "noData", and list stays
                // null.
                String ret = "noData";
                String redirectUrl = "noData";
                List<Cookie> list = null;

                // ログインリクエストURIを設定
                String requestUrl = loginUrl != null ? loginUrl : "https://grp02.id.shop.example/rms/nid/login";

                // Each request keeps its own redirect value.
                final String[] loginRedirect = {"noData"};

                // The one-element array declared above lets the anonymous redirect handler store a
                // value that run() reads later, since captured locals cannot be reassigned.
                HttpPost request = new HttpPost(requestUrl);

                // 出力するnameValuePair
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                // Four form fields are posted in this order, with the parameter values as given.
                params.add(new BasicNameValuePair("u", userName));
                params.add(new BasicNameValuePair("p", password));
                params.add(new BasicNameValuePair("service_id", serviceId));
                params.add(new BasicNameValuePair("return_url", returnUrl));

                UrlEncodedFormEntity e = null;
                try {

                    // nameValuePairを出力用にエンコード
                    e = new UrlEncodedFormEntity(params);
                    // If encoding throws, the exception is logged below and the POST goes out
                    // without a body.
                    request.setEntity(e);

                } catch (UnsupportedEncodingException e2) {
                    Crashlytics.logException(e2);
                }


                try {

                    // This is created inside the try so a failure here leaves httpclient null and
                    // the finally block skips shutdown.
                    httpclient = new DefaultHttpClient();
                    org.apache.http.params.HttpParams params2 = httpclient.getParams();
                    // Both limits are 10000 ms, that is 10 seconds, one for opening the connection
                    // and one for waiting on data. A read that times out surfaces as
                    // SocketTimeoutException and becomes "offline".
                    int timeoutConnection = 10000;
                    HttpConnectionParams.setConnectionTimeout(params2, timeoutConnection);
                    int timeoutSocket = 10000;
                    HttpConnectionParams.setSoTimeout(params2, timeoutSocket);

                    httpclient.setRedirectHandler(new DefaultRedirectHandler() {
                        @Override
                        public URI getLocationURI(final HttpResponse response, final HttpContext context) throws ProtocolException {

                            // Runs once per redirect followed, so after a chain only the last
                            // Location set survives. Arrays.toString wraps the headers in square
                            // brackets, separated by commas if several are present.
                            loginRedirect[0] = Arrays.toString(response.getHeaders("Location"));

                            // Delegating keeps the library's normal target resolution; this
                            // override only adds the recording step.
                            return super.getLocationURI(response, context);
                        }
                    });


                    // リクエスト
                    String responseBody = httpclient.execute(request, new ResponseHandler<String>() {


                        // Every non-200 status collapses to "error", so 404 and the default case
                        // are indistinguishable to the caller.
                        public String parseResponse(HttpResponse response) throws IOException {

                            switch (response.getStatusLine().getStatusCode()) {

                                case HttpStatus.SC_OK:
                                    // The body is decoded as UTF-8. A 200 with no entity also
                                    // yields "error", the same text as a failed status.
                                    return (response.getEntity() != null ? EntityUtils.toString(response.getEntity(), "UTF-8") : "error");

                                case HttpStatus.SC_NOT_FOUND:
                                    return "error";

                                default:
                                    return "error";
                            }
                        }

                        @Override
                        public String handleResponse(final HttpResponse response) throws IOException {
                            // Using a ResponseHandler lets execute consume the entity itself
                            // before returning the string.
                            return parseResponse(response);
                        }
                    });

                    // These three are set only when execute returns normally; any exception skips
                    // all of them.
                    ret = responseBody;
                    redirectUrl = loginRedirect[0];
                    // The store holds cookies set by any response in the redirect chain, and that
                    // list is what the listener receives.
                    list = httpclient.getCookieStore().getCookies();
                } catch (ClientProtocolException e1) {
                    // Protocol errors and read timeouts map to "offline". Both are IOException
                    // subclasses, so these two catches must stay ahead of the IOException catch or
                    // the code will not compile.
                    ret = "offline";
                } catch (SocketTimeoutException e1) {
                    ret = "offline";
                } catch (IOException e1) {
                    // Other I/O failures, and any runtime exception from the client, map to
                    // "error".
                    ret = "error";
                } catch (Exception e1) {
                    ret = "error";
                } finally {

                    if (httpclient != null) {

                        // Each client serves one request, so its connections are released here
                        // before the callback runs.
                        httpclient.getConnectionManager().shutdown();
                    }
                    // Sitting in finally, this runs after success and after every caught failure,
                    // on the worker thread rather than the caller's.
                    callback.onLoginResponse(redirectUrl, list, ret);

                }


            }
        });
        loginThread.start();

        // Returning the started thread lets a caller join or inspect it.
        return loginThread;
    }

    /**
     * エントリーリクエスト
     */
    public static Thread startEntryRequest(final String rmsOnid5, final String rmsPeridKey, final String rmsOnidKuji, final String rmsOnidGrp, final String url, final onResponseListenerEntryApi callback) {
        // Same flow as login, but it issues a GET and seeds the cookie store first.
        Thread entryThread = new Thread(new Runnable() {
            // バックグラウンド(別スレッド)で実行される処理
            @Override
            public void run() {
                DefaultHttpClient httpclient = null;
                String responseBody = null;

                // Unlike login, these start as null, so a failed entry reports a null redirect and
                // null cookies.
                String ret = null;
                String redirectUrl = null;
                List<Cookie> list = null;

                final String[] entryRedirect = {"noData"};
                HttpGet request = new HttpGet();

                // With no url the GET has no target and execute fails into the generic catches
                // below.
                if (url != null) {

                    request = new HttpGet(url);
                }


                try {


                    httpclient = new DefaultHttpClient();
                    org.apache.http.params.HttpParams params3 = httpclient.getParams();
                    int timeoutConnection = 10000;
                    HttpConnectionParams.setConnectionTimeout(params3, timeoutConnection);
                    int timeoutSocket = 10000;
                    HttpConnectionParams.setSoTimeout(params3, timeoutSocket);

                    // Only StringIndexOutOfBoundsException is caught here. A null cookie string
                    // throws NullPointerException from split, which escapes to the outer catch.
                    // The GET is then never sent and the callback gets "error". For example, if
                    // rmsOnidKuji is null, the first two strings are added before the failure.
                    try {
                        addCookies(httpclient, rmsOnid5, rakutenDomain);
                        addCookies(httpclient, rmsPeridKey, idRakutenDomain);
                        addCookies(httpclient, rmsOnidKuji, kujiRakutenDomain);
                        addCookies(httpclient, rmsOnidGrp, grpRakutenDomain);
                    } catch (StringIndexOutOfBoundsException e2) {
                        Crashlytics.logException(e2);
                    }

                    // Records into this call's own holder, so concurrent entry calls do not
                    // overwrite each other.
                    httpclient.setRedirectHandler(new DefaultRedirectHandler() {
                        public URI getLocationURI(final HttpResponse response, final HttpContext context) throws ProtocolException {

                            entryRedirect[0] = Arrays.toString(response.getHeaders("Location"));

                            return super.getLocationURI(response, context);
                        }
                    });

                    // Status mapping is identical to login: only a 200 with an entity returns the
                    // body.
                    responseBody = httpclient.execute(request, new ResponseHandler<String>() {


                        public String parseResponse(HttpResponse response) throws IOException {

                            switch (response.getStatusLine().getStatusCode()) {

                                case HttpStatus.SC_OK:
                                    return (response.getEntity() != null ? EntityUtils.toString(response.getEntity(), "UTF-8") : "error");

                                case HttpStatus.SC_NOT_FOUND:
                                    return "error";

                                default:
                                    return "error";
                            }
                        }

                        @Override
                        public String handleResponse(final HttpResponse response) throws IOException {
                            return parseResponse(response);
                        }
                    });


                    // Reached only after execute succeeds; the cookie list includes both the
                    // seeded cookies and any set by responses.
                    list = httpclient.getCookieStore().getCookies();
                    ret = responseBody;
                    redirectUrl = entryRedirect[0];
                } catch (ClientProtocolException e1) {
                    ret = "offline";
                } catch (SocketTimeoutException e1) {
                    ret = "offline";
                } catch (IOException e1) {
                    ret = "error";
                } catch (Exception e1) {
                    ret = "error";
                } finally {

                    if (httpclient != null) {

                        httpclient.getConnectionManager().shutdown();
                    }
                    // The argument order differs from login: redirect, result, then cookies.
                    callback.onEntryResponse(redirectUrl, ret, list);
                }


            }
        });
        entryThread.start();
        return entryThread;
    }

    // 宝くじ
    public static Thread startAcceptRequest(final String memberKey, final String rmsOnid5, final String rmsPeridKey, final String rmsOnidKuji, final String rmsOnidGrp, final String baseUrl, final onResponseListenerAcceptApi callback) {
        // Accept has no redirect or cookie output; only the result string reaches the listener.
        Thread winApiThread = new Thread(new Runnable() {
            // バックグラウンド(別スレッド)で実行される処理
            @Override
            public void run() {
                DefaultHttpClient httpclient = null;
                String responseBody = null;

                String ret = null;

                // memberKey is trimmed before any try block. A null memberKey throws here, the thread ends,
                // and the callback is not invoked.
                String uri = memberKey.trim();
                // For example, baseUrl "B" and memberKey " K " give "B/K/accept"; only memberKey
                // is trimmed.
                HttpGet request = new HttpGet(baseUrl + "/" + uri + "/accept");


                try {

                    httpclient = new DefaultHttpClient();
                    org.apache.http.params.HttpParams params = httpclient.getParams();
                    int timeoutConnection = 10000;
                    HttpConnectionParams.setConnectionTimeout(params, timeoutConnection);
                    int timeoutSocket = 10000;
                    HttpConnectionParams.setSoTimeout(params, timeoutSocket);
                    // ヘッダーにCookieを追加
                    try {
                        // Every exception is swallowed here, so seeding stops at the first failing
                        // string and the request is still sent. For example, if rmsPeridKey is
                        // null, only the first domain gets cookies.
                        addCookies(httpclient, rmsOnid5, rakutenDomain);
                        addCookies(httpclient, rmsPeridKey, idRakutenDomain);
                        addCookies(httpclient, rmsOnidKuji, kujiRakutenDomain);
                        addCookies(httpclient, rmsOnidGrp, grpRakutenDomain);
                    } catch (Exception e2) {
                    }

                    httpclient.setRedirectHandler(new DefaultRedirectHandler() {
                        public URI getLocationURI(final HttpResponse response, final HttpContext context) throws ProtocolException {

                            // Writes the shared static field instead of a local, so concurrent
                            // accept, decide and result calls overwrite each other's value.
                            redirect_url_loto = Arrays.toString(response.getHeaders("Location"));

                            return super.getLocationURI(response, context);
                        }
                    });

                    responseBody = httpclient.execute(request, new ResponseHandler<String>() {

                        public String parseResponse(HttpResponse response) throws IOException {

                            switch (response.getStatusLine().getStatusCode()) {

                                case HttpStatus.SC_OK:
                                    // This is the only handler that reports a 200 without content
                                    // as "httpEntityIsNull" rather than "error".
                                    return (response.getEntity() != null ? EntityUtils.toString(response.getEntity(), "UTF-8") : "httpEntityIsNull");

                                case HttpStatus.SC_NOT_FOUND:
                                    return "error";

                                default:
                                    return "error";
                            }
                        }

                        @Override
                        public String handleResponse(final HttpResponse response) throws IOException {
                            return parseResponse(response);
                        }
                    });

                    ret = responseBody;
                } catch (ClientProtocolException e1) {
                    ret = "offline";
                } catch (SocketTimeoutException e1) {
                    ret = "offline";
                } catch (IOException e1) {
                    ret = "error";
                } catch (Exception e1) {
                    ret = "error";
                } finally {

                    if (httpclient != null) {

                        httpclient.getConnectionManager().shutdown();
                    }

                    // The listener receives only the result string, after the connections are shut
                    // down.
                    callback.onAcceptResponse(ret);
                }


            }
        });
        winApiThread.start();
        return winApiThread;
    }

    // 宝くじ
    public static Thread startDecideRequest(final String memberKey, final String rmsOnid5, final String rmsPeridKey, final String rmsOnidKuji, final String rmsOnidGrp, final String baseUrl, final onResponseListenerDecideApi callback) {
        Thread winApiThread = new Thread(new Runnable() {
            // バックグラウンド(別スレッド)で実行される処理
            @Override
            public void run() {
                DefaultHttpClient httpclient = null;
                String responseBody = null;

                String ret = null;

                // memberKey is trimmed before any try block. A null memberKey throws here, the thread ends,
                // and the callback is not invoked.
                String uri = memberKey.trim();
                // Same URL scheme as accept, but ending in "/decide"; for example, baseUrl "B" and
                // memberKey "K" give "B/K/decide".
                HttpGet request = new HttpGet(baseUrl + "/" + uri + "/decide");


                try {

                    httpclient = new DefaultHttpClient();
                    org.apache.http.params.HttpParams params = httpclient.getParams();
                    int timeoutConnection = 10000;
                    HttpConnectionParams.setConnectionTimeout(params, timeoutConnection);
                    int timeoutSocket = 10000;
                    HttpConnectionParams.setSoTimeout(params, timeoutSocket);
                    // ヘッダーにCookieを追加
                    try {
                        // As in accept, a failure in any addCookies call is swallowed and the
                        // remaining domains get no cookies.
                        addCookies(httpclient, rmsOnid5, rakutenDomain);
                        addCookies(httpclient, rmsPeridKey, idRakutenDomain);
                        addCookies(httpclient, rmsOnidKuji, kujiRakutenDomain);
                        addCookies(httpclient, rmsOnidGrp, grpRakutenDomain);
                    } catch (Exception e2) {
                    }

                    httpclient.setRedirectHandler(new DefaultRedirectHandler() {
                        public URI getLocationURI(final HttpResponse response, final HttpContext context) throws ProtocolException {

                            // Also writes the shared static redirect field.
                            redirect_url_loto = Arrays.toString(response.getHeaders("Location"));

                            return super.getLocationURI(response, context);
                        }
                    });

                    responseBody = httpclient.execute(request, new ResponseHandler<String>() {

                        public String parseResponse(HttpResponse response) throws IOException {

                            switch (response.getStatusLine().getStatusCode()) {

                                case HttpStatus.SC_OK:
                                    // Unlike accept, a 200 without content maps to "error" here.
                                    return (response.getEntity() != null ? EntityUtils.toString(response.getEntity(), "UTF-8") : "error");

                                case HttpStatus.SC_NOT_FOUND:
                                    return "error";

                                default:
                                    return "error";
                            }
                        }

                        @Override
                        public String handleResponse(final HttpResponse response) throws IOException {
                            return parseResponse(response);
                        }
                    });

                    ret = responseBody;
                } catch (ClientProtocolException e1) {
                    ret = "offline";
                } catch (SocketTimeoutException e1) {
                    ret = "offline";
                } catch (IOException e1) {
                    ret = "error";
                } catch (Exception e1) {
                    ret = "error";
                } finally {

                    if (httpclient != null) {

                        httpclient.getConnectionManager().shutdown();
                    }

                    // On the worker thread, after shutdown, as in the other requests.
                    callback.onDecideResponse(ret);
                }


            }
        });
        winApiThread.start();
        return winApiThread;
    }

    // 共通
    public static Thread startWinApiRequest(final String winApiUrl, final String rmsOnid5, final String rmsPeridKey, final String rmsOnidKuji, final String rmsOnidGrp, final onResponseListenerWinApi callback) {
        Thread winApiThread = new Thread(new Runnable() {
            // バックグラウンド(別スレッド)で実行される処理
            @Override
            public void run() {
                DefaultHttpClient httpclient = null;
                String responseBody = null;

                String ret = null;

                // The url is used as given, with no path added; a null url fails inside the try
                // and yields "error".
                HttpGet request = new HttpGet(winApiUrl);


                try {

                    httpclient = new DefaultHttpClient();
                    org.apache.http.params.HttpParams params = httpclient.getParams();
                    int timeoutConnection = 10000;
                    HttpConnectionParams.setConnectionTimeout(params, timeoutConnection);
                    int timeoutSocket = 10000;
                    HttpConnectionParams.setSoTimeout(params, timeoutSocket);
                    // ヘッダーにCookieを追加
                    try {
                        // Seeding and its swallowed failures work exactly as in accept and decide.
                        addCookies(httpclient, rmsOnid5, rakutenDomain);
                        addCookies(httpclient, rmsPeridKey, idRakutenDomain);
                        addCookies(httpclient, rmsOnidKuji, kujiRakutenDomain);
                        addCookies(httpclient, rmsOnidGrp, grpRakutenDomain);


                    } catch (Exception e2) {
                    }

                    httpclient.setRedirectHandler(new DefaultRedirectHandler() {
                        public URI getLocationURI(final HttpResponse response, final HttpContext context) throws ProtocolException {

                            // The third writer of the shared static redirect field.
                            redirect_url_loto = Arrays.toString(response.getHeaders("Location"));

                            return super.getLocationURI(response, context);
                        }
                    });

                    responseBody = httpclient.execute(request, new ResponseHandler<String>() {

                        public String parseResponse(HttpResponse response) throws IOException {

                            switch (response.getStatusLine().getStatusCode()) {

                                case HttpStatus.SC_OK:
                                    return (response.getEntity() != null ? EntityUtils.toString(response.getEntity(), "UTF-8") : "error");

                                case HttpStatus.SC_NOT_FOUND:
                                    return "error";

                                default:
                                    return "error";
                            }
                        }

                        @Override
                        public String handleResponse(final HttpResponse response) throws IOException {
                            return parseResponse(response);
                        }
                    });

                    ret = responseBody;
                } catch (ClientProtocolException e1) {
                    ret = "offline";
                } catch (SocketTimeoutException e1) {
                    ret = "offline";
                } catch (IOException e1) {
                    ret = "error";
                } catch (Exception e1) {
                    ret = "error";
                } finally {

                    if (httpclient != null) {

                        httpclient.getConnectionManager().shutdown();
                    }

                    // This is the only output; the redirect and cookies are not reported to the
                    // listener.
                    callback.onWinApiResponse(ret);
                }


            }
        });
        winApiThread.start();
        return winApiThread;
    }

    /**
     * Splits the string on semicolons and any whitespace around them, then adds each name=value
     * piece as a cookie for the given domain with path "/". For example, "a=1; b=x=y; c" adds
     * a="1" and b="x=y" and skips c. A null cookieStr throws NullPointerException from split
     * before any cookie is added.
     */
    static void addCookies(DefaultHttpClient hc, String cookieStr, String domain) {
        // Whitespace is removed only around separators, so a leading space in the whole string
        // stays in the first cookie's name.
        for (String cookieSubStr : Arrays.asList(cookieStr.split("\\s*;\\s*"))) {
            int eq = cookieSubStr.indexOf("=");
            // A piece without "=" cannot form a pair, so it is skipped rather than added with an
            // empty value.
            if (eq == -1) {
                continue;
            }
            String k = cookieSubStr.substring(0, eq);
            // The split happens at the first "=", so any later "=" stays part of the value.
            String v = cookieSubStr.substring(eq + 1);
            BasicClientCookie c = new BasicClientCookie(k, v);
            c.setDomain(domain);
            c.setPath("/");
            // Cookies go into the client's own store, so they are sent on this client's requests
            // to hosts matching the domain and discarded with the client.
            hc.getCookieStore().addCookie(c);
        }
    }

}
