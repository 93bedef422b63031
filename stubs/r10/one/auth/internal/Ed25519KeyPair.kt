// Stand-in for the ID login SDK's ephemeral signing key pair (outside code, not served): Ed25519 through BouncyCastle.
package r10.one.auth.internal

import android.util.Base64
import java.security.MessageDigest
import org.bouncycastle.crypto.params.Ed25519PrivateKeyParameters
import org.bouncycastle.crypto.signers.Ed25519Signer

class Ed25519KeyPair private constructor(private val privateKey: Ed25519PrivateKeyParameters) {
    val publicKey: ByteArray = privateKey.generatePublicKey().encoded

    /** Key id: the base64url SHA-256 of the public key. */
    val kid: String = Base64.encodeToString(
        MessageDigest.getInstance("SHA-256").digest(publicKey),
        Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP
    )

    fun encodedPublicKey(): String = Base64.encodeToString(publicKey, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)

    fun sign(data: ByteArray): ByteArray = Ed25519Signer().run {
        init(true, privateKey)
        update(data, 0, data.size)
        generateSignature()
    }

    companion object {
        fun fromSecret(secret: ByteArray): Ed25519KeyPair = Ed25519KeyPair(Ed25519PrivateKeyParameters(secret, 0))
    }
}
