/*
 * Protects a key's secret by encrypting it under a new AES-256 wrapping key, which goes into the
 * AndroidKeyStore, while the ciphertext goes into shared preferences; the unencrypted secret is
 * returned to the caller. The keystore alias is the Base64 of the key's public key bytes.
 * Preferences map keystoreEntryKey to that alias and cryptoKey to the Base64 ciphertext, which
 * MasterKeyStore.loadWrappedKey later reads back and decrypts.
 */
package crypto

import android.app.KeyguardManager
import android.content.Context
import android.os.Build
import android.security.keystore.KeyProperties
import android.security.keystore.KeyProtection
import androidx.core.content.edit
import android.util.Base64
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator

internal object EncryptAndSave :
    (Context, Int, Boolean, String, String, PrivateKey) -> ByteArray {
    override fun invoke(
        context: Context,
        timeout: Int,
        requireAuthForKey: Boolean,
        keystoreEntryKey: String,
        cryptoKey: String,
        keyToEncrypt: PrivateKey
    ): ByteArray {
        val prefs = context.getSharedPreferences("r10.one.auth.master_key", Context.MODE_PRIVATE)
        val keyMaterial = keyToEncrypt.secret

        val androidKeyAlias = Base64.encodeToString(keyToEncrypt.publicKey.bytes, Base64.NO_WRAP)

        val wrappingKeyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES)
        wrappingKeyGenerator.init(256)
        val wrappingKey = wrappingKeyGenerator.generateKey()

        val encrypted =
            MasterKeyStore.cipherFactory(Cipher.ENCRYPT_MODE, wrappingKey).doFinal(keyMaterial)

        // The stored key may only be used for GCM without padding, which matches the cipher that
        // cipherFactory builds.
        val keyBuilder = KeyProtection.Builder(
            KeyProperties.PURPOSE_ENCRYPT or
                    KeyProperties.PURPOSE_DECRYPT
        )
            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)

        val keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager
        keyguardManager?.let {
            // Authentication settings apply only on a secure device; on any other device the key
            // is stored without them.
            if (keyguardManager.isDeviceSecure) {
                keyBuilder.setUserAuthenticationRequired(requireAuthForKey)
                // On SDK above Q (API 30 and later), the timeout in seconds may be met by either
                // the device credential or a strong biometric.
                if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    keyBuilder.setUserAuthenticationParameters(
                        timeout,
                        KeyProperties.AUTH_DEVICE_CREDENTIAL or KeyProperties.AUTH_BIOMETRIC_STRONG
                    )
                } else {
                    @Suppress("DEPRECATION")
                    keyBuilder.setUserAuthenticationValidityDurationSeconds(timeout)
                }
            }

            MasterKeyStore.androidKeyStore.run {
                load(null)
                setEntry(
                    androidKeyAlias,
                    KeyStore.SecretKeyEntry(wrappingKey),
                    keyBuilder.build()
                )
            }
            // Also records the auth flag under cryptoKey + "_require_auth", which loadWrappedKey
            // compares on each load.
            prefs.edit {
                putString(keystoreEntryKey, androidKeyAlias)
                putString(cryptoKey, Base64.encodeToString(encrypted, Base64.NO_WRAP))
                putBoolean("${cryptoKey}_require_auth", requireAuthForKey)
            }
        }

        // Returned even when no KeyguardManager is available, in which case nothing was stored.
        return keyMaterial
    }
}
