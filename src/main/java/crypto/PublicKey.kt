/*
 * Holds a 32-byte public key, compared and hashed by content and rendered as unwrapped Base64;
 * only code in the same module can construct one.
 */
package crypto

import android.util.Base64

class PublicKey internal constructor(val bytes: ByteArray)  {

    init {
        require(bytes.size == 32) { "Invalid key size" }
    }

    override fun equals(other: Any?): Boolean =
        this === other || other is PublicKey && bytes.contentEquals(other.bytes)

    override fun hashCode(): Int =
        bytes.contentHashCode()

    override fun toString(): String =
        Base64.encodeToString(bytes, Base64.NO_WRAP)
}
