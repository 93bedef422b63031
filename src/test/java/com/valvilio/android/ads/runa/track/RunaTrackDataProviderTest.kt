package com.valvilio.android.ads.runa.track

import android.content.ContentValues
import android.content.Context
import android.content.pm.ProviderInfo
import androidx.test.core.app.ApplicationProvider
import com.valvilio.android.ads.runa.track.RunaTrackDataProvider.Keys
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RunaTrackDataProviderTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    private fun track(provider: RunaTrackDataProvider, spot: String, type: AdEventType) =
        provider.insert(context, Keys.URI_ADVIEW_TRACK, ContentValues().apply {
            put(Keys.ADTRACKING_COL_CREATED_AT, 1L)
            put(Keys.ADTRACKING_COL_SESSION_ID, "session")
            put(Keys.ADTRACKING_COL_ADSPOT_ID, spot)
            put(Keys.ADTRACKING_COL_TRACK_TYPE, type.value)
        })

    @Test
    fun tracksAdEventsAndCountsLoadStartsPerSpot() {
        // declared in the manifest: non-exported, with URI permissions
        val declared = context.packageManager.resolveContentProvider(Keys.AUTHORITY, 0)!!
        val provider = Robolectric.buildContentProvider(RunaTrackDataProvider::class.java).create(declared).get()
        track(provider, "s1", AdEventType.START_LOADING)
        track(provider, "s1", AdEventType.START_LOADING)
        track(provider, "s1", AdEventType.IMPRESSION)
        assertEquals(4L, track(provider, "s2", AdEventType.START_LOADING)!!.lastPathSegment!!.toLong())

        val counts = HashMap<String, Int>()
        context.contentResolver.query(Keys.uriFactory(Keys.QUERY_COUNT_BY_START_TYPE), null, null, null, null)!!.use {
            while (it.moveToNext()) counts[it.getString(0)] = it.getInt(1)
        }
        assertEquals(mapOf("s1" to 2, "s2" to 1), counts)

        context.contentResolver.query(
            Keys.uriFactory(Keys.QUERY_NORMAL), null, "${Keys.ADTRACKING_COL_TRACK_TYPE} = ?",
            arrayOf(AdEventType.IMPRESSION.value.toString()), null
        )!!.use { assertEquals(1, it.count) }

        // other apps cannot write through the resolver
        assertThrows(UnsupportedOperationException::class.java) {
            context.contentResolver.insert(Keys.URI_ADVIEW_TRACK, ContentValues())
        }
    }

    @Test
    fun refusesAnExportedDeclaration() {
        val info = ProviderInfo().apply { authority = Keys.AUTHORITY; exported = true; grantUriPermissions = true }
        assertThrows(SecurityException::class.java) {
            Robolectric.buildContentProvider(RunaTrackDataProvider::class.java).create(info)
        }
    }
}
