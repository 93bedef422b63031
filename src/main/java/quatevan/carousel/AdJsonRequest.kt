/*
 * Builds an HTTP POST to the ad server's /ad endpoint. The JSON body comes from a RequestBody that
 * the caller supplies. setRequest must be called before the body is read, because mRequest is
 * lateinit. Before running on a worker thread, the request waits briefly for the advertising id to
 * become available. It then sends JSON content headers with the environment's user agent and
 * language, and uses a five-second timeout.
 */
package quatevan.carousel

import com.google.gson.GsonBuilder
import com.valvilio.android.ads.core.api.RequestBody
import com.valvilio.android.ads.core.api.service.ConvertibleApiRequest
import com.valvilio.gap.ads.client.http.Header
import com.valvilio.gap.ads.client.http.Request
import com.valvilio.gap.ads.client.util.Logger
import com.valvilio.android.ads.core.util.Env
import com.valvilio.android.ads.runa.common.gson.GsonConverterFactory
import org.json.JSONObject
import java.util.concurrent.TimeUnit

class AdJsonRequest : ConvertibleApiRequest() {

    /**
     * Holds the body supplier. Reading it before setRequest throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mRequest: RequestBody<JSONObject>

    init {
        val builder = GsonBuilder()
        val gson = builder.create()
        // Responses are converted with a Gson instance built with default settings.
        converter = GsonConverterFactory(gson)
    }

    /**
     * RequestBody returns JSONObject.
     */
    val requestJson get() = mRequest.get()

    /**
     * Set request body
     * @param request instance of RequestBody
     */
    fun setRequest(request: RequestBody<JSONObject>): AdJsonRequest {
        this.mRequest = request
        return this
    }

    override fun body(): Any? {
        // requestJson calls the supplier's get() on every access, so each call to body() asks the
        // supplier again.
        return requestJson as Any?
    }

    override fun getRequestUrl(): String {
        return "${RunaConfig.adServerUrl}/ad"
    }

    override fun isSingleton(): Boolean {
        return false
    }

    override fun onPreRunOnSubThread() {
        // The adid might be acquired by other thread. Try to get it.
        var count = 1
        // Polls at most 10 times (count 1 to 10) and sleeps 50 ms each time, so the wait is capped
        // at about 500 ms. The loop stops early once the adid is marked updated.
        while (!Env.getData().isAdidUpdated() && count <= 2 * 5) {
            Logger.w("Adid is null. Sleep 0.05sec")
            Logger.w("Wait $count times")
            Thread.sleep(50)
            count++
        }
        // This is logged whether or not the wait succeeded, so the adid may still be unset here.
        Logger.d("Got an Adid : ${Env.getData().adid}")
    }

    override fun setHeader(): Header {
        return Header.Builder()
            .add("Content-Type", "application/json; charset=utf-8")
            .add("Accept", "application/json;")
            .add("User-Agent", Env.getData().userAgent)
            .add("Accept-Language", Env.getData().language)
            .build()
    }

    override fun setMethod(): Request.Method {
        return Request.Method.POST
    }

    override fun setQueryParameters(): HashMap<String, String>? {
        return null
    }

    override fun setTimeout(): Pair<Int, TimeUnit> {
        return 5 to TimeUnit.SECONDS
    }
}
