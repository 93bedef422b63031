/*
 * Runs one of two jobs, chosen by the kind code set in the constructor. Kind 0 reads a composition
 * from an input stream, passing the second value along as its key. Kind 1 asks the push API for
 * the push type of the given token and returns the "pushtype" string.
 */
package push

import com.valvilio.tech.mobile.push.api.PnpException
import java.io.InputStream
import java.util.concurrent.Callable
import org.json.JSONException
import org.json.JSONObject
import pushapi.PushTypeRequest
import pushapi.ResponseChecker
import pushclient.PushClient
import pushmodel.PushTypeResponse

internal class PushTypeTask private constructor(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val token: String?) : Callable<Any?> {

  constructor(client: PushClient, token: String?) : this(1, client, token)

  constructor(stream: InputStream, cacheKey: String?) : this(0, stream, cacheKey)

  @Throws(JSONException::class, PnpException::class)
  override fun call(): Any? {
    when (kind) {
      0 -> return CompositionFactory.fromStream(target as InputStream, token)
      else -> {
        val client = target as PushClient
        // In kind 1 a null token throws NullPointerException before any request is made; kind 0
        // passes a null value through to fromStream.
        val pushToken = token!!
        val api = client.createApi(client.httpClient, client.appId(), pushToken, client.getPreference("fcm.last_registered_user_id"))
        var accessToken: String

        val response = api.execute(PushTypeRequest(api))
        // A null response or body becomes "{}". That empty object then makes getString("pushtype")
        // throw JSONException, unless ResponseChecker throws first.
        accessToken = response?.body?.string() ?: "{}"

        val jsonAuth = JSONObject(accessToken)
        ResponseChecker.check(jsonAuth)

        return PushTypeResponse(jsonAuth).json.getString("pushtype")
      }
    }
  }
}
