/*
 * Builds AES SecretKeySpecs from raw bytes or from a Base64 string, and generates random key
 * material sized from a bit length.
 */
package com.valvilio.gap.ads.mission_core.helpers

import android.util.Base64
import java.security.Key
import java.security.SecureRandom
import javax.crypto.spec.SecretKeySpec

internal object KeyHelper {

    @JvmStatic
    fun getKey(keybytes: ByteArray): Key {
        return SecretKeySpec(keybytes, "AES")
    }

    @JvmStatic
    fun getKey(value: String): Key {
        // Base64.DEFAULT decoding tolerates line breaks in the input; the decoded bytes become the
        // key as they are, with no length check here.
        val secret = Base64.decode(value, Base64.DEFAULT)
        return SecretKeySpec(secret, "AES")
    }

    @JvmStatic
    fun getKeySize(keyLength: Int): Int {
        // Converts bits to bytes: 128 gives 16, 192 gives 24, 256 gives 32, and any other length
        // falls back to 16 bytes.
        val keySize = when (keyLength) {
            128 -> 16
            192 -> 24
            256 -> 32
            else -> 16
        }
        return keySize
    }

    @JvmStatic
    fun generateFromRandom(keyLength: Int): ByteArray {
        val byteArray = ByteArray(getKeySize(keyLength))
        SecureRandom().nextBytes(byteArray)
        return byteArray
    }
}
