package one.auth

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/**
 * Lookup for reading generic [JsonElement] values from the artifact [JsonObject] representation.
 */
class ArtifactValueLookup(
    private val response: ArtifactResponse,
    private val key: String,
) : (JsonObject) -> JsonElement? {
    /**
     * Returns null when the response has no array under key.
     */
    override fun invoke(body: JsonObject): JsonElement? {
        return response.artifacts[key]
    }
}
