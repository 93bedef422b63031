/*
 * Builds an AES/GCM cipher for the given mode and key, with a 12-byte (96 / 8) nonce and a 128-bit
 * tag; MasterKeyStore uses it both to encrypt and to decrypt wrapped keys.
 */
package crypto

import java.security.Key
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec

internal object GcmCipherFactory : (Int, Key) -> Cipher {
    override fun invoke(mode: Int, encryptionKey: Key): Cipher {
        val nonce = ByteArray(IV_SIZE).also { it.fill(9) }
        return Cipher.getInstance(TRANSFORMATION).apply {
            init(
                mode,
                encryptionKey,
                GCMParameterSpec(TAG_LEN, nonce)
            )
        }
    }

    private const val IV_SIZE = 96 / 8
    private const val TAG_LEN = 128
    private const val TRANSFORMATION = "AES/GCM/NoPadding"
}
