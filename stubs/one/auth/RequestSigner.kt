// Stand-in for the ID login SDK's request signer (outside code, not served): signs client id, content type, body digest and URL with the session's Ed25519 key.
package one.auth

import android.util.Base64
import java.security.MessageDigest
import r10.one.auth.internal.Ed25519KeyPair

object RequestSigner {
    fun sign(clientId: String, keyPair: Ed25519KeyPair, contentType: String, body: String, url: String): String {
        val digest = Base64.encodeToString(MessageDigest.getInstance("SHA-256").digest(body.toByteArray()), Base64.NO_WRAP)
        val signed = listOf(clientId, contentType, digest, url).joinToString("\n")
        val signature = Base64.encodeToString(keyPair.sign(signed.toByteArray()), Base64.NO_WRAP)
        return "Signature keyId=\"${keyPair.kid}\",clientId=\"$clientId\",digest=\"SHA-256=$digest\",signature=\"$signature\""
    }
}
