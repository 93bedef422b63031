/*
 * Serializable wrapper for a single service identifier, stored under the JSON key service_id.
 * Equality and hashing depend only on that value, so two wrappers with the same service are
 * interchangeable.
 */
package one.auth

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public class RaCookieConfiguration(
    @SerialName("service_id") val service: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RaCookieConfiguration) return false

        if (service != other.service) return false

        return true
    }

    override fun hashCode(): Int {
        return service.hashCode()
    }

    override fun toString(): String {
        return "RaCookieConfiguration(service=$service)"
    }
}
