/*
 * Stores strings in a private SharedPreferences file as sealed boxes. put encrypts each value to
 * the key provider's X25519 public key with a fresh ephemeral key, and get opens it with the
 * matching private key. Both directions go through sealNonce, hsalsa20, xsalsa20 and poly1305, so
 * they derive the same key, nonce and keystream. Values are Base64 text without line wrapping,
 * while preference keys stay in clear.
 */
package one.auth

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import java.security.MessageDigest
import java.security.SecureRandom
import org.bouncycastle.crypto.digests.Blake2bDigest
import org.bouncycastle.crypto.engines.Salsa20Engine
import org.bouncycastle.crypto.engines.XSalsa20Engine
import org.bouncycastle.crypto.macs.Poly1305
import org.bouncycastle.crypto.params.KeyParameter
import org.bouncycastle.crypto.params.ParametersWithIV
import org.bouncycastle.math.ec.rfc7748.X25519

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
     * Stored layout is 48 + value-size bytes: the 32-byte ephemeral public key, a 16-byte
     * Poly1305 tag at offset 32, then the XSalsa20 ciphertext at offset 48 (a sealed box to the
     * store's public key).
     */
    override fun put(key: String, value: String) {
        val recipient = keyProvider.publicKey().bytes
        val plain = value.toByteArray()
        // A new ephemeral secret per call, so sealing the same value twice gives different output.
        val ephemeralSecret = ByteArray(REFRESH_LEN).also { SecureRandom().nextBytes(it) }
        val ephemeralPublic = ByteArray(32).also { X25519.scalarMultBase(ephemeralSecret, 0, it, 0) }
        val out = ByteArray(plain.size + REFRESH_LEN + IV_LEN)
        System.arraycopy(ephemeralPublic, 0, out, 0, 32)
        val shared = ByteArray(32).also { X25519.scalarMult(ephemeralSecret, 0, recipient, 0, it, 0) }
        // The 32 zero bytes ahead of the plaintext make the first 32 keystream bytes the Poly1305
        // key, and the rest encrypts the value; for "abc", stream has 35 bytes and out has 51.
        val stream = xsalsa20(hsalsa20(shared), sealNonce(ephemeralPublic, recipient), ByteArray(MAC_LEN) + plain)
        System.arraycopy(stream, MAC_LEN, out, REFRESH_LEN + IV_LEN, plain.size)
        // The tag covers only the ciphertext at offset 48 and lands in bytes 32 to 47.
        poly1305(stream.copyOfRange(0, MAC_LEN), out, REFRESH_LEN + IV_LEN, plain.size)
            .copyInto(out, REFRESH_LEN)
        preferences.edit().putString(key, Base64.encodeToString(out, Base64.NO_WRAP)).apply()
    }

    /** Null when nothing is stored under key or the stored value fails its tag check. */
    override fun get(key: String): String? {
        val actual = preferences.getString(key, null) ?: return null
        val privateKey = keyProvider.privateKey()
        val sealed = Base64.decode(actual, Base64.NO_WRAP)
        // Anything shorter than key plus tag cannot be opened; exactly 48 bytes opens to the empty
        // string if its tag matches.
        if (sealed.size < REFRESH_LEN + IV_LEN) return null
        val ephemeralPublic = sealed.copyOfRange(0, REFRESH_LEN)
        val shared = ByteArray(32).also { X25519.scalarMult(privateKey.secret, 0, ephemeralPublic, 0, it, 0) }
        val cipherLen = sealed.size - REFRESH_LEN - IV_LEN
        // Running the ciphertext through the same keystream after 32 zero bytes both recovers the
        // Poly1305 key and decrypts.
        val stream = xsalsa20(
            hsalsa20(shared), sealNonce(ephemeralPublic, privateKey.publicKey.bytes),
            ByteArray(MAC_LEN) + sealed.copyOfRange(REFRESH_LEN + IV_LEN, sealed.size)
        )
        val tag = poly1305(stream.copyOfRange(0, MAC_LEN), sealed, REFRESH_LEN + IV_LEN, cipherLen)
        // Constant-time comparison of the computed and the stored tag.
        if (!MessageDigest.isEqual(tag, sealed.copyOfRange(REFRESH_LEN, REFRESH_LEN + IV_LEN))) return null
        // Kotlin's toByteArray in put defaults to UTF-8, matching this decode.
        return String(stream, MAC_LEN, cipherLen, Charsets.UTF_8)
    }

    /** The sealed-box nonce: BLAKE2b-192 of the ephemeral and the recipient public keys. */
    private fun sealNonce(ephemeralPublic: ByteArray, recipient: ByteArray): ByteArray =
        ByteArray(24).also { Blake2bDigest(192).run { update(ephemeralPublic, 0, 32); update(recipient, 0, 32); doFinal(it, 0) } }

    /** HSalsa20 of the X25519 shared secret with a zero nonce: the box key. */
    private fun hsalsa20(shared: ByteArray): ByteArray {
        val sigma = "expand 32-byte k".toByteArray(Charsets.US_ASCII)
        val input = IntArray(16)
        // Reads four bytes at o as a little-endian 32-bit word.
        fun le(b: ByteArray, o: Int) = (b[o].toInt() and 0xff) or ((b[o + 1].toInt() and 0xff) shl 8) or
            ((b[o + 2].toInt() and 0xff) shl 16) or ((b[o + 3].toInt() and 0xff) shl 24)
        // Sigma fills diagonal words 0, 5, 10 and 15, the key fills words 1 to 4 and 11 to 14, and
        // words 6 to 9 stay zero.
        intArrayOf(0, 5, 10, 15).forEachIndexed { i, w -> input[w] = le(sigma, 4 * i) }
        for (i in 0 until 4) { input[1 + i] = le(shared, 4 * i); input[11 + i] = le(shared, 16 + 4 * i) }
        val x = IntArray(16)
        Salsa20Engine.salsaCore(20, input, x)
        val out = ByteArray(32)
        // salsaCore adds the input back; HSalsa20 takes the words before that addition.
        intArrayOf(0, 5, 10, 15, 6, 7, 8, 9).forEachIndexed { i, w ->
            val v = x[w] - input[w]
            // Each word is written little-endian, so word 0 becomes bytes 0 to 3.
            for (b in 0 until 4) out[4 * i + b] = (v ushr (8 * b)).toByte()
        }
        return out
    }

    private fun xsalsa20(key: ByteArray, nonce: ByteArray, data: ByteArray): ByteArray =
        ByteArray(data.size).also {
            // The 24-byte nonce selects XSalsa20; encrypting and decrypting are the same XOR, so
            // get reuses this.
            XSalsa20Engine().run { init(true, ParametersWithIV(KeyParameter(key), nonce)); processBytes(data, 0, data.size, it, 0) }
        }

    /**
     * A 16-byte tag from a one-time 32-byte key.
     */
    private fun poly1305(key: ByteArray, data: ByteArray, off: Int, len: Int): ByteArray =
        ByteArray(16).also { Poly1305().run { init(KeyParameter(key)); update(data, off, len); doFinal(it, 0) } }

    override fun remove(key: String) {
        preferences.edit().remove(key).apply()
    }

    /**
     * A copy of all stored keys, unaffected by later writes.
     */
    override fun keys(): Set<String> = preferences.all.keys.toSet()
}
