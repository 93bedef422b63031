/*
 * Serializer for the JSON null element: it reads and writes only the null literal and refuses any
 * other value when decoding.
 */
package json

import descriptors.SerialKind
import descriptors.buildSerialDescriptor
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.internal.JsonDecodingException

@PublishedApi
internal object JsonNullSerializer : KSerializer<JsonNull> {
    override val descriptor: SerialDescriptor =
        buildSerialDescriptor("kotlinx.serialization.json.JsonNull", SerialKind.b_2)

    override fun deserialize(decoder: Decoder): JsonNull {
        decoder.asJsonDecoder()
        // decodeNotNullMark returns false at a null token; decodeNull then gives null, which the
        // elvis turns into JsonNull. Any other token falls through to the throw.
        if (!decoder.decodeNotNullMark()) {
            return decoder.decodeNull() ?: JsonNull
        }
        throw JsonDecodingException("Expected 'null' literal")
    }

    override fun serialize(encoder: Encoder, value: JsonNull) {
        encoder.asJsonEncoder()
        encoder.encodeNull()
    }
}
