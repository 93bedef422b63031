package one.auth

import android.content.Context
import crypto.KeyPairStore
import crypto.PrivateKey
import crypto.PublicKey

internal class KeyStoreProvider(private val context: Context, private val keyStore: KeyPairStore, private val timeoutSeconds: Int, private val requireAuth: Boolean) : KeyProvider
{
	override val config: PublicKey get() =
		keyStore.createKeyFactory()(context) ?: keyStore.createKeyPairFactory()(context, timeoutSeconds, requireAuth).publicKey

	override val settings: PrivateKey get() =
		keyStore.createKeyPairFactory()(context, timeoutSeconds, requireAuth)
}
