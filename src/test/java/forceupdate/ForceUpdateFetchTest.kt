/*
 * Checks that ForceUpdateRepository, built on the shared Retrofit client, requests the full URL
 * passed to checkForceUpdate and maps the version JSON into its model. lowest_supported_version
 * and specific_version arrive as camel-case fields, and a null ios entry stays null.
 */
package forceupdate

import api.RetrofitClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The force-update JSON, read from the URL the caller gives, as MainActivity wires the API. */
class ForceUpdateFetchTest {
    private val server = MockWebServer()

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun theVersionRulesAreReadFromTheGivenUrl() {
        server.enqueue(MockResponse().setBody(
            """{"status":{"android":{"lowest_supported_version":"5.10.0",
                "specific_version":[{"version":"5.22.0","type":"RECOMMENDED"}]},"ios":null}}"""
        ))
        val repository = ForceUpdateRepository(RetrofitClient.getRetrofit().create(ForceUpdateApi::class.java))

        // blockingGet waits on this thread for the reply, so the request has been recorded before
        // takeRequest reads its path.
        val model = repository.checkForceUpdate(server.url("/sp/app_ver5_update_dialog_prod.json").toString()).blockingGet()

        assertEquals("/sp/app_ver5_update_dialog_prod.json", server.takeRequest().path)
        val android = model.status.android!!
        assertEquals("5.10.0", android.lowestSupportedVersion)
        assertEquals("RECOMMENDED", android.specificVersionList!!.single { it.version == "5.22.0" }.type)
        assertNull(model.status.ios)
    }
}
