/*
 * Encodes configuration objects to JSON and assembles them into a single JSON object keyed by each
 * specification's identifier. When a specification allows siblings, its element is appended to an
 * array under that key. Otherwise it replaces any earlier value under the same key. `build` merges
 * both maps.
 */
package one.auth

import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

class JsonBodyBuilder
{
	private val values = mutableMapOf<String, JsonElement>()
	private val arrays = mutableMapOf<String, MutableList<JsonElement>>()
	fun <T : Any> put(serializer: SerializationStrategy<T>, spec: ArtifactSpecification<T>)
	{
		// The configuration is encoded straight to a JsonElement tree, so the only Json options
		// that can matter are those used while encoding.
		val result = Json { isLenient = false; ignoreUnknownKeys = true }.encodeToJsonElement(serializer, spec.configuration)

		if (spec.allowSiblings)
			(arrays[spec.identifier] ?: (mutableListOf<JsonElement>().also { arrays[spec.identifier] = it }))
				.add(result)
		else
			values[spec.identifier] = result
	}

	// The array map is added on the right, so if one identifier appears in both maps the array
	// wins. For example, values {a: 1} with arrays {a: [2]} builds {"a": [2]}.
	fun build() = JsonObject(values + arrays.mapValues { JsonArray(it.value) })
}
