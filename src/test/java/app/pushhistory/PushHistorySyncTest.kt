/*
 * Robolectric tests of the push history sync against a `MockWebServer` that serves both the token
 * exchange and the push API. Each flow first trades the stored exchange token for an access token,
 * then calls the push API with it. Results come back through the listeners wired in setup, which
 * all append to one shared results list. Tests enqueue responses in request order and poll with
 * `awaitResults` until enough callbacks have arrived. They then take the recorded requests in that
 * same order to check headers, paths and form bodies.
 */
package app.pushhistory

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.analytics.LocalAppPreferences
import app.main.startPnpSyncLambda
import app.storage.LocalTempDb
import callbacks2.LoginCallback
import callbacks2.PnpResultCallback
import callbacks2.PushHistoryCallback
import com.valvilio.tech.mobile.push.PushTestSupport
import com.valvilio.tech.mobile.push.model.HistoryData
import jp.co.valvilio.cytevan.android.common.Constant.PnpResultType
import jp.co.valvilio.cytevan.android.common.application.CyteVanApplication
import jp.co.valvilio.cytevan.android.MainActivity
import jp.co.valvilio.cytevan.android.dto.NotificationBoxViewModelDTO
import kotlinx.coroutines.runBlocking
import notification.push.NotificationBoxViewModel
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The app's push history service: exchange token to access token, then unread count, set read and the notification box's history page on the push server. */
@RunWith(RobolectricTestRunner::class)
class PushHistorySyncTest {
    private val server = MockWebServer()
    private val app = ApplicationProvider.getApplicationContext<CyteVanApplication>()
    private val results = mutableListOf<Pair<Any?, PnpResultType?>>()
    private lateinit var sync: PushHistorySync

    @Before
    fun setUp() {
        server.start()
        // Points the service at the local server, with the push API under /apic/ as the asserted
        // paths show.
        PushTestSupport.useServer(app, server.url("/").toString(), server.url("/apic/").toString())
        // Uses the application's own service instance; the listeners assigned here replace
        // whatever it held before.
        sync = app.appComponent.pnpService
        sync.countListener = object : PnpResultCallback {
            override fun onPnpResult(pnpErrorCode: Int, pnpResultType: PnpResultType) { results.add(pnpErrorCode to pnpResultType) }
        }
        sync.historyListener = object : PushHistoryCallback {
            override fun receivePushedHistories(rakutenPushArrayList: List<HistoryData?>?, pnpResultType: PnpResultType?) {
                results.add(rakutenPushArrayList?.map { it?.requestId } to pnpResultType)
            }
            override fun receiveSetRead(pnpResultType: PnpResultType?) { results.add("read" to pnpResultType) }
        }
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * Idles the main looper in 10 ms steps for up to 500 rounds until n callbacks have arrived. On
     * timeout it returns silently and leaves the following assertion to fail.
     */
    private fun awaitResults(n: Int) {
        repeat(500) {
            if (results.size >= n) return
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun unreadCountAndSetReadGoThroughTheAccessToken() {
        // `commit` writes synchronously, so the exchange token is stored before `fetchHistories`
        // reads it.
        sync.sharedPref.edit().putString("user_exchange_token", "exchange").commit()
        server.enqueue(MockResponse().setBody("{\"access_token\":\"tok\"}"))
        server.enqueue(MockResponse().setBody("{\"unreadCount\":4}"))
        sync.fetchHistories()
        awaitResults(1)
        assertEquals(listOf<Pair<Any?, PnpResultType?>>(4 to PnpResultType.API_SUCCESS), results)
        // The exchange request carries the raw exchange token in Authorization; the second
        // recorded request is the unread count.
        assertEquals("exchange", server.takeRequest().getHeader("Authorization"))
        assertEquals("/apic/pnp/common/getunreadcount", server.takeRequest().path)

        server.enqueue(MockResponse().setBody("{\"access_token\":\"tok\"}"))
        server.enqueue(MockResponse().setBody("{}"))
        sync.markAsRead("r1")
        awaitResults(2)
        assertEquals("read" to PnpResultType.API_SUCCESS, results[1])
        // Skips the access token exchange that `markAsRead` makes first.
        server.takeRequest()
        assertEquals("/apic/pnp/common/sethistorystatus", server.takeRequest().path)
    }

    @Test
    fun notificationBoxAsksForAHistoryPageWithTheAccessToken() {
        sync.sharedPref.edit().putString("user_exchange_token", "exchange").commit()
        server.enqueue(MockResponse().setBody("{\"access_token\":\"tok\"}"))
        server.enqueue(MockResponse().setBody("{\"historyData\":[{\"requestId\":\"r1\",\"registerDate\":1,\"status\":\"unread\",\"data\":\"{}\"}]}"))
        // Asks for page 2. The form checked below shows the request also carries limit 10 and the
        // access token as a Bearer value.
        NotificationBoxViewModel(NotificationBoxViewModelDTO(app.appComponent.oblaRiaService, sync,
            LocalAppPreferences(LocalTempDb(app)))).syncNotificationHistories(2)
        awaitResults(1)
        assertEquals(listOf<Pair<Any?, PnpResultType?>>(listOf("r1") to PnpResultType.API_SUCCESS), results)
        server.takeRequest()
        val form = server.takeRequest().body.readUtf8()
        // Form values are URL-encoded, so the space in "Bearer tok" arrives as %20.
        assertTrue(form, form.contains("access_token=Bearer%20tok") && form.contains("limit=10") && form.contains("page=2"))
    }

    @Test
    fun syncStartRegistersTheDeviceWithTheAccessToken() {
        sync.sharedPref.edit().putString("user_exchange_token", "exchange").commit()
        val paths = java.util.concurrent.CopyOnWriteArrayList<String>()
        // Uses a dispatcher rather than a queue because the number of requests is not fixed. The
        // first answer is the access token and every later one is an empty JSON object. Each path
        // is recorded for the failure message.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                paths += request.path!!
                return MockResponse().setBody(if (paths.size == 1) "{\"access_token\":\"tok\"}" else "{}")
            }
        }
        // Setting up `MainActivity` supplies the view model that `startPnpSyncLambda` needs.
        // `statusListener` is set after that setup and before the sync starts.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        sync.statusListener = object : LoginCallback {
            override fun onLoginResult(mIsShowAnim: Boolean, pnpResultType: PnpResultType) { results.add(mIsShowAnim to pnpResultType) }
        }
        runBlocking { startPnpSyncLambda(main.mainActivityViewModel) }
        awaitResults(1)
        assertEquals(paths.toString(), listOf<Pair<Any?, PnpResultType?>>(true to PnpResultType.API_SUCCESS), results)
    }

    @Test
    fun refusedAccessTokenOrMissingExchangeTokenReportAFailure() {
        // With no exchange token stored, the call fails before sending any request and reports
        // `EXCHANGE_TOKEN_FAIL` with code 0.
        sync.fetchHistories()
        assertEquals(0, server.requestCount)
        sync.sharedPref.edit().putString("user_exchange_token", "exchange").commit()
        // A 401 from the token exchange then yields `ACCESS_TOKEN_FAIL`, also with code 0, so the
        // list holds both failures in that order.
        server.enqueue(MockResponse().setResponseCode(401).setBody("{\"error\":\"invalid_client\"}"))
        sync.fetchHistories()
        awaitResults(2)
        assertEquals(listOf<Pair<Any?, PnpResultType?>>(0 to PnpResultType.EXCHANGE_TOKEN_FAIL,
            0 to PnpResultType.ACCESS_TOKEN_FAIL), results)
    }

    @Test
    fun loginWhoseArtifactsLackTheExchangeTokenEndsOnTheErrorScreen() = runBlocking {
        // A stubbed session whose artifact response lists no exchange tokens; `clearSession` and
        // `finish` do nothing.
        val handler = object : one.auth.AuthSessionHandler {
            override fun getIdToken() = r10.one.auth.idtoken.IDToken("x.eyJzdWIiOiJ1MSJ9.y")
            override suspend fun requestArtifact(request: one.auth.JsonBodyBuilder) =
                one.auth.ArtifactResponse.parse("{\"artifacts\":{\"tokens::exchange\":[]}}", request.build())
            override suspend fun clearSession() {}
            override suspend fun finish() {}
        }
        // `runLogin` must answer `SHOW_ERROR_SCREEN` when the artifacts hold no exchange token.
        assertEquals(jp.co.valvilio.cytevan.android.common.Constant.OBLARIAActionResult.SHOW_ERROR_SCREEN,
            app.appComponent.authManager.runLogin(handler, "https://aud.example", setOf("pnp_common_pushedhistory")))
    }
}
