/*
 * Builds a signed config request and passes it to the injected ApiRequestBase. Without an Rp
 * value, fetch only requests the cookie through Analytics, keeping its headers and listener in a
 * CookieFetchState. With an Rp value, it adds the cookie header, query parameters and a time-based
 * SHA-1 hash.
 */
package app.bridge

import analytics.Analytics
import core.AnalyticsServices
import core.CookieListener
import core.ApiRequestBase
import core.HttpResponseListener
import core.RemoteExperimentDataSource
import java.security.MessageDigest
import java.util.Calendar
import java.util.Formatter
import java.util.TimeZone

internal class SignedConfigFetcher(
    var baseUrl: String, var orgId: String, var environment: String,
    private val apiListener: AnalyticsServices, private val remoteApiClient: ApiRequestBase
) : RemoteExperimentDataSource {


    override fun fetch(rp: String?, headers: HashMap<String, String>, listener: HttpResponseListener) {
        // If Analytics.instance is null, the safe call skips the request and the listener hears
        // nothing.
        if (rp.isNullOrBlank()) {
            val cookieListener = CookieFetchState(this, headers, listener)
            Analytics.instance?.fetchRpCookie(
                CookieFetchCallback(cookieListener),
                CookieErrorCallback(cookieListener))
            return
        }
        // Overwrites any cookie header the caller already put in the map.
        headers["cookie"] = "Rp=$rp"

        val params = HashMap<String, String>()
        params["orgId"] = orgId
        // The status parameter is sent only when the environment is exactly "TESTING", with case
        // counting.
        if (environment == "TESTING") {
            params["status"] = environment
        }
        params["platform"] = "ANDROID"


        // timeInMillis is epoch milliseconds, the same in every time zone, and the same value is
        // both hashed and sent as "time".
        val currentTime: Long = Calendar.getInstance(TimeZone.getTimeZone("GMT")).timeInMillis
        // Staging gateways are signed with the test key
        val secret =
            if (baseUrl.startsWith("https://stg.gateway-api") ||
                baseUrl.startsWith("http://stg.gateway-api")
            ) "testing" else "YOUR_API_SECRET"
        val s = "$secret$currentTime"

        val digest = MessageDigest.getInstance("SHA-1")
        digest.update(s.toByteArray())
        val messageDigest: ByteArray = digest.digest()
        val hexString = Formatter()
        // Each byte becomes two lowercase hex digits, with negative bytes shown unsigned (-16
        // gives "f0"), so the 20-byte digest becomes 40 characters.
        for (aMessageDigest in messageDigest) hexString.format("%02x", aMessageDigest)
        val hashString = hexString.toString()
        hexString.close()


        params["time"] = currentTime.toString()
        params["hash"] = hashString

        remoteApiClient.execute(baseUrl, params, headers, listener)
    }

    /** What the fetch continues with once the Rp cookie arrives. */
    class CookieFetchState(
        val provider: SignedConfigFetcher,
        val request: HashMap<String, String>,
        val callback: HttpResponseListener
    ) : CookieListener.Receiver

}
