/*
 * Reads a JSON primitive by decoding a whole element and then checking its kind, and writes one by
 * picking the null or the literal serializer.
 */
package json

import descriptors.buildSerialDescriptor
import fh.d_2
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import coroutines.CoroutineHelper

@PublishedApi
internal object JsonPrimitiveSerializer : KSerializer<JsonPrimitive> {
    override val descriptor: SerialDescriptor =
        buildSerialDescriptor(
            "kotlinx.serialization.json.JsonPrimitive",
            d_2.i_2
        )

    override fun deserialize(decoder: Decoder): JsonPrimitive {
        // The whole element is decoded before the check, so an object or array input is consumed
        // first and only then rejected with a message naming its class.
        val element = decoder.asJsonDecoder().decodeJsonElement()
        if (element !is JsonPrimitive) throw CoroutineHelper.unexpectedElement(
            -1,
            "Unexpected JSON element, expected JsonPrimitive, had ${element::class}",
            element.toString()
        )
        return element
    }

    override fun serialize(encoder: Encoder, value: JsonPrimitive) {
        encoder.asJsonEncoder()
        if (value is JsonNull) {
            encoder.encodeSerializableValue(JsonNullSerializer, JsonNull)
        } else {
            // Any primitive that is not JsonNull is cast to JsonLiteral; a primitive of another
            // kind would fail here with ClassCastException.
            encoder.encodeSerializableValue(JsonLiteralSerializer, value as JsonLiteral)
        }
    }
}
