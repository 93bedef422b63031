/*
 * Builds a SessionRequest from ClientAuthSettings set up by a block, and throws
 * MissingFieldException naming the expected fields that a seen bit mask lacks.
 */
package app.coroutines

import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.descriptors.SerialDescriptor

import one.auth.ClientAuthSettings
import one.auth.SessionRequest

object SerializerUtils {
    @JvmStatic
    internal fun buildSessionRequest(block: ClientAuthSettings.() -> Unit): SessionRequest {
        val serverRequest = ClientAuthSettings().apply(block)
        // Null scopes count as empty, and openid is always appended.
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
        // Bits set in expected but clear in seen mark missing fields: seen 0b101 with expected
        // 0b111 leaves 0b010, so only element 1 is named. The loop checks all 32 bits.
        var missingField = seen.inv() and expected
        while (true) {
            if (missingField and 1 != 0) missing.add(descriptor.getElementName(bit))
            missingField = missingField ushr 1
            if (++bit >= 32) break
        }
        throw MissingFieldException(missing, descriptor.serialName)
    }
}
