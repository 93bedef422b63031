package app.core

import android.util.Base64
import app.log.Logger
import java.security.MessageDigest

/** Hashes identifiers (push tokens, titles, messages; the analytics device id) before they are tracked. */
object TokenUtils {
    val logger = Logger("TokenUtils")

    /** SHA-256 of the UTF-8 text, Base64 URL-safe without padding or wrap. */
    fun hashToken(token: String): String? = Base64.encodeToString(
        MessageDigest.getInstance("SHA-256").digest(token.toByteArray(Charsets.UTF_8)),
        Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING
    )

    /** The UTF-8 bytes of [value]. */
    fun toBytes(value: String): ByteArray = value.toByteArray(Charsets.UTF_8)
}
