/*
 * Returns the master secret stored under "alias"/"key", and creates and saves a random 32-byte one
 * when loading yields null.
 */
package crypto

import android.app.KeyguardManager
import android.content.Context
import java.security.SecureRandom

internal object GetOrCreateKey : (Context, Int, Boolean) -> PrivateKey {
    override fun invoke(context: Context, timeout: Int, allowPin: Boolean): PrivateKey {
        // Authentication is required only when the device is secure and allowPin is false; a
        // change in this value makes loadWrappedKey clear the stored entries.
        val requireAuthForKey = (context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager?)
            ?.isDeviceSecure == true && !allowPin
        val ephemeralKeySecret = ByteArray(32).apply { SecureRandom().nextBytes(this) }
        val ephemeralPrivateKey = PrivateKey(ephemeralKeySecret)
        val ephemeralKey = MasterKeyStore.loadWrappedKey(context, "alias", "key", requireAuthForKey)
            ?: MasterKeyStore.encryptFunction(
                context,
                timeout,
                requireAuthForKey,
                "alias",
                "key",
                ephemeralPrivateKey
            )
        return PrivateKey(ephemeralKey)
    }
}
