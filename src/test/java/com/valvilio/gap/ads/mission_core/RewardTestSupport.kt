package com.valvilio.gap.ads.mission_core

import android.app.Activity
import android.os.Looper
import com.valvilio.gap.ads.mission_core.modules.singleton.RewardSDKApiInfoModule
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** Starts this server as a local reward API: the longest path key of [answers] that matches answers, else 404. */
fun MockWebServer.startRewardApi(answers: Map<String, MockResponse>) {
    dispatcher = object : Dispatcher() {
        override fun dispatch(request: RecordedRequest): MockResponse =
            answers.entries.filter { request.path!!.contains(it.key) }.maxByOrNull { it.key.length }?.value
                ?: MockResponse().setResponseCode(404)
    }
    start()
}

/** A fresh SDK set-up for [host]'s application, talking to [server] as the app "app1". */
fun startRewardSdk(host: Activity, server: MockWebServer) {
    RakutenRewardLifecycle::class.java.getDeclaredField("initialized").apply { isAccessible = true }.set(RakutenRewardLifecycle, false)
    RakutenRewardLifecycle.onCreate(host)
    RakutenRewardConfig.customDomain = server.url("/").toString()
    RewardSDKApiInfoModule.appCode = "app1"
}

fun rewardJson(body: String): MockResponse = MockResponse().setHeader("Content-Type", "application/json").setBody(body)

/** Runs the main looper until [condition] holds (10 s at most). */
fun pumpUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!condition() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
    assertTrue("timed out", condition())
}
