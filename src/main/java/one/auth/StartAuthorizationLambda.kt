/*
 * Builds an authorization request and routes its outcome to TokenRequestService through a single
 * PendingIntent. That PendingIntent carries the client id, the ephemeral key id, the completion
 * intent and the serialized session request. When requiredPrompts contains NONE, the request URL
 * is fetched over HTTP and the Location header of the response is parsed. An error, state-mismatch
 * or success intent is then sent through the PendingIntent. Otherwise a custom-tab session is
 * warmed up and AuthorizationManagementActivity is started with the browser intent, the serialized
 * request and that same PendingIntent.
 */
package one.auth

import android.app.PendingIntent
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle

import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.FragmentActivity

import net.openid.appauth.browser.BrowserDescriptor
import com.github.kittinunf.fuel.httpGet
import com.github.kittinunf.result.Result
import crypto.KeyProvider
import kotlinx.serialization.json.Json
import launch.ConfigRepository
import net.openid.appauth.AuthorizationResponse

import java.net.URI
import java.net.URISyntaxException

import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationManagementActivity
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.browser.CustomTabManager

/**
 * Starts an authorization-request.
 *
 * Without a prompt the request is executed directly and its redirect is
 * delivered to the token-providing service. Otherwise the request is opened
 * in a custom-tab or a browser, and the result is handed to the same
 * token-providing service.
 */
internal class StartAuthorizationLambda(
    //  Android Context
    private val activity: FragmentActivity,
    //  Source of the identity key-pair
    private val keyPairFactory: KeyProvider,
    //  Building the authorization-request
    private val authorizationHandler: AuthorizationRequestBuilder,
    //  Configuration for the session-request
    private val sessionRequest: SessionRequest,
    //  Session configuration
    private val sessionOptions: MediationOptions,
    //  Passed on when building the authorization-request
    private val launchOptions: PnpService,
    //  A tab-manager for the custom-tabs
    private val customTabManager: CustomTabManager,
    //  Provides the browser to open the authorization-request in
    private val activityLauncher: ConfigRepository,
) {

    suspend operator fun invoke(
        request: SessionAuthorizer,
        configuration: ServiceConfiguration?
    ) {
        //  Create a provider-intent with a delegated
        //  completion-intent used for token-retrieval after
        //  user-agent authorization
        val tokenRequestServiceIntent = Intent(activity, TokenRequestService::class.java)
        // One generated key pair supplies the kid handed to the service and is also passed to the
        // request builder, so both use the same key.
        val clientAssertion = keyPairFactory.generateKeyPair(request.context)
        val tokenRequestServiceData = Bundle().apply {
            putString("key_client_id", request.clientId)
            putString("key_ephemeral_kid", clientAssertion.kid)
            putParcelable("key_pending_intent", sessionOptions.complete)
            // With encodeDefaults off, properties still equal to their defaults are left out of
            // the JSON the service receives.
            putString(
                "json",
                Json(builderAction = JsonDefaultsConfig).encodeToString(SessionRequest.serializer(), sessionRequest)
            )
        }
        tokenRequestServiceIntent.putExtras(tokenRequestServiceData)
        // FLAG_ONE_SHOT lets the intent fire only once. FLAG_MUTABLE lets the intents sent through
        // it fill in their extras and data.
        val cancelIntent = PendingIntent.getService(
            activity, 0, tokenRequestServiceIntent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_MUTABLE
        )
        // If request.config is null, ServiceDiscoveryError is thrown before any network or UI work
        // starts.
        val authRequestBuilder = authorizationHandler.buildAuthorizationRequest(
            request.clientId,
            request.config
                ?: throw (ServiceDiscoveryError("", null)),
            sessionRequest,
            activity,
            sessionOptions,
            launchOptions,
            clientAssertion
        )
        if (PromptMode.NONE in sessionOptions.requiredPrompts) {
            //  No user interaction: request directly and read the redirect
            val url = authRequestBuilder.toUri().toString()
            val (_, res, result) = url.httpGet().responseString()
            // A failure counts as fatal only when its status is not 302. For example, a 400
            // throws, while a 302 reported as a failure still goes on to the Location header.
            if ((result is Result.Failure) && result.error.response.statusCode != 302) {
                throw Error.fromFuelError(result.error)
            }
            // Only the first Location value is read. A response without one, including a plain
            // 200, throws InvalidServerResponseError.
            val resLocationHeader = res.header("Location").firstOrNull()
                ?: throw InvalidServerResponseError("Missing location header in server response")
            val resLocation: URI
            // java.net.URI checks the header syntax, so a malformed value becomes
            // InvalidServerResponseError instead of being parsed loosely.
            try {
                resLocation = URI(resLocationHeader)
            } catch (e: URISyntaxException) {
                throw InvalidServerResponseError(e.toString())
            }
            // Converted to android.net.Uri because the AppAuth parsers below take that type.
            val parsedResLocation = Uri.parse(resLocation.toString())
            // Any error query parameter, whatever its value, selects the OAuth error intent
            // instead of building a response.
            val errorOccurred = parsedResLocation.queryParameterNames.contains("error")
            val authResult = if (errorOccurred) {
                AuthorizationException.fromOAuthRedirect(parsedResLocation).toIntent()
            } else {
                val builder = AuthorizationResponse.Builder(authRequestBuilder)
                builder.fromUri(parsedResLocation)
                val auth = builder.build()

                // A response state without a request state, or a request state that differs from
                // the response's, yields STATE_MISMATCH. For example, request state abc with a
                // null response state is a mismatch.
                if (authRequestBuilder.state == null && auth.state != null
                    || authRequestBuilder.state != null && authRequestBuilder.state != auth.state
                ) {
                    AuthorizationException.AuthorizationRequestErrors.STATE_MISMATCH.toIntent()
                } else {
                    // The success intent also carries the raw redirect URI as its data.
                    auth.toIntent().also {
                        it.data = parsedResLocation
                    }
                }
            }
            // The chosen intent fills in the intent stored in the PendingIntent before delivery to
            // TokenRequestService.
            cancelIntent.send(activity, 0, authResult)
        } else {
            val authRequestUri = authRequestBuilder.toUri()
            val uri = arrayOf(authRequestUri)
            // If the tab manager has no bound client, no session exists, nothing is prefetched and
            // the custom tab is built without a session.
            val connection = customTabManager.client
            val session = connection?.newSession(null)
            if (session != null && uri.isNotEmpty()) {
                //  Every further uri is announced as another likely target
                val otherUris = if (uri.size <= 1) {
                    emptyList()
                } else {
                    (1 until uri.size).map { index ->
                        Bundle().apply {
                            putParcelable("android.support.customtabs.otherurls.URL", uri[index])
                        }
                    }
                }
                session.mayLaunchUrl(uri[0], null, otherUris)
            }

            val customTabIntent = CustomTabsIntent.Builder(session)
                .setToolbarColor(Color.BLACK)
                .build()

            customTabIntent.intent.putExtra(
                Intent.EXTRA_REFERRER,
                Uri.parse("android-app://" + request.context.applicationContext.packageName)
            )
            val config = activityLauncher.browser
            // Only a browser config with useCustomTab exactly true copies the custom-tab intent. A
            // null config, or a false or null flag, falls back to a plain ACTION_VIEW intent.
            val intent = if (config != null && config.useCustomTab == true) {
                customTabIntent.intent.clone() as Intent
            } else {
                Intent(Intent.ACTION_VIEW)
            }

            intent.data = authRequestBuilder.toUri()
            // With a config the intent is pinned to that browser package; without one the system
            // chooses the handler.
            if (config != null) {
                intent.setPackage(config.packageName)
            }
            val intent2 = Intent(activity, AuthorizationManagementActivity::class.java)

            intent2.putExtra("authIntent", intent)

            // The request travels as its AppAuth JSON form under the key that
            // AuthorizationManagementActivity reads.
            intent2.putExtra("authRequest", authRequestBuilder.jsonSerialize().toString())
            // The AppAuth in use reads the request by its type.
            intent2.putExtra("authRequestType", "authorization")
            intent2.putExtra("completeIntent", cancelIntent)

            // The same PendingIntent is both the completion and the cancel target, so
            // TokenRequestService receives either outcome.
            intent2.putExtra("cancelIntent", cancelIntent)
            // Starting the activity returns at once. The result arrives later through the
            // PendingIntent, not from this suspend call.
            activity.startActivity(intent2)
        }
    }

}
