/*
 * Converts a Rejection to and from JSON, where its only field is a "require" list of objects, each
 * holding a "claims" string array. Decoding is strict: it accepts only a JSON decoder and a
 * non-empty object whose sole key is "require". Anything else throws SerializationException.
 * Encoding writes the requires list under that one key.
 */
package one.auth

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.Serializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

@OptIn(ExperimentalSerializationApi::class)
@Serializer(forClass = Rejection::class)
object RejectionSerializer : KSerializer<Rejection> {
    override fun deserialize(decoder: Decoder): Rejection {
        val inputJson = decoder as? JsonDecoder
            ?: throw SerializationException("This class can be loaded only by JSON")
        val requires = mutableListOf<Require>()
        // The cast throws if the top-level JSON is not an object.
        val element: JsonObject = inputJson.decodeJsonElement() as JsonObject
        if (element.keys.isNotEmpty()) {
            element.keys.forEach { key ->
                if (key == "require") {
                    element[key]!!.jsonArray.forEach { jsonElement ->
                        val jsonObject = jsonElement.jsonObject
                        // Duplicate claims collapse in the Set, so {"claims":["a","a","b"]} yields
                        // Require({a, b}); a non-primitive claim throws in jsonPrimitive.
                        val claims = jsonObject["claims"]
                            ?.jsonArray
                            ?.map { it.jsonPrimitive.content }
                            ?.toSet()
                        if (claims != null) {
                            requires.add(Require(claims))
                        } else {
                            // An entry without a claims array fails here; the message names the
                            // key "require", not the entry.
                            throw SerializationException("Element $key is not expected")
                        }
                    }
                } else {
                    throw SerializationException("Element $key is not expected")
                }
            }
        } else {
            // An empty object is rejected, while {"require": []} passes and yields a Rejection
            // with an empty list.
            throw SerializationException("Rejection body is empty")
        }
        return Rejection(requires)
    }

    /**
     * Built anew on each access; its single element, index 0, is the slot serialize writes to.
     */
    override val descriptor: SerialDescriptor
        get() = buildClassSerialDescriptor("Rejection") {
            element("require", ListSerializer(Require.serializer()).descriptor)
        }

    override fun serialize(encoder: Encoder, value: Rejection) =
        encoder.encodeStructure(descriptor) {
            // Writes the list when it is non-null, or when the format asks for defaults to be
            // encoded.
            if (shouldEncodeElementDefault(descriptor, 0) || value.requires != null) {
                encodeNullableSerializableElement(
                    descriptor,
                    0,
                    ListSerializer(Require.serializer()),
                    value.requires
                )
            }
        }
}
