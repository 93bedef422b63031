// Stand-in for the ID login SDK's credential service (outside code, not served): asks the login service to encrypt a legacy credential for the authorization request.
package one.auth

import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.coroutines.awaitStringResult
import com.github.kittinunf.fuel.httpPost
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import r10.one.auth.internal.Ed25519KeyPair

internal class PnpService(private val configuration: ServiceConfiguration, private val clientId: String) {

    class EncryptedCredential(val encryptedCredential: String)

    /** Null when the service has no base URL or does not answer with an encrypted credential. */
    suspend fun encryptCredential(credential: LegacyCredential, pair: Ed25519KeyPair): EncryptedCredential? {
        val baseUrl = configuration.baseUrl ?: return null
        val body = buildJsonObject {
            put("client_id", clientId)
            put("user_id", credential.userId)
            put("password", credential.password)
            put("r10_cepk", pair.encodedPublicKey())
        }.toString()
        return "$baseUrl/api/v1/credential/encrypt".httpPost()
            .header("Content-Type", "application/json")
            .body(body)
            .awaitStringResult()
            .fold(
                { json -> Json.parseToJsonElement(json).jsonObject["encrypted_credential"]?.jsonPrimitive?.contentOrNull?.let(::EncryptedCredential) },
                { e: FuelError -> throw Error.fromFuelError(e) }
            )
    }
}
