// Stand-in for the ID login SDK's store-key contract (outside code, not served): the key pair that seals stored sessions.
package one.auth

import crypto.PrivateKey
import crypto.PublicKey

internal interface KeyProvider {
    fun publicKey(): PublicKey
    fun privateKey(): PrivateKey
}
