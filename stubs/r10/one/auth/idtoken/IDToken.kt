// Stand-in for the ID login SDK's ID token (outside code, not served): a JWT whose payload claims are read, not verified.
package r10.one.auth.idtoken

import android.util.Base64
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.longOrNull

@Serializable(with = IDToken.AsString::class)
class IDToken(val raw: String) {
    private val payload: JsonObject by lazy {
        val part = raw.split('.').getOrNull(1) ?: throw IllegalArgumentException("Not a JWT")
        Json.parseToJsonElement(String(Base64.decode(part, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP))).jsonObject
    }

    /** The payload's claims: strings, booleans, numbers, lists of those, or nested maps. */
    fun claims(): Map<String, Any?> = payload.mapValues { plain(it.value) }

    fun claim(claim: IdTokenClaim): JsonElement? = payload[claim.key]

    private fun plain(e: JsonElement): Any? = when (e) {
        is JsonNull -> null
        is JsonPrimitive -> if (e.isString) e.content else e.booleanOrNull ?: e.longOrNull ?: e.content.toDoubleOrNull()
        is JsonArray -> e.map { plain(it) }
        is JsonObject -> e.mapValues { plain(it.value) }
    }

    override fun equals(other: Any?) = other is IDToken && other.raw == raw
    override fun hashCode() = raw.hashCode()
    override fun toString() = raw

    object AsString : KSerializer<IDToken> {
        override val descriptor = PrimitiveSerialDescriptor("IDToken", PrimitiveKind.STRING)
        override fun serialize(encoder: Encoder, value: IDToken) = encoder.encodeString(value.raw)
        override fun deserialize(decoder: Decoder) = IDToken(decoder.decodeString())
    }
}

enum class IdTokenClaim(val key: String) {
    ISSUER("iss"), SUBJECT("sub"), AUDIENCE("aud"), DISPLAY_NAME("name"), GIVEN_NAMES("given_name"),
    FAMILY_NAMES("family_name"), MIDDLE_NAMES("middle_name"), EMAIL("email"), EMAIL_VERIFIED("email_verified"),
    BIRTH_DATE("birthdate"), PHONE_NUMBER("phone_number"), PHONE_NUMBER_VERIFIED("phone_number_verified")
}
