/*
 * Serializable value holding an audience plus an optional scope set, nonce and JSON replay object.
 * Equality and hashing compare every field, so equal configurations match as keys in sets and
 * maps.
 */
package one.auth

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
public class ExchangeTokenConfiguration(
    val audience: String,
    val scope: Set<String>? = null,
    val nonce: String? = null,
    val replay: JsonObject? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ExchangeTokenConfiguration) return false

        if (audience != other.audience) return false
        if (scope != other.scope) return false
        if (nonce != other.nonce) return false
        if (replay != other.replay) return false

        return true
    }

    override fun hashCode(): Int {
        var result = audience.hashCode()
        // A null optional field adds 0, which fits equals treating two nulls as equal. For
        // example, with scope and nonce both null, the result is the audience hash times 31,
        // twice.
        result = 31 * result + (scope?.hashCode() ?: 0)
        result = 31 * result + (nonce?.hashCode() ?: 0)
        result = 31 * result + (replay?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ExchangeTokenConfiguration(audience=$audience, scope=$scope, nonce=$nonce, replay=$replay)"
    }
}
