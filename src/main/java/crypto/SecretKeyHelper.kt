package crypto

import javax.crypto.spec.SecretKeySpec

/** AES key from a text key: its UTF-8 bytes, cut or zero-padded to 16 bytes. */
object SecretKeyHelper {
    fun createKeySpec(key: String): SecretKeySpec {
        val source = key.toByteArray(Charsets.UTF_8)
        val bytes = ByteArray(16) { i -> if (i < source.size) source[i] else 0 }
        return SecretKeySpec(bytes, "AES")
    }
}
