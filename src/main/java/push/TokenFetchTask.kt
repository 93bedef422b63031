/*
 * Kind 0 wraps an existing composition in a CompositionTask. Kind 1 exchanges the push client's
 * exchange token for an access token. It copies the client's HTTP client, domain, exchange token
 * and member type into a TokenConfig and validates them. It then POSTs the request payload with
 * the exchange token as the Authorization header, checks the JSON reply and reads "access_token".
 */
package push

import com.valvilio.tech.mobile.push.api.PnpException
import com.valvilio.tech.mobile.push.model.c_2
import http.HttpRequest
import java.util.concurrent.Callable
import org.json.JSONException
import org.json.JSONObject
import pushapi.ResponseChecker
import pushclient.PushClient
import tokenapi.AccessTokenRequest
import tokenapi.TokenConfig
import tokenapi.TokenRequest

internal class TokenFetchTask private constructor(@JvmField val kind: Int, @JvmField val target: Any?) : Callable<Any?> {

  constructor(client: PushClient) : this(1, client)

  constructor(composition: Composition) : this(0, composition)

  @Throws(JSONException::class, PnpException::class)
  override fun call(): Any? {
    when (kind) {
      0 -> {
        val composition = target as Composition
        return CompositionTask(composition)
      }

      else -> {
        val client = target as PushClient
        val exchangeToken = client.exchangeToken
        val memberType = client.memberType
        val builder = TokenConfig.Builder()

        builder.httpClient = client.httpClient
        builder.domain = client.domain
        builder.exchangeToken = exchangeToken
        builder.memberType = memberType
        // Both require calls throw IllegalArgumentException before any request when the client has
        // no HTTP client or no exchange token.
        require(builder.httpClient != null) { "OkHttpClient not set" }
        require(builder.exchangeToken != null) { "Exchange Token not set" }

        val config = TokenConfig(builder)
        val request: TokenRequest = AccessTokenRequest(config)

        // Rejects an empty exchange token, which the null check above lets through.
        if (config.exchangeToken.isNullOrEmpty()) {
          throw IllegalArgumentException("Specify valid exchange token, it should not be null or empty")
        }

        var accessToken: String
        val httpClient = config.httpClient

        if (httpClient == null) {
          accessToken = "{}"
        } else {
          val requestBuilder = HttpRequest.Builder()
          requestBuilder.url(request.url.toString())
          requestBuilder.method("POST", request.payload.toBody())
          requestBuilder.addHeader("Authorization", config.exchangeToken)
          val response = httpClient.newCall(requestBuilder.build()).execute()
          // A null response or body becomes "{}". Reading "access_token" from that object then
          // throws JSONException, unless ResponseChecker throws first.
          accessToken = response?.body?.string() ?: "{}"
        }

        val jsonAuth = JSONObject(accessToken)
        ResponseChecker.check(jsonAuth)
        accessToken = jsonAuth.getString("access_token")

        // The member type is re-read from the client. Type c_2.MEMBER gets the bare token, and any
        // other value, null included, gets a "Bearer " prefix; for example, "abc" becomes "Bearer
        // abc".
        return if (client.memberType != c_2.MEMBER) "Bearer $accessToken" else accessToken
      }
    }
  }
}
