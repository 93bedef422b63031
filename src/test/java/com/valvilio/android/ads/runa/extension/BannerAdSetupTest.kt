package com.valvilio.android.ads.runa.extension

import android.content.Context
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.valvilio.android.ads.runa.AdLoaderStateListener
import com.valvilio.android.ads.runa.AdView
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The banner set up as the shopping card does: cookies and points go to the ad server, and a sideways swipe on the ad holds the page's scrolling. */
@RunWith(RobolectricTestRunner::class)
class BannerAdSetupTest {
    @Test
    fun cardSetupReachesTheAdServerAndSwipesHoldScrolling() {
        val server = MockWebServer().apply { enqueue(MockResponse().setBody("""{"text":"ad","click_url":"https://shop.example/item"}""")) }
        AdView.adServerUrl = server.url("/ad").toString()
        val adView = AdView(ApplicationProvider.getApplicationContext<Context>())
        val scrollable = mutableListOf<Boolean>()
        var loaded: View? = null
        adView.setRz("rz-cookie").setRp("").setRpoint(120L)
        AdViewHelper.RecyclerViewController(adView).execute(object : AdViewHelper.ScrollableListener {
            override fun onScrollable(isScrollEnabled: Boolean) { scrollable += isScrollEnabled }
        })
        adView.setAdStateListener(object : AdLoaderStateListener() {
            override fun onLoadSuccess(view: View?) { loaded = view }
        })

        adView.show()
        val properties = JSONObject(server.takeRequest().body.readUtf8()).getJSONObject("properties")
        val until = System.currentTimeMillis() + 5000
        while (loaded == null && System.currentTimeMillis() < until) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }

        assertEquals("rz-cookie", properties.getString("rz"))
        assertEquals(false, properties.has("rp"))
        assertEquals(120L, properties.getLong("rpoint"))
        assertEquals(adView, loaded)
        for ((action, x, y) in listOf(Triple(MotionEvent.ACTION_DOWN, 10f, 10f), Triple(MotionEvent.ACTION_MOVE, 40f, 12f), Triple(MotionEvent.ACTION_UP, 40f, 12f))) {
            adView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
        }
        assertEquals(listOf(false, true), scrollable)
        server.shutdown()
    }
}
