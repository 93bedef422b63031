package jp.co.valvilio.cytevan.android.view.home

import android.view.View
import api.RetrofitClient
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
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/** What the home screen opens over itself: the HighFive dialog, the NorbeLio coaching overlay, the push-permission modal. */
@RunWith(RobolectricTestRunner::class)
class HomeOverlaysTest {
    private val server = MockWebServer()
    private var coaching = """{"message_id":"m1","coaching_type":"COACHING","text":[]}"""

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (request.path!!.startsWith("/v5/coaching_info")) MockResponse().setBody("""{"request_id":"r","data":$coaching}""")
                else MockResponse().setResponseCode(500)
        }
        server.start()
        RetrofitClient.baseUrl = server.url("/").toString()
        AccessTokenSingletonModel.setTokenInfo(AccessTokenDataModel("token-1", System.currentTimeMillis()))
    }

    @After
    fun tearDown() = server.shutdown()

    private fun openHome(): Pair<MainActivity, HomeFragment> {
        val activity = ScreenHost.start()
        // Robolectric adds the window without the "app visible" flag (window visibility GONE), which pauses Lottie's drawables
        val root = ReflectionHelpers.callInstanceMethod<Any>(activity.window.decorView, "getViewRootImpl")
        ReflectionHelpers.callInstanceMethod<Any>(root, "handleAppVisibility", ClassParameter.from(Boolean::class.javaPrimitiveType, true))
        ScreenHost.idle()
        return activity to ScreenHost.open<HomeFragment>(R.id.nav_home, activity = activity)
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
        ScreenHost.idle { ScreenHost.current<androidx.fragment.app.Fragment>(activity) is HighFiveFragment }
        val dialog = ScreenHost.current<HighFiveFragment>(activity)
        // stage 1 plays by itself; stage 2 follows and takes the tap
        ScreenHost.idle { dialog.binding.firstAnimationView.visibility == View.GONE }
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
        ScreenHost.idle { activity.navController.currentDestination?.id == R.id.nav_home }
        assertEquals(R.id.nav_home, activity.navController.currentDestination?.id)
        assertEquals(HighFiveLottieState.INVISIBLE, dialog.lottieState)
    }
}
