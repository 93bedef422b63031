package cg

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import jp.co.valvilio.cytevan.android.model.inappmessage.InAppAndroidModel
import jp.co.valvilio.cytevan.android.model.inappmessage.InAppDefaultModel
import jp.co.valvilio.cytevan.android.model.inappmessage.InAppMessageModel
import jp.co.valvilio.cytevan.android.model.inappmessage.InAppMessageOsCondition
import jp.co.valvilio.cytevan.android.model.inappmessage.InAppOneTimeModel
import jp.co.valvilio.cytevan.android.model.inappmessage.InAppStatusDataModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class MsgFilterLogicHandlerTest {

    private val prefs = ApplicationProvider.getApplicationContext<Context>()
        .getSharedPreferences("test", Context.MODE_PRIVATE)

    private fun entry(message: String, priority: Int?, min: String? = null, max: String? = null,
                      oneTime: List<InAppOneTimeModel>? = null) =
        InAppAndroidModel(null, InAppMessageOsCondition(min, max), "notice", message, null, null, null, oneTime, priority)

    private fun file(vararg entries: InAppAndroidModel) = InAppMessageModel(
        InAppStatusDataModel(entries.toList(), InAppDefaultModel("info", "default", null, null, null, null), null)
    )

    @Test
    fun highestPriorityEntryForThisOsWins_elseDefault() {
        val handler = MsgFilterLogicHandler()
        // Android 15 (sdk 35): an entry for Android 16+ is skipped.
        val model = file(entry("low", 1), entry("high", 5), entry("future", 9, min = "16"))
        assertEquals("high", handler.select(model, prefs)?.message)
        assertEquals("default", handler.select(file(entry("old", 3, max = "10")), prefs)?.message)
    }

    @Test
    fun oneTimeMessageShowsOnce() {
        val handler = MsgFilterLogicHandler()
        val oneTime = InAppOneTimeModel("notice", "once", null, null, null, "k1")
        val model = file(entry("regular", 1, oneTime = listOf(oneTime)))
        assertEquals("once", handler.select(model, prefs)?.message)
        assertEquals("regular", handler.select(model, prefs)?.message)
    }
}
