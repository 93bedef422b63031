/*
 * Opens the app's real home screen through AppDriver and checks each card fragment against a
 * MockWebServer that answers every card path from the answers map. The dispatcher wraps each entry
 * in a request_time/request_id/data envelope, serves a PNG for any .png path, and answers 500 for
 * an unlisted path or for the path named by failing. A test reaches a card's error state simply by
 * passing that path to openHome. openHome resets the campaign card's time gate, stores a fresh
 * token and runs the main looper for about 6 s of looper time; card() then keeps idling until the
 * wanted card fragment is attached. Tests that change answers, dispatchers or image hosts do so
 * before the opening that should see the change.
 */
package jp.co.valvilio.cytevan.android.view.home

import android.content.Context
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import api.RetrofitClient
import com.valvilio.android.ads.runa.AdView
import androidx.test.core.app.ApplicationProvider
import jp.co.valvilio.cytevan.android.AppDriver
import jp.co.valvilio.cytevan.android.LocalServers
import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.model.token.AccessTokenDataModel
import jp.co.valvilio.cytevan.android.model.token.AccessTokenSingletonModel
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import jp.co.valvilio.cytevan.android.view.home.cyrovan.CyroVanCardFragment
import jp.co.valvilio.cytevan.android.view.home.dorvotor.DorvoTorFragment
import jp.co.valvilio.cytevan.android.view.home.garvevia.GarveViaCardFragment
import jp.co.valvilio.cytevan.android.view.home.pelvarix.PelvaRixFragment
import jp.co.valvilio.cytevan.android.view.home.pelribex.PelriBexFragment
import jp.co.valvilio.cytevan.android.view.home.quaridex.QuariDexFragment
import jp.co.valvilio.cytevan.android.view.home.rankbenefitscard.ZenviRioFragment
import jp.co.valvilio.cytevan.android.view.home.sollatra.primary.JalriZaCardFragment
import jp.co.valvilio.cytevan.android.view.home.sollatra.secondary.CybeDexCardFragment
import jp.co.valvilio.cytevan.android.view.home.welvarix.WelvaRixFragment
import org.junit.Assert.assertNotNull
import jp.co.valvilio.cytevan.android.view.ScreenHost.shows
import viewmodel.DorvoTorModel
import pointstate.PointInfoState
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * HomeFragment's cards, opened as the app opens them (the launcher, signed in on a local sign-in server,
 * a saved card token), each card's endpoint answered by a local server through RetrofitClient.baseUrl. A tall
 * screen lets every card's shimmer count as on screen, which starts its load.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h4000dp")
class HomeCardsTest {
    /**
     * Answers the card endpoints and card images. Its address becomes RetrofitClient.baseUrl in
     * setUp.
     */
    private val server = MockWebServer()
    /**
     * Handed to AppDriver.openHome for the launch and sign-in, and shut down after each test.
     */
    private val signIn = LocalServers()
    /** The card endpoint that answers 500 in this opening. */
    private var failing: String? = null
    /** The paths the local server was asked for. */
    private val asked = java.util.Collections.synchronizedList(mutableListOf<String>())

    /**
     * Holds only each answer's data object; the dispatcher adds the envelope. Tests replace single
     * entries before an opening, and each test starts from these values because JUnit builds a new
     * instance per test.
     */
    private val answers = mutableMapOf(
        "/v5/discovery_area_card" to """{"state":"VISIBLE","ab_test_key":"A"}""",
        "/v5/primary_app_discover_card" to """{"state":"VISIBLE","headline":{"en":"Primary head","jp":"Primary head"},"banners":[]}""",
        "/v5/secondary_app_discover_card" to """{"state":"VISIBLE","headline":{"en":"Secondary head","jp":"Secondary head"},"banners":[]}""",
        "/v5/campaign_card" to """{"banner":[{"image_url":"http://localhost/i.png","link":"https://l","service":"svc","title":"Camp one","type":1},{"image_url":"http://localhost/j.png","link":"https://m","service":"svc","title":"Camp two","type":1}],"big_banner":[]}""",
        "/v5/point_media_card" to """{"state":"VISIBLE","headline":"Media head","sub_headline":"Media sub","headline_image":{"image_url":"https://localhost/images/h.png"},
            "new_article":{"image_url":"https://localhost/images/n.png","caption":"New caption","link_url":"https://l.example/n"},
            "upcoming_article":{"title":"Next title","image_url":"https://localhost/images/u.png","caption":"Next caption"},
            "previous_article":{"title":"Past title","image_url":"https://localhost/images/p.png","caption":"Past caption","link_url":"https://l.example/p"},
            "previous_articles_link":{"text":"All past","link_url":"https://l.example/all"}}""",
        "/v5/velrizo_card" to """{"state":"VISIBLE","super_point":5,"favorite":{"items":[{"average_rating":"4.5","item_name":"Fav one","image_url":"http://localhost/f.png","price":100},{"average_rating":"4","item_name":"Fav two","image_url":"http://localhost/g.png","price":200}]}}""",
        "/v5/lottery_card" to """{"state":"VISIBLE","has_entered":false,"ui_aspect_ratio":"TWO_TO_ONE","title":"Lotto title","subtitle":"Lotto sub"}""",
        "/v5/goodbye_journey_card" to """{"title":"Bye title","message":"Bye msg"}""",
        "/v5/sb_card" to """{"state":"VISIBLE","headline":"SB head","sub_headline":"SB sub","entry_status":false,"not_yet_entered_message":"Enter now",
            "entry_button_text":"Join","banners":[{"banner_image_url":"https://img.example/b.png","banner_link_url":"https://l.example/?scid=b1","pickup":false}]}""",
        "/v5/rank_benefit_card" to """{"state":"VISIBLE"}""",
    )

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // The query is dropped so that lookups and the failing check compare bare paths;
                // for example /v5/sb_card?x=1 is matched as /v5/sb_card.
                val path = request.path!!.substringBefore('?')
                asked += path
                // The image check comes before the map lookup, so any .png path gets an image
                // without an entry in answers.
                if (path.endsWith(".png")) return LocalServers.png()
                val data = answers[path]
                // An unlisted path is treated like the failing one, so a card whose endpoint is
                // not listed shows its error rather than waiting.
                if (data == null || path == failing) return MockResponse().setResponseCode(500)
                // For example, {"state":"VISIBLE"} goes out as
                // {"request_time":"t","request_id":"r","data":{"state":"VISIBLE"}}.
                return MockResponse().setBody("""{"request_time":"t","request_id":"r","data":$data}""")
            }
        }
        server.start()
        // Set after start, because server.url needs the port that start binds.
        RetrofitClient.baseUrl = server.url("/").toString()
    }

    @After
    fun tearDown() {
        server.shutdown()
        signIn.shutdown()
    }

    /** Reaches the home screen as a signed-in member does and lets the cards load. */
    private fun openHome(failing: String? = null): HomeFragment {
        this.failing = failing
        // The campaign card loads at most once a minute in a process; each opening here is a fresh start.
        DorvoTorModel.lastTokenTime = 0L
        // The token's time is now, so the home cards read it as freshly issued.
        AccessTokenSingletonModel.setTokenInfo(AccessTokenDataModel("token-1", System.currentTimeMillis()))
        // The cast fails if the launch ends on a screen other than home.
        val home = AppDriver.shown(AppDriver.openHome(signIn).get()) as HomeFragment
        // Sixty rounds of 100 ms give 6 s of looper time. The 5 ms real sleep in each round lets
        // the server and network threads answer in between.
        repeat(60) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
        }
        return home
    }

    private inline fun <reified T : Fragment> HomeFragment.card(): T {
        // on a loaded machine a card may be added some rounds after home is up
        var rounds = 0
        // The loop gives up after 300 rounds, about 30 s of looper time, and lets single() below
        // report a card that never appeared.
        while (childFragmentManager.fragments.none { it is T } && rounds++ < 300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
        }
        // single() also fails if two fragments of the same type are attached.
        return childFragmentManager.fragments.filterIsInstance<T>().single()
    }

    /**
     * Resolved once from resources; tests compare it against visible text through shows().
     */
    private val errorText = ApplicationProvider.getApplicationContext<Context>().getString(R.string.floating_error_view_text)

    @Test
    fun cyroVanCardShowsItsDataAndItsError() {
        val card = openHome().card<CyroVanCardFragment>()
        // The card's model holds the answer's data object, whose ab_test_key is A.
        assertEquals("A", card.viewModel.modelLiveData.value!!.data!!.abTestKey)
        // A hidden shimmer shows the card has left its loading state.
        assertEquals(View.GONE, card.dataBinding.shimmerLayout.visibility)
        assertFalse(card.cardErrorNotified)

        // A second launch in the same test; only the discovery endpoint answers 500 this time.
        val failed = openHome(failing = "/v5/discovery_area_card").card<CyroVanCardFragment>()
        assertTrue(failed.viewModel.uiState.value is PointInfoState.ErrorState)
        assertTrue(failed.cardErrorNotified)
        assertNull(failed.viewModel.modelLiveData.value)
    }

    @Test
    fun dorvoTorCampaignCardShowsItsDataAndItsError() {
        val card = openHome().card<DorvoTorFragment>()
        // On success the campaign answer is read through errorState's value; its first banner is
        // the first entry in the campaign_card answer.
        assertEquals("Camp one", card.dorvoTorViewModel.errorState.value!!.data.banner[0].title)
        // refreshRequired stays false after a successful load and is true after the failed one
        // checked below.
        assertFalse(card.dorvoTorViewModel.refreshRequired)
        assertFalse(shows(card.requireView(), errorText))

        val failed = openHome(failing = "/v5/campaign_card").card<DorvoTorFragment>()
        assertTrue(failed.dorvoTorViewModel.refreshRequired)
        assertTrue(shows(failed.requireView(), errorText))
        assertTrue(failed.dorvoTorViewModel.uiState.value is PointInfoState.ErrorState)
    }

    @Test
    fun garveViaMediaCardShowsItsDataAndItsError() {
        // The card loads https PNGs only: the answer's images come from a local https server that the app's
        // connections (Glide's) trust; the answer names it (imageHost) in place of https://localhost/images/.
        val certificate = okhttp3.tls.HeldCertificate.Builder().addSubjectAlternativeName("localhost").build()
        // A second local server, serving only images, over HTTPS.
        val images = MockWebServer()
        // It presents the certificate made above, which is issued for localhost, so HTTPS image
        // URLs naming localhost pass host checks.
        images.useHttps(okhttp3.tls.HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory(), false)
        images.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = LocalServers.png()
        }
        // A var, because the rewriting dispatcher reads it on every request; the last step
        // switches it to plain http.
        var imageHost = images.url("/").toString()
        // The earlier dispatcher is kept and delegated to, so paths, the failing check and asked
        // all keep working.
        val answers = server.dispatcher
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = answers.dispatch(request).apply {
                getBody()?.let { setBody(it.readUtf8().replace("https://localhost/images/", imageHost)) }
            }
        }
        // Saved so the finally block can restore the process-wide default for the tests that
        // follow.
        val systemTrust = javax.net.ssl.HttpsURLConnection.getDefaultSSLSocketFactory()
        // The new default trusts only this test certificate.
        javax.net.ssl.HttpsURLConnection.setDefaultSSLSocketFactory(
            okhttp3.tls.HandshakeCertificates.Builder().addTrustedCertificate(certificate.certificate).build().sslSocketFactory())
        val texts = listOf("Media head", "Media sub", "New caption", "Next title", "Next caption", "Past title", "Past caption", "All past")
        // success: the answer's texts and its four images, no error text; an error answer: the error text
        fun assertShowsItsAnswer(card: GarveViaCardFragment) {
            texts.forEach { assertTrue(it, shows(card.requireView(), it)) }
            // All four views must be on screen with a decoded bitmap, so a placeholder or a
            // missing drawable fails the check.
            card.binding.run { listOf(medalIcon, bannerIcon, chevronIcon, closeIcon) }
                .forEach { assertTrue(it.isShown && it.drawable is android.graphics.drawable.BitmapDrawable) }
            assertFalse(shows(card.requireView(), errorText))
        }
        // The try/finally restores the trust default and stops the images server even when an
        // assertion fails.
        try {
            assertShowsItsAnswer(openHome().card())
            val failedHome = openHome(failing = "/v5/point_media_card")
            assertTrue(shows(failedHome.card<GarveViaCardFragment>().requireView(), errorText))
            // the error's second line is its own sub-text, not the error text again
            val errorSub = failedHome.card<GarveViaCardFragment>().binding.floatingErrorSubText
            assertTrue(errorSub.isShown && errorSub.text.isNotEmpty() && errorSub.text.toString() != errorText)

            // the member turns the panda theme on in the settings, opened from home's drawer
            failedHome.drawerLayout.openDrawer(android.view.Gravity.START)
            AppDriver.idle()
            failedHome.navDrawerItemBinding.expiryText.performClick()
            AppDriver.idle()
            // The drawer item opened a new screen in MainActivity; ScreenHost.current reads
            // whichever fragment is now shown there.
            val main = failedHome.requireActivity() as jp.co.valvilio.cytevan.android.MainActivity
            jp.co.valvilio.cytevan.android.view.ScreenHost.current<Fragment>(main).requireView()
                .findViewById<View>(R.id.btn_change_app_theme)!!.performClick()
            // The theme choice outlasts the relaunch, so the next home opens with the panda theme.
            val panda = openHome().card<GarveViaCardFragment>()
            assertTrue(panda.viewModel.isPandaTheme)
            assertShowsItsAnswer(panda)
            assertTrue(shows(openHome(failing = "/v5/point_media_card").card<GarveViaCardFragment>().requireView(), errorText))

            // an answer none of whose images is https: the card leaves its shimmer for the error text
            imageHost = "http://localhost/"
            assertTrue(shows(openHome().card<GarveViaCardFragment>().requireView(), errorText))
        } finally {
            javax.net.ssl.HttpsURLConnection.setDefaultSSLSocketFactory(systemTrust)
            images.shutdown()
        }
    }

    @Test
    fun pelvaRixLotteryCardShowsItsDataAndItsError() {
        val card = openHome().card<PelvaRixFragment>()
        assertEquals("Lotto title", card.viewModel.pelvaRixData.value!!.data!!.title)
        assertTrue(shows(card.requireView(), "Lotto title") && shows(card.requireView(), "Lotto sub"))
        assertFalse(shows(card.requireView(), errorText))

        val failed = openHome(failing = "/v5/lottery_card").card<PelvaRixFragment>()
        assertNotNull(failed.viewModel.isError.value)
        assertTrue(shows(failed.requireView(), errorText))
    }

    @Test
    fun pelvaRixLotteryCardShowsItsImageAndATapOpensItsTransitionUrl() {
        // The image points at this server's /lotto.png, which the dispatcher answers with a PNG.
        // The answer is changed before the opening that loads it.
        answers["/v5/lottery_card"] = """{"state":"VISIBLE","has_entered":false,"ui_aspect_ratio":"TWO_TO_ONE","title":"Lotto title",
            "subtitle":"Lotto sub","background_image":"${server.url("/lotto.png")}","transition_url":"https://l.example/kuji"}"""
        val card = openHome().card<PelvaRixFragment>()
        val image = card.pelvaRixBinding.iconLeft
        // The image arrives asynchronously; the drawable becomes a BitmapDrawable only once it has
        // been decoded.
        AppDriver.idleUntil { image.drawable is android.graphics.drawable.BitmapDrawable }
        AppDriver.idle()
        // Shows the image was fetched from the local server.
        assertTrue("/lotto.png" in asked)
        assertTrue(image.isShown && image.height > 0)
        assertFalse(shows(card.requireView(), errorText))

        // a tap on the image opens the answer's transition URL in the in-app web view
        image.performClick()
        AppDriver.idle()
        val activity = card.requireActivity() as jp.co.valvilio.cytevan.android.MainActivity
        assertEquals(R.id.customWebViewFragment, activity.navController.currentDestination?.id)
        assertEquals("https://l.example/kuji", activity.navController.currentBackStackEntry!!.arguments!!.getString("https://developer.android.com/"))
    }

    /**
     * At 800dp high the lottery card starts below the visible part of home, unlike the 4000dp
     * screen the other tests use.
     */
    @Test
    @Config(qualifiers = "w400dp-h800dp")
    fun onAPhoneScreenTheLotteryCardLoadsWhenHomeIsScrolledDownToIt() {
        val home = openHome()
        // Nothing has been asked for yet, so the card's load waits until the card is scrolled into
        // view.
        assertFalse("/v5/lottery_card" in asked)
        // the member scrolls home down half a screen at a time, pausing a moment after each move
        val scroll = home.homeLazyLoaderUIService.homeBinding.scrollView
        // Read again on every round, because the fragment may not exist, or may have no view,
        // until home has scrolled far enough.
        val lottery = { home.childFragmentManager.fragments.filterIsInstance<PelvaRixFragment>().singleOrNull()?.view }
        AppDriver.idleUntil {
            // Half the view's height per round, with an idle after each move, the way a member
            // scrolls and pauses.
            scroll.scrollBy(0, scroll.height / 2)
            AppDriver.idle()
            lottery()?.let { shows(it, "Lotto title") } == true
        }
        assertTrue("/v5/lottery_card" in asked)
        assertTrue(shows(lottery()!!, "Lotto sub"))
    }

    @Test
    fun homeShowsItsCardsAgainWhenAndroidRecreatesTheActivity() {
        // home showing, Android destroys the activity and makes it again from its saved state (a rotation, a restore)
        val app = AppDriver.openHome(signIn).recreate()
        // Waits until the recreated activity shows home again before looking for a card.
        AppDriver.idleUntil { AppDriver.shown(app.get()) is HomeFragment }
        val card = (AppDriver.shown(app.get()) as HomeFragment).card<PelvaRixFragment>()
        assertTrue(shows(card.requireView(), "Lotto title") && shows(card.requireView(), "Lotto sub"))
    }

    @Test
    fun quariDexCardShowsItsDataAndItsError() {
        val card = openHome().card<QuariDexFragment>()
        // The goodbye_journey_card answer's title comes through as the card's data.
        assertEquals("Bye title", card.quariDexViewModel.cardLiveData.value!!.data!!.title)

        val failed = openHome(failing = "/v5/goodbye_journey_card").card<QuariDexFragment>()
        assertNotNull(failed.quariDexViewModel.errorLiveData.value)
        // On failure the card sets its error output and leaves the data output empty.
        assertNull(failed.quariDexViewModel.cardLiveData.value)
    }

    @Test
    fun jalriZaAndCybeDexDiscoverCardsShowTheirDataAndTheirErrors() {
        val home = openHome()
        assertEquals("Primary head", home.card<JalriZaCardFragment>().jalriZaCardViewModel.infoLiveData.value!!.data!!.headline!!.en)
        assertEquals("Secondary head", home.card<CybeDexCardFragment>().cybeDexCardViewModel.infoLiveData.value!!.data!!.headline!!.en)

        // Each failing endpoint needs its own opening, because failing holds a single path.
        val failed = openHome(failing = "/v5/primary_app_discover_card")
        assertNotNull(failed.card<JalriZaCardFragment>().jalriZaCardViewModel.errorLiveData.value)
        val failed2 = openHome(failing = "/v5/secondary_app_discover_card")
        assertNotNull(failed2.card<CybeDexCardFragment>().cybeDexCardViewModel.errorLiveData.value)
    }

    @Test
    fun aDiscoverCardCountsNoErrorWhenHomeComesBackWithinTheMinute() {
        // The same setup openHome does, but without its 6 s idle, and the launch controller is
        // kept so pause and resume can be driven.
        DorvoTorModel.lastTokenTime = 0L
        AccessTokenSingletonModel.setTokenInfo(AccessTokenDataModel("token-1", System.currentTimeMillis()))
        val app = AppDriver.openHome(signIn)
        val home = AppDriver.shown(app.get()) as HomeFragment
        val cybeDex = home.card<CybeDexCardFragment>()
        // Waits for the card's first answer before leaving and returning.
        AppDriver.idleUntil { cybeDex.cybeDexCardViewModel.infoLiveData.value != null }
        // home resumes within the minute: the discover card asks nothing again and still counts no error
        app.pause().resume()
        // Drains the work queued by resume before the error flag is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(cybeDex.isCardError)
    }

    @Test
    fun zenviRioRankBenefitsCardShowsItsDataAndItsError() {
        val card = openHome().card<ZenviRioFragment>()
        // Here requestId is the envelope's r, not a value from the card's data.
        assertEquals("r", card.viewModel.benefitsLiveData.value!!.requestId)

        val failed = openHome(failing = "/v5/rank_benefit_card").card<ZenviRioFragment>()
        assertNotNull(failed.viewModel.errorEvent.value)
        assertNull(failed.viewModel.benefitsLiveData.value)
    }

    @Test
    fun zenviRioRankBenefitsShowAfterTheAnswer() {
        // A single benefit in the answer, so the banner list below is expected to hold exactly one
        // item.
        answers["/v5/rank_benefit_card"] = """{"state":"VISIBLE","rank_id":3,"rank_headline":"Gold benefits",
            "headline_primary":"Gold primary","headline_secondary":"Gold second","more_read_text":"More","more_read_url":"https://l.example/more",
            "benefits":[{"sc_id":"s1","url":"https://l.example/b1","image_url":"http://localhost/b1.png","pickup":true}]}"""
        val card = openHome().card<ZenviRioFragment>()
        assertEquals(1, card.binding.bigBannerList.adapter!!.itemCount)
        assertTrue(card.binding.bigBannerList.isShown)
        assertTrue(shows(card.requireView(), "Gold primary"))
    }

    @Test
    fun welvaRixSbCardShowsItsDataAndItsError() {
        val card = openHome().card<WelvaRixFragment>()
        // the headline as title, the member's greeting, the entry button's text
        card.welvaRixUIService.binding.run {
            assertEquals("SB head", titleText.text.toString())
            // The message on failure is the subtitle itself, and the text must not contain the
            // word null.
            assertFalse(subtitleText.text.toString(), "null" in subtitleText.text)
            assertEquals("Join", actionText.text.toString())
        }

        assertFalse(shows(card.requireView(), errorText))

        val failed = openHome(failing = "/v5/sb_card").card<WelvaRixFragment>()
        assertNotNull(failed.welvaRixViewModel.errorLiveData.value)
        assertTrue(shows(failed.requireView(), errorText))
    }

    @Test
    fun pelriBexShoppingCardShowsItsFavouritesAndItsError() {
        val favouritesEmptyText = ApplicationProvider.getApplicationContext<Context>().getString(R.string.favorite_products_empty)
        // the card's Runa banner answered with a normal ad, so the card leaves its error state
        val ads = MockWebServer()
        ads.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody("""{"text":"Item","click_url":"https://item.market.example/shop/1"}""")
        }
        // The finally block clears adServerUrl, so only openings made through this helper load the
        // ad.
        fun openHomeWithAd() = try {
            AdView.adServerUrl = ads.url("/ad").toString()
            openHome().card<PelriBexFragment>()
        } finally { AdView.adServerUrl = null }
        val card = openHomeWithAd()
        // The card stays visible both with favourites and, further down, after its API call fails.
        assertEquals(View.VISIBLE, card.view!!.visibility)
        assertEquals(listOf("Fav one", "Fav two"), card.adapter!!.items.map { it.itemName })
        assertTrue(shows(card.requireView(), "Fav one") && shows(card.requireView(), "Fav two"))
        assertTrue(shows(card.pelriBexFragmentBinding.adView, "Item"))
        // isApiError is false after a good answer and true after the 500 checked at the end.
        assertFalse(card.pelriBexViewModel.errorState.isApiError)
        assertFalse(shows(card.requireView(), favouritesEmptyText))

        // no favourites: the empty text shows once the ad has answered
        answers["/v5/velrizo_card"] = """{"state":"VISIBLE","super_point":5,"favorite":{"items":[]}}"""
        val empty = openHomeWithAd()
        // Shut down only after the second opening, whose ad is checked next.
        ads.shutdown()
        assertTrue(shows(empty.pelriBexFragmentBinding.adView, "Item"))
        assertTrue(shows(empty.requireView(), favouritesEmptyText))

        // This opening has no ad URL and its favourites endpoint answers 500.
        val failed = openHome(failing = "/v5/velrizo_card").card<PelriBexFragment>()
        assertEquals(View.VISIBLE, failed.view!!.visibility)
        assertTrue(failed.pelriBexViewModel.errorState.isApiError)
        assertTrue(failed.adapter!!.items.isEmpty())
        // The empty-favourites text is not shown on an API error, only on an empty answer.
        assertFalse(shows(failed.requireView(), favouritesEmptyText))
    }

    @Test
    fun pelriBexShoppingCardShowsFavouritesThatArriveAfterAnEmptyList() {
        // The full answer is kept so it can be put back for the card's second load.
        val items = answers.getValue("/v5/velrizo_card")
        answers["/v5/velrizo_card"] = """{"state":"VISIBLE","super_point":5,"favorite":{"items":[]}}"""
        val card = openHome().card<PelriBexFragment>()

        // the member adds favourites; the card's next load gets them
        answers["/v5/velrizo_card"] = items
        // The card loads again with the token and reads the restored answer.
        card.onTokenReceived("token-1")
        // Thirty rounds of 100 ms give 3 s of looper time for the new answer to reach the adapter.
        repeat(30) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(5) }
        assertEquals(listOf("Fav one", "Fav two"), card.adapter!!.items.map { it.itemName })
        assertTrue(shows(card.requireView(), "Fav one") && shows(card.requireView(), "Fav two"))
    }
}
