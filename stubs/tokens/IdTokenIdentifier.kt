// Stand-in for the ID login SDK's token identifier (outside code, not served): an HMAC of chosen claims, so a stored session can be matched without keeping the claims in clear.
package tokens

import android.util.Base64
import java.security.Key
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import r10.one.auth.idtoken.IDToken
import r10.one.auth.idtoken.IdTokenClaim

fun IDToken.encrypt(claims: Set<IdTokenClaim>, key: Key): String {
    val text = claims.sortedBy { it.key }.joinToString("\n") { "${it.key}=${claim(it)}" }
    val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(key.encoded, "HmacSHA256")) }
    return Base64.encodeToString(mac.doFinal(text.toByteArray()), Base64.NO_WRAP or Base64.URL_SAFE)
}
