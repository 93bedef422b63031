/*
 * Picks the exchange token for one audience. The audience's position among the "tokens::exchange"
 * entries in response.body selects the token at the same position in the artifacts array. That
 * token is then decoded into a Token. The JsonObject argument is unused.
 */
package one.auth

import java.util.NoSuchElementException
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import r10.one.auth.internal.TokenResponseModel
import crypto.JsonDecodeUtils

class ExchangeTokenLookup(
    private val response: ArtifactResponse,
    private val audience: String,
) : (JsonObject) -> Token {
    override fun invoke(body: JsonObject): Token {
        val tokens = response.artifacts["tokens::exchange"] as JsonArray
        val acceptedAudiences = response.body["tokens::exchange"]?.jsonArray
            ?.map { it.jsonObject }
            ?.map {
                it["audience"]?.jsonPrimitive?.content
            } ?: emptyList()
        return tokens.let {
            // Example: requested audiences ["a", "b"] and audience "b" give index 1, so tokens[1].
            // An absent body entry gives an empty list and "Invalid Audience"; an index past the
            // tokens gives "Exchange token is missing".
            val index = acceptedAudiences.indexOf(audience)
            if (index >= 0) {
                tokens.getOrNull(index)
            } else throw NoSuchElementException("Invalid Audience")
        }?.jsonObject
            ?.let { JsonDecodeUtils.decodeElement(TokenResponseModel.serializer(), it) }
            ?.let { Token(it.token, it.expiresAt.time) }
            ?: throw NoSuchElementException("Exchange token is missing")
    }
}
