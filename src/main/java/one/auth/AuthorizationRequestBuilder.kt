/*
 * Assembles an AppAuth authorization-code request from a service configuration, a session request
 * and mediation options. buildAuthorizationRequest maps the endpoints into an
 * AuthorizationServiceConfiguration and gathers extra query parameters. Only when a legacy
 * credential is present does it call putCredentialParams, which asks the PnpService to encrypt
 * that credential with the given key pair. The redirect URI is derived from the activity's package
 * name.
 */
package one.auth

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationServiceConfiguration
import r10.one.auth.internal.Ed25519KeyPair
import java.util.Locale
import java.util.concurrent.TimeUnit

internal class AuthorizationRequestBuilder {

    /**
     * Adds nothing when encryptCredential returns null; otherwise it writes the encrypted
     * credential and the pair's encoded public key together, so neither parameter is sent without
     * the other.
     */
    suspend fun putCredentialParams(
        credential: LegacyCredential,
        params: MutableMap<String, String>,
        pnpService: PnpService,
        pair: Ed25519KeyPair
    ) {
        pnpService.encryptCredential(credential, pair)?.let { encryptionResponse ->
            params["r10_credential"] = encryptionResponse.encryptedCredential
            params["r10_cepk"] = pair.encodedPublicKey()
        }
    }

    suspend fun buildAuthorizationRequest(
        clientId: String,
        serviceConfiguration: ServiceConfiguration,
        request: SessionRequest,
        activity: FragmentActivity,
        options: MediationOptions,
        pnpService: PnpService,
        pair: Ed25519KeyPair
    ): AuthorizationRequest {
        // Convert to AuthorizationServiceConfiguration
        val authConfig = AuthorizationServiceConfiguration(
            Uri.parse(serviceConfiguration.authorizationEndpoint),
            Uri.parse(serviceConfiguration.tokenEndpoint),
            null
        )

        // Build custom parameters
        val customParams = buildMap<String, String> {
            // This is 365 days expressed in seconds, which is 31536000.
            put("max_age", TimeUnit.DAYS.toSeconds(365).toString())
            request.idTokenHint?.let { put("id_token_hint", it.raw) }
            request.federatedIdToken?.let { put("r10_federated_id_token", it.raw) }
            // Claims are joined with spaces, so listOf("email", "name") becomes "email name".
            request.requiredClaims?.let { put("r10_required_claims", it.joinToString(" ")) } // Requested claims
            options.requestedAuthenticationMethod?.let { put("r10_preferred_authentication", it) }

            request.legacyCredential?.let {
                // This runs inside buildMap, so this refers to the map being built and the
                // credential parameters end up in the same additional parameters.
                putCredentialParams(it, this, pnpService, pair)
            }
        }

        // Redirect/callback URI: '<package_name>://localhost/oauth-callback'
        val redirectUri = "${activity.packageName}://localhost/oauth-callback"

        // Build the authorization request
        val builder = AuthorizationRequest.Builder(
            authConfig,
            clientId,
            "code",
            Uri.parse(redirectUri)
        ).apply {
            setScopes(request.scopes)
            setAdditionalParameters(customParams)
            setUiLocales(Locale.getDefault().toLanguageTag())

            // Add prompts if specified
            if (options.requiredPrompts.isNotEmpty()) {
                // Prompts are sent joined with spaces, and the prompt is left unset when the list
                // is empty.
                setPrompt(options.requiredPrompts.joinToString(" "))
            }

            // Add login hint if specified
            request.loginHint?.let { setLoginHint(it) }
        }

        return builder.build()
    }

}
