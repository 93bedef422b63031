/*
 * Supplies the public and private keys from a key-pair store.
 */
package one.auth

import android.content.Context
import crypto.KeyProvider as KeyPairStore
import crypto.PrivateKey
import crypto.PublicKey

internal class KeyStoreProvider(private val context: Context, private val keyStore: KeyPairStore, private val timeoutSeconds: Int, private val requireAuth: Boolean) : KeyProvider
{
	// Uses the stored public key when the key factory returns one; otherwise it builds a key pair
	// with the timeout and authentication settings and takes that pair's public key.
	override fun publicKey(): PublicKey =
		keyStore.createKeyFactory()(context) ?: keyStore.createKeyPairFactory()(context, timeoutSeconds, requireAuth).publicKey

	override fun privateKey(): PrivateKey =
		keyStore.createKeyPairFactory()(context, timeoutSeconds, requireAuth)
}
