package app.core

import android.util.Base64
import java.security.MessageDigest

/** Hashes push identifiers (tokens, titles, messages) before they are tracked. */
object TokenUtils {
    /** SHA-256 of the UTF-8 text, Base64 URL-safe without padding or wrap. */
    fun hashToken(token: String): String? = Base64.encodeToString(
        MessageDigest.getInstance("SHA-256").digest(token.toByteArray(Charsets.UTF_8)),
        Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING
    )
}
