/*
 * Packs three unrelated background jobs behind one Callable, selected by a private kind code. Kind
 * 0 parses a composition from a zip stream. Kind 1 submits a callable to the executor's delegate,
 * wrapped together with a completer. Kind 2 builds a push API client, requests the unread count,
 * checks the JSON reply and returns the count.
 */
package push

import android.content.Context
import callables.CompletingCallable
import com.valvilio.tech.mobile.push.api.PnpException
import executors.DelegatingExecutor
import executors.DelegatingFuture
import java.util.concurrent.Callable
import java.util.zip.ZipInputStream
import org.json.JSONException
import org.json.JSONObject
import pushapi.ResponseChecker
import pushapi.UnreadCountRequest
import pushclient.PushClient
import pushmodel.UnreadCountResponse

internal class MultiTask private constructor(@JvmField val kind: Int, @JvmField val first: Any?, @JvmField val second: Any?, @JvmField val third: Any?) : Callable<Any?> {

  constructor(context: Context, stream: ZipInputStream, cacheKey: String?) : this(0, context, stream, cacheKey)

  constructor(executor: DelegatingExecutor, callable: Callable<*>, completer: DelegatingFuture.Completer) : this(1, executor, callable, completer)

  /**
   * Stores query as second and token as third, the reverse of the parameter order; call reads them
   * back the same way.
   */
  constructor(client: PushClient, token: String?, query: String?) : this(2, client, query, token)

  @Throws(JSONException::class, PnpException::class)
  override fun call(): Any? {
    when (kind) {
      0 -> return CompositionFactory.fromZip(first as Context, second as ZipInputStream, third as String?)
      1 -> {
        val executor = first as DelegatingExecutor
        val callable = second as Callable<*>
        val completer = third as DelegatingFuture.Completer

        // Returns the Future produced by the delegate's submit, not the callable's own result.
        return executor.delegate.submit(CompletingCallable(callable, completer))
      }

      else -> {
        val client = first as PushClient
        val token = third as String?
        val query = second as String?

        client.logger.debug("Fetching unread count.")

        // The API is built from the client's HTTP client, app id, the given token and the stored
        // "fcm.last_registered_user_id" preference.
        val api = client.createApi(client.httpClient, client.appId(), token, client.getPreference("fcm.last_registered_user_id"))
        var accessToken: String

        val response = api.execute(UnreadCountRequest(api, query))
        // A null response or body falls back to "{}", so an empty object still reaches
        // ResponseChecker and UnreadCountResponse.
        accessToken = response?.body?.string() ?: "{}"

        val jsonAuth = JSONObject(accessToken)
        ResponseChecker.check(jsonAuth)

        return UnreadCountResponse(jsonAuth).count
      }
    }
  }
}
