/*
 * Wraps a 32-byte X25519 secret and derives its public key once, at construction, by multiplying
 * the curve base point by the secret.
 */
package crypto

import android.util.Base64
import java.security.SecureRandom
import org.bouncycastle.math.ec.rfc7748.X25519

class PrivateKey(val secret: ByteArray) {

    val publicKey: PublicKey

    init {
        // A wrong length fails here with IllegalArgumentException before any curve math runs.
        require(secret.size == 32) { "Invalid key size" }
        // Any 32 bytes are accepted as a scalar, since X25519 clamps the scalar itself.
        val publicBytes = ByteArray(32).also { X25519.scalarMultBase(secret, 0, it, 0) }
        this.publicKey = PublicKey(publicBytes)
    }

    /**
     * Create a new private key from random bytes
     */
    internal constructor() : this(ByteArray(32).also { SecureRandom().nextBytes(it) })

    /**
     * Equality and hashing compare array contents, not array identity.
     */
    override fun equals(other: Any?): Boolean =
        this === other || other is PrivateKey && secret.contentEquals(other.secret)

    override fun hashCode(): Int =
        secret.contentHashCode()

    override fun toString(): String =
        Base64.encodeToString(secret, Base64.NO_WRAP)
}
