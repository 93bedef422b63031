package one.auth

import android.content.Context
import android.content.SharedPreferences
import java.security.SecureRandom
import kotlin.experimental.xor
import kotlin.math.min

private const val REFRESH_LEN = 32 // 256-bit
private const val MAC_LEN = 32 // 256-bit
private const val IV_LEN = 16 // 128-bit

internal class SealedPreferences(
    context: Context,
    private val keyProvider: KeyProvider
) : SecureStore {
    private val preferences: SharedPreferences = context.getSharedPreferences(
        "r10.one.auth.id_sdk",
        Context.MODE_PRIVATE
    )

    /**
     * Stored layout is 48 + value-size bytes: 32 bytes copied from protectedKey, a 16-byte check
     * value at offset 32, then the encoded value at offset 48.
     */
    override fun put(key: String, value: String) {
        val jasteBinKeys = keyProvider.publicKey()
        val value1 = value.toByteArray()

        /**
         * (1) Generate an ephemeral key pair
         * protectedKey = refreshToken (secret part) + MACKey (public part)
         */
        val refreshToken = ByteArray(REFRESH_LEN)
        SecureRandom().nextBytes(refreshToken)
        val MACKey = c9.f_2.r(refreshToken, c9.e_2.a)
        val protectedKey = ByteArray(REFRESH_LEN + MAC_LEN)
        System.arraycopy(refreshToken, 0, protectedKey, 0, REFRESH_LEN)
        System.arraycopy(MACKey, 0, protectedKey, REFRESH_LEN, MAC_LEN)

        /**
         * (2) Derive the nonce and the shared key
         */
        val out1 = ByteArray(value1.size + REFRESH_LEN + IV_LEN) // Output: public key + MAC + ciphertext
        // Only the second half of protectedKey goes into out1; refreshToken itself is never
        // stored.
        System.arraycopy(protectedKey, REFRESH_LEN, out1, 0, MAC_LEN) // Copying the ephemeral public key to out1

        val IV = c9.h_2.b_2.a(out1, 0, jasteBinKeys.bytes, 0)
        val temp2 = c9.f_2.r(protectedKey, jasteBinKeys.bytes)
        c9.h_2.d(temp2, c9.h_2.a_2.a, temp2, c9.h_2.a)

        val block = ByteArray(32)
        val tempIV = ByteArray(16)
        c9.h_2.a(temp2, IV, block, tempIV)
        val xorMac = ByteArray(64)
        c9.h_2.b(xorMac, 0, 64, tempIV, block)

        val value_len = value1.size

        // The first 32 value bytes are XORed with xorMac[32..63]; anything longer is handled by
        // the call below, starting at offset 32.
        for (i in 0 until min(value_len, 32)) {
            out1[REFRESH_LEN + IV_LEN + i] = (xorMac[REFRESH_LEN + i] xor value1[i])
        }

        if (value_len > 32) {
            c9.h_2.c(
                out1,
                REFRESH_LEN + IV_LEN + 32,
                value1,
                32,
                value_len - 32,
                tempIV,
                block
            )
        }
        // This fills the 16 bytes at offset 32 that get compares before decoding.
        c9.g_2.b(xorMac, out1, REFRESH_LEN, out1, REFRESH_LEN + IV_LEN, value_len)

        val out2 = ih.g_2.a(out1)

        // Once values are done write to the store
        preferences.edit().putString(key, out2).apply()
    }

    /**
     * Returns null when the key is absent or the 16-byte check fails.
     */
    override fun get(key: String): String? {
        // Once the encrypted string is read from the String store
        val actual = preferences.getString(key, null) ?: return null
        val jasteBinPublic = keyProvider.privateKey()

        val temp2 = ih.g_2.d(actual)
        // The private key bytes are followed by the public key bytes.
        val MacKeyTemp = jasteBinPublic.bytes + jasteBinPublic.pk.bytes

        // Integrity flag: we will update it ONLY if MAC check succeeds
        var isOk = false

        // A stored blob shorter than 48 bytes makes this size negative and throws
        // NegativeArraySizeException.
        val value = ByteArray(temp2.size - REFRESH_LEN - IV_LEN)
        val value_len = temp2.size - REFRESH_LEN

        val tempRefresh = temp2.copyOfRange(0, REFRESH_LEN)
        val tempIV = c9.h_2.b_2.a(tempRefresh, 0, MacKeyTemp, REFRESH_LEN)

        val MacKey = c9.f_2.r(MacKeyTemp, tempRefresh)
        c9.h_2.d(MacKey, c9.h_2.a_2.a, MacKey, c9.h_2.a)

        val MAC_IV = ByteArray(MAC_LEN)
        val MAC_tempIV = ByteArray(IV_LEN)
        val MAC_Stream = ByteArray(64)
        c9.h_2.a(MacKey, tempIV, MAC_IV, MAC_tempIV)
        c9.h_2.b(MAC_Stream, 0, 64, MAC_tempIV, MAC_IV)

        val computedMAC = ByteArray(IV_LEN)
        c9.g_2.b(
            MAC_Stream,
            computedMAC,
            0,
            temp2,
            REFRESH_LEN + IV_LEN,
            value_len - IV_LEN
        )

        // Constant-time comparing of the MAC
        var v: Int = 0
        // OR-ing every byte difference avoids an early exit; v ends at 0 only when all 16 bytes
        // match.
        for (i in 0 until IV_LEN) {
            v = v or ((computedMAC[i] xor temp2[REFRESH_LEN + i]).toInt() and 0xff)
        }
        // Maps v to 0 on a match and -1 otherwise: v = 0 gives -1, then 1, then 0; v = 5 gives 4,
        // then 0, then -1.
        v -= 1
        v = (v ushr 8) and 1
        v -= 1

        if (v == 0) {
            // Mirrors put: at most 32 bytes are decoded here, and the rest from offset 32 onward.
            val tempLen: Int = if (value_len - IV_LEN > MAC_LEN) MAC_LEN else value_len - IV_LEN

            for (i in 0 until tempLen) {
                value[i] =
                    (MAC_Stream[REFRESH_LEN + i].toInt() xor temp2[REFRESH_LEN + IV_LEN + i].toInt() and 0xff).toByte()
            }

            if (value_len > MAC_LEN) {
                c9.h_2.c(
                    value,
                    MAC_LEN,
                    temp2,
                    REFRESH_LEN + IV_LEN + MAC_LEN,
                    value_len - IV_LEN - MAC_LEN,
                    MAC_tempIV,
                    MAC_IV
                )
            }

            isOk = true
        }

        return if (isOk) String(value, Charsets.UTF_8) else null
    }

    override fun remove2(key: String) {
        // apply() writes asynchronously; the entry is already gone from this preferences object on
        // return.
        preferences.edit().remove(key).apply()
    }

    override fun keys(): Set<String> = preferences.all.keys.toSet()
}
