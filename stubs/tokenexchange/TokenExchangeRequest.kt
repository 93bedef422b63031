// Stand-in for the ID login SDK's token exchange (outside code, not served): posts the AppAuth token request to its token endpoint and hands the answer to a callback.
package tokenexchange

import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.httpPost
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.openid.appauth.AuthorizationException
import net.openid.appauth.TokenRequest
import net.openid.appauth.TokenResponse
import org.json.JSONException
import org.json.JSONObject

interface AuthorizationCallback {
    fun onAuthorizationResult(tokens: TokenResponse?, error: AuthorizationException?)
}

class TokenExchangeRequest(private val request: TokenRequest, private val callback: AuthorizationCallback) {
    suspend fun perform(context: CoroutineContext) {
        val (tokens, error) = withContext(context + Dispatchers.IO) {
            val url = request.configuration.tokenEndpoint.toString()
            val (_, _, result) = url.httpPost(request.requestParameters.toList())
                .header("Content-Type", "application/x-www-form-urlencoded")
                .header("Accept", "application/json")
                .responseString()
            result.fold(
                { body ->
                    try {
                        TokenResponse.Builder(request).fromResponseJson(JSONObject(body)).build() to null
                    } catch (e: JSONException) {
                        null to AuthorizationException.fromTemplate(AuthorizationException.GeneralErrors.JSON_DESERIALIZATION_ERROR, e)
                    }
                },
                { e: FuelError ->
                    val json = try { JSONObject(String(e.errorData)) } catch (_: JSONException) { null }
                    val code = json?.optString("error")
                    if (code.isNullOrEmpty()) {
                        null to AuthorizationException.fromTemplate(AuthorizationException.GeneralErrors.NETWORK_ERROR, e)
                    } else {
                        null to AuthorizationException.fromOAuthTemplate(
                            AuthorizationException.TokenRequestErrors.byString(code), code,
                            json.optString("error_description").ifEmpty { null }, null
                        )
                    }
                }
            )
        }
        callback.onAuthorizationResult(tokens, error)
    }
}
