/*
 * Converts Date values to and from strings for kotlinx.serialization. Both directions use the
 * formatter from JsonDecodeUtils.utcDateFormat, so a written date reads back with the same
 * pattern.
 */
package crypto

import java.text.DateFormat
import java.util.Date
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object DateSerializer : KSerializer<Date> {
    /**
     * Declared as a primitive STRING, so formats write the date as a plain string value.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("DateSerializer", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): Date {
        return getFormatter().parse(decoder.decodeString())
            ?: throw SerializationException("Date format not recognized: [${decoder.decodeString()}]")
    }

    /**
     * Both serialize and deserialize go through here, and it throws IllegalStateException when
     * utcDateFormat yields null.
     */
    fun getFormatter(): DateFormat {
        return JsonDecodeUtils.utcDateFormat.get()
            ?: throw IllegalStateException("Cannot acquire date formatter")
    }

    override fun serialize(encoder: Encoder, value: Date) {
        return encoder.encodeString(getFormatter().format(value))
    }
}
