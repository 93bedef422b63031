// Stand-in for the ID login SDK's artifact response (outside code, not served): the artifacts the server returned, next to the request body that asked for them.
package one.auth

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

class ArtifactResponse(val artifacts: JsonObject, val body: JsonObject) {
    companion object {
        /** Reads a response body; its artifacts stand under "artifacts", or at the top level. */
        fun parse(json: String, body: JsonObject): ArtifactResponse {
            val root = Json.parseToJsonElement(json).jsonObject
            return ArtifactResponse(root["artifacts"]?.jsonObject ?: root, body)
        }
    }
}
