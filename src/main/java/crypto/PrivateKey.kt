package crypto

import c9.e_2
import c9.f_2
import ih.g_2
import x4.a_2

class PrivateKey(val secret: ByteArray) {

    val publicKey: PublicKey

    init {
        // The secret must be exactly 32 bytes; publicKey is derived once here and never
        // recomputed.
        require(secret.size == 32) { "Invalid key size" }
        val publicBytes = f_2.r(secret, e_2.a)
        this.publicKey = PublicKey(publicBytes)
    }

    /**
     * Create a new private key from random bytes
     */
    internal constructor() : this(ByteArray(32).also { a_2.p(it) })

    /**
     * Equality and hash use the secret's contents.
     */
    override fun equals(other: Any?): Boolean =
        this === other || other is PrivateKey && secret.contentEquals(other.secret)

    override fun hashCode(): Int =
        secret.contentHashCode()

    override fun toString(): String =
        g_2.a(secret)
}
