/*
 * Declares how Ed25519 key pairs are loaded, generated and deleted per alias, plus factories
 * returning functions that build PrivateKey and PublicKey values from a context.
 */
package crypto

import android.content.Context
import r10.one.auth.internal.Ed25519KeyPair

interface KeyProvider {
    fun loadKeyPair(sdkAlias: String, context: Context): Ed25519KeyPair?

    fun generateKeyPair(context: Context): Ed25519KeyPair

    fun deleteKey(context: Context, sdkAlias: String)

    fun createKeyPairFactory(): (sdkNamespace: Context, version: Int, unsafeInMemoryStorage: Boolean) -> PrivateKey

    fun createKeyFactory(): (sdkNamespace: Context) -> PublicKey?
}
