/*
 * Turns the refresh-token artifact of an ArtifactResponse into a Token, decoding the
 * "token::refresh" entry from the response with the non-strict default and taking the token value
 * and expiry from the decoded model.
 */
package crypto

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import one.auth.ArtifactResponse
import one.auth.Token
import r10.one.auth.internal.TokenResponseModel

internal class RefreshTokenParser(
    private val response: ArtifactResponse
) : (JsonObject) -> Token {
    override fun invoke(jsonObject: JsonObject): Token {
        val deserializer = TokenResponseModel.serializer()
        val tokenResponse = JsonDecodeUtils.decodeElement(
            deserializationStrategy = deserializer,
            element = response.artifacts["token::refresh"] as JsonElement
        )
        return Token(value = tokenResponse.token, expiresAt = tokenResponse.expiresAt.time)
    }
}
