package app.coroutines

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Encoder

import polymorphic.PolymorphicSerializer
import polymorphic.SerializationErrors

import one.auth.ClientAuthSettings
import one.auth.SessionRequest

object SerializerUtils {
    @JvmStatic
    fun <T : Any> findPolymorphicDecoder(
        polymorphicSerializer: PolymorphicSerializer<T>,
        decoder: CompositeDecoder,
        serialName: String?
    ): DeserializationStrategy<out T> {
        // When the module finds no subtype for serialName under the base class, this throws
        // instead of returning null.
        return decoder.serializersModule.getPolymorphic(polymorphicSerializer.baseClass(), serialName) ?: SerializationErrors.throwSubtypeNotRegistered(serialName, polymorphicSerializer.baseClass())
    }

    @JvmStatic
    fun <T: Any> encodePolymorphic(polymorphicSerializer: PolymorphicSerializer<T>, encoder: Encoder, value: T): SerializationStrategy<T> {
        // The error names the value's simple class name, or the class's toString for classes
        // without one, such as anonymous classes.
        return encoder.serializersModule.getPolymorphic(polymorphicSerializer.baseClass(), value) ?: SerializationErrors.throwSubtypeNotRegistered(value::class.simpleName ?: value::class.toString(), polymorphicSerializer.baseClass())
    }

    @JvmStatic
    fun buildSessionRequest(block: ClientAuthSettings.() -> Unit): SessionRequest {
        val serverRequest = ClientAuthSettings().apply(block)
        return SessionRequest(
            null,
            serverRequest.clientAssertionProvider,
            (serverRequest.scopes ?: emptySet()) + "openid",
            null,
            null,
            null,
            null,
            serverRequest.responseTypes,
        )
    }

    @JvmStatic
    fun throwMissingFields(seen: Int, expected: Int, descriptor: SerialDescriptor) {
        val missing = mutableListOf<String>()
        var bit = 0
        // Bits set in expected but not in seen mark missing fields, and bit i maps to element i.
        // Example: seen 0b101 and expected 0b111 give 0b010, so element 1 is missing. Only bits 0
        // to 31 are checked.
        var missingField = seen.inv() and expected
        while (true) {
            if (missingField and 1 != 0) missing.add(descriptor.getElementName(bit))
            missingField = missingField ushr 1
            if (++bit >= 32) break
        }
        throw MissingFieldException(missing, descriptor.serialName)
    }
}
