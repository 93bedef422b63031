package jp.co.valvilio.cytevan.android.view.home

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.view.View
import app.analytics.AppPreferences
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import api.RetrofitClient
import jp.co.valvilio.cytevan.android.AppDriver
import jp.co.valvilio.cytevan.android.LocalServers
import jp.co.valvilio.cytevan.android.MainActivity
import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.common.Constant.HighFiveLottieState
import jp.co.valvilio.cytevan.android.common.Constant.HighFiveType
import jp.co.valvilio.cytevan.android.model.token.AccessTokenDataModel
import jp.co.valvilio.cytevan.android.model.token.AccessTokenSingletonModel
import jp.co.valvilio.cytevan.android.view.ScreenHost
import jp.co.valvilio.cytevan.android.view.home.norbelio.highfive.HighFiveFragment
import norbelio.state.NorbeLioEvent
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
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/** What the home screen opens over itself: the HighFive dialog, the NorbeLio coaching overlay, the push-permission modal, the personalized modal. */
@RunWith(RobolectricTestRunner::class)
class HomeOverlaysTest {
    private val server = MockWebServer()
    private val signIn = LocalServers()
    private var coaching = """{"message_id":"m1","coaching_type":"COACHING","text":[]}"""

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (request.path!!.startsWith("/v5/coaching_info")) MockResponse().setBody("""{"request_id":"r","data":$coaching}""")
                else if (request.path == "/panda_anim.png") LocalServers.png()
                else MockResponse().setResponseCode(500)
        }
        server.start()
        RetrofitClient.baseUrl = server.url("/").toString()
        AccessTokenSingletonModel.setTokenInfo(AccessTokenDataModel("token-1", System.currentTimeMillis()))
    }

    @After
    fun tearDown() {
        server.shutdown()
        signIn.shutdown()
    }

    /** Runs the main looper until [done] holds (at most 60 s: a loaded machine is slow). */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < end) ScreenHost.idle()
    }

    private fun openHome(): Pair<MainActivity, HomeFragment> {
        val activity = ScreenHost.start()
        // Robolectric adds the window without the "app visible" flag (window visibility GONE), which pauses Lottie's drawables
        val root = ReflectionHelpers.callInstanceMethod<Any>(activity.window.decorView, "getViewRootImpl")
        ReflectionHelpers.callInstanceMethod<Any>(root, "handleAppVisibility", ClassParameter.from(Boolean::class.javaPrimitiveType, true))
        ScreenHost.idle()
        return activity to ScreenHost.open<HomeFragment>(R.id.nav_home, activity = activity)
    }

    /** Home as a signed-in member reaches it from the launcher ([signIn]); the coaching is answered by [server]. */
    private fun reachHome(): HomeFragment {
        RetrofitClient.baseUrl = server.url("/").toString()
        return AppDriver.shown(AppDriver.openHome(signIn).get()) as HomeFragment
    }

    @Test
    fun highFiveDialogPlaysItsThreeStagesAndGoesBackHome() {
        val (activity, home) = openHome()
        // the coaching's last tap (ClickDispatcher) sends Reset: the collector opens the dialog
        home.norbeLioPresenter!!.uiService.run {
            coachingUiDto.highFiveType = HighFiveType.MARATHON
            coachingUiDto.messageId = "m1"
            coachingState.value = NorbeLioEvent.Reset
        }
        idleUntil { ScreenHost.current<androidx.fragment.app.Fragment>(activity) is HighFiveFragment }
        val dialog = ScreenHost.current<HighFiveFragment>(activity)
        // stage 1 plays by itself; stage 2 follows and takes the tap
        idleUntil { dialog.binding.firstAnimationView.visibility == View.GONE }
        assertEquals(HighFiveLottieState.BEFORE_HIGH_FIVE, dialog.lottieState)
        assertEquals(View.VISIBLE, dialog.binding.secondAnimationView.visibility)
        assertEquals(1f, dialog.binding.firstAnimationView.progress)
        assertTrue(dialog.binding.contentView.isClickable)
        val launch = dialog.viewModel!!.dto.localDataRepo.getNorbeLioLastHighFiveLaunch()
        assertTrue(launch, launch.matches(Regex("20\\d\\d-.*T00:00:00\\+09:00")))

        // the tap plays stage 3 once; its end goes back home
        dialog.binding.contentView.performClick()
        assertEquals(View.VISIBLE, dialog.binding.thirdAnimationView.visibility)
        assertEquals(View.GONE, dialog.binding.secondAnimationView.visibility)
        assertFalse(dialog.binding.contentView.isClickable)
        idleUntil { activity.navController.currentDestination?.id == R.id.nav_home }
        assertEquals(R.id.nav_home, activity.navController.currentDestination?.id)
        assertEquals(HighFiveLottieState.INVISIBLE, dialog.lottieState)
    }

    /** The device has Play services (Robolectric has no Play services package). */
    @Implements(GoogleApiAvailability::class)
    class PlayServicesPresent {
        @Implementation
        fun isGooglePlayServicesAvailable(context: Context): Int = ConnectionResult.SUCCESS
    }

    @Test
    @Config(shadows = [PlayServicesPresent::class])
    fun pushModalShowsWhenNotificationsAreOffAndAsksForThePermission() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        // with no app update to prompt for, MainActivity goes on to push registration on home
        val (activity, home) = openHome()
        idleUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        assertTrue(home.isProcessingPnp)
        val modal = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(modal.isShowing)

        // the CTA closes it and asks the system; the answer (denied here) ends the push dialog step
        modal.findViewById<View>(R.id.iv_cta)!!.performClick()
        assertFalse(modal.isShowing)
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
        assertFalse(home.pnpRegistrationUIService.let { (it.third as AppPreferences).getPnpDialogShow() })
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        ScreenHost.idle()
        assertTrue((home.pnpRegistrationUIService.third as AppPreferences).getPnpDialogShow())

        // already allowed (notifications turned off in the settings): the close button ends it without asking
        shadowOf(app as Application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val (again, _) = openHome()
        idleUntil { ShadowAlertDialog.getLatestAlertDialog() !== modal }
        val modal2 = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(modal2.isShowing)
        modal2.findViewById<View>(R.id.iv_close)!!.performClick()
        assertFalse(modal2.isShowing)
        assertNull(shadowOf(again).lastRequestedPermission)
    }

    @Test
    fun personalizedModalShowsItsOptionsAndATapOpensTheOptionsLink() {
        fun option(n: Int) = """{"id":"o$n","default_image_url":"${signIn.server.url("/o$n.png")}","cta_link_url":"https://example.com/$n"}"""
        signIn.answers["/v5/personalized_modal"] = MockResponse().setBody("""{"request_time":"t","request_id":"r","data":{"state":"VISIBLE",
            "image_modal":[{"display_type":"natural_navigation_link_type","category_id":"c","condition_id":"k","image_url":"https://example.com/m.png",
            "title":{"text":[{"content":"Choose"}]},"selection_options":[${option(1)},${option(2)}],"cta_button":{"text":"More"}}]}}""")
        RetrofitClient.baseUrl = signIn.server.url("/").toString()
        val activity = AppDriver.openHome(signIn).get()
        // the modal lists its two options, each with its image
        AppDriver.idleUntil { ShadowDialog.getLatestDialog()?.findViewById<RecyclerView>(R.id.personalized_options)?.childCount == 2 }
        val options = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.personalized_options)!!
        AppDriver.idleUntil { signIn.asked.containsAll(listOf("/o1.png", "/o2.png")) }
        // a tap on the second opens its link
        AppDriver.forgetLastNavigation()
        options.getChildAt(1).findViewById<View>(R.id.iv_natural_default)!!.performClick()
        ScreenHost.idle()
        assertEquals(R.id.customWebViewFragment, activity.navController.currentDestination?.id)
        assertEquals("https://example.com/2", activity.navController.currentBackStackEntry!!.arguments!!.getString("https://developer.android.com/"))
    }

    @Test
    fun norbeLioCoachingOverlayShowsItsMessagesOnItsCard() {
        coaching = """{"message_id":"m1","coaching_type":"COACHING","image_url":"${server.url("/panda_anim.png")}","link_url":"https://example.com/x",
            "text":[{"block":2,"order":1,"type":"TEXT","content":"Two"},{"block":1,"order":1,"type":"TEXT","content":"One"}]}"""
        // a new member's home, the day's first: its coaching start after the modals waits 9.3 s
        val home = reachHome()
        val activity = home.requireActivity() as MainActivity
        val card = home.homeBinding.headerInclude
        // the panda comes in on the coaching card, its blocks play in order up to the last one, the step button on
        AppDriver.idleUntil { card.label.isShown && card.label.text.toString() == "Two" && card.arrowIcon.isEnabled }
        assertTrue(card.arrowIcon.isShown && card.arrowIcon.drawable != null)
        assertEquals("Two", card.label.text.toString())
        // the start after the modals comes over the card already shown: its step button still answers 11 s on
        AppDriver.idle(11_000)
        // the first of two steps opens the coaching's link, not the high-five
        card.arrowIcon.performClick()
        ScreenHost.idle()
        assertEquals(R.id.customWebViewFragment, activity.navController.currentDestination?.id)

        // an answer with no blocks sets up nothing, and the coaching's start after the modals does not crash
        val crashes = mutableListOf<Throwable>()
        val handler = Thread.currentThread().uncaughtExceptionHandler
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e }
        coaching = """{"message_id":"m2","coaching_type":"COACHING","text":[]}"""
        val empty = reachHome()
        idleUntil { crashes.isNotEmpty() || empty.norbeLioViewModel.coachingLiveData.value != null }
        repeat(4) { ScreenHost.idle() }
        Thread.currentThread().uncaughtExceptionHandler = handler
        assertEquals(emptyList<Throwable>(), crashes)

        // the coaching call fails: loading ends with no message set up
        coaching = "{"
        val failed = reachHome()
        idleUntil { failed.norbeLioViewModel.coachingProgress.value == false }
        assertEquals(false, failed.norbeLioViewModel.coachingProgress.value)
        assertNull(failed.norbeLioPresenter!!.uiService.coachingUiDto.messageId)
        assertTrue(failed.norbeLioPresenter!!.uiService.coachingUiModel.keyOfBlocks.isEmpty())
    }

    @Test
    fun norbeLioCoachingSegmentsWithoutContentAddNothingToTheCardsMessage() {
        coaching = """{"message_id":"m1","coaching_type":"COACHING","image_url":"${server.url("/panda_anim.png")}",
            "text":[{"block":1,"order":1,"type":"TEXT","content":"One"},{"block":1,"order":2,"type":"TEXT"},{"block":1,"order":3,"type":"POINT"}]}"""
        val card = reachHome().homeBinding.headerInclude
        AppDriver.idleUntil { card.label.isShown && card.label.text.isNotEmpty() }
        assertEquals("One", card.label.text.toString())
    }
}
