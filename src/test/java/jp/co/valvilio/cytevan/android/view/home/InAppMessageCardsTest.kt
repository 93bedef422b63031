/*
 * Checks that the two message cards on the home screen show what a served message file holds, and
 * hide when fetching that file fails. A MockWebServer dispatcher answers the file's path with
 * whatever fileAnswer holds at that moment and every other path with 500. setUp points both
 * RetrofitClient.baseUrl and InAppMessageFragment.messageUrl at that server. openHome sets
 * fileAnswer, saves a token, opens home through AppDriver and then runs the main looper until the
 * fetches land. Each test opens home twice, once with the file and once with a 500, and inspects
 * the card's root view each time.
 */
package jp.co.valvilio.cytevan.android.view.home

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import api.RetrofitClient
import jp.co.valvilio.cytevan.android.AppDriver
import jp.co.valvilio.cytevan.android.LocalServers
import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.model.token.AccessTokenDataModel
import jp.co.valvilio.cytevan.android.model.token.AccessTokenSingletonModel
import jp.co.valvilio.cytevan.android.view.home.bottominappmessage.BottomInAppMsgCardFragment
import jp.co.valvilio.cytevan.android.view.home.inappmessage.InAppMessageFragment
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import jp.co.valvilio.cytevan.android.view.ScreenHost
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * The in-app message cards inside HomeFragment, opened as the app opens them; the message file is
 * answered by a local server whose address InAppMessageFragment.messageUrl gives (every other
 * card's call, through RetrofitClient.baseUrl, answers 500).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h4000dp")
class InAppMessageCardsTest {
    private val server = MockWebServer()
    private val signIn = LocalServers()
    /**
     * The dispatcher reads this on the server's thread as each request arrives, so openHome must
     * assign it before home opens; the default 500 covers any request that comes earlier.
     */
    private var fileAnswer = MockResponse().setResponseCode(500)

    /**
     * One top message and one bottom message with a link title: the tests look for "Top msg" in
     * the top card, and for "Bottom msg" and "More" in the bottom list.
     */
    private val file = """{"status":{
        "android":[{"message":"Top msg","priority":1}],
        "bottom_messages":{"android":[{"message":"Bottom msg","link_title":"More","link_url":"https://l.example/"}]}}}"""

    @Before
    fun setUp() {
        // The path must match exactly, so a file request that carries a query string falls through
        // to the 500.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (request.path == "/in_app_message.json") fileAnswer else MockResponse().setResponseCode(500)
        }
        server.start()
        RetrofitClient.baseUrl = server.url("/").toString()
        InAppMessageFragment.messageUrl = server.url("/in_app_message.json").toString()
    }

    @After
    fun tearDown() {
        // messageUrl is set on the class rather than on an instance, so it is cleared here to keep
        // the closed server's address out of later tests.
        InAppMessageFragment.messageUrl = null
        server.shutdown()
        signIn.shutdown()
    }

    private fun openHome(answer: MockResponse): HomeFragment {
        fileAnswer = answer
        AccessTokenSingletonModel.setTokenInfo(AccessTokenDataModel("token-1", System.currentTimeMillis()))
        val home = AppDriver.shown(AppDriver.openHome(signIn).get()) as HomeFragment
        // 60 rounds of 100 ms of looper time (6 s in all), each with a real 5 ms sleep so the
        // server and client threads can answer while posted work runs.
        repeat(60) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
        }
        return home
    }

    /**
     * single() fails if home holds no fragment of type T or more than one; requireView fails if
     * that card's view was never created.
     */
    private inline fun <reified T : Fragment> HomeFragment.cardView(): View =
        childFragmentManager.fragments.filterIsInstance<T>().single().requireView()

    /**
     * A depth-first walk that collects the text of every TextView in child order, visible or not;
     * leaf views that are not TextViews add nothing.
     */
    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    @Test
    fun inAppMessageCardShowsItsMessageAndHidesWhenTheFetchFails() {
        val card = openHome(MockResponse().setBody(file)).cardView<InAppMessageFragment>()
        assertEquals(View.VISIBLE, card.visibility)
        assertTrue(ScreenHost.shows(card, "Top msg"))

        // Home is opened again over the same server, now with a 500 for the file, so the second
        // card sees only the failure.
        val failed = openHome(MockResponse().setResponseCode(500)).cardView<InAppMessageFragment>()
        assertEquals(View.GONE, failed.visibility)
    }

    @Test
    fun bottomInAppMessageCardShowsTheFilesBottomMessageAndHidesWhenTheFetchFails() {
        val card = openHome(MockResponse().setBody(file)).cardView<BottomInAppMsgCardFragment>()
        assertEquals(View.VISIBLE, card.visibility)
        val list = card.requireViewById<RecyclerView>(R.id.bottom_app_msg_recycle_view)
        assertEquals(1, list.adapter!!.itemCount)
        // The empty middle entry is a TextView in the row that holds no text, between the message
        // and the link title.
        assertEquals(listOf("Bottom msg", "", "More"), list.texts())

        val failed = openHome(MockResponse().setResponseCode(500)).cardView<BottomInAppMsgCardFragment>()
        assertEquals(View.GONE, failed.visibility)
    }
}
