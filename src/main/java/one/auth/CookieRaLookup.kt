/*
 * Returns the value of the "cookie::ra" artifact, decoded as a CookieResponseModel; the JsonObject
 * argument is unused.
 */
package one.auth

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import r10.one.auth.internal.CookieResponseModel
import crypto.JsonDecodeUtils

class CookieRaLookup(private val response: ArtifactResponse) : (JsonObject) -> String? {
    override fun invoke(body: JsonObject) =
        JsonDecodeUtils.decodeElement(CookieResponseModel.serializer(), response.artifacts["cookie::ra"] as JsonElement).value
}
