/*
 * Keeps secrets wrapped by AndroidKeyStore AES keys, with their Base64 ciphertexts and keystore
 * aliases in one shared-preferences file. That file holds a master entry under fixed names,
 * per-kid entries for Ed25519 key pairs, and one metadata AES key. Reads go through loadWrappedKey
 * and writes through encryptFunction. Per-kid and metadata entries are always saved and loaded
 * with authentication off.
 */
package crypto

import android.content.Context
import android.security.keystore.KeyPermanentlyInvalidatedException
import android.security.keystore.UserNotAuthenticatedException
import androidx.core.content.edit
import android.util.Base64
import java.security.Key
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import one.auth.UserPresenceRequiredError
import r10.one.auth.internal.Ed25519KeyPair
import java.security.SecureRandom

internal object MasterKeyStore : KeyProvider {

    private const val PREFS_NAME = "r10.one.auth.master_key"
    private const val KEYSTORE_ENTRY_KEY = "alias"
    private const val CRYPTO_KEY = "key"
    private const val EPHEMERAL_KEY_ENTRY = "alias_ephemeral_"
    private const val EPHEMERAL_KEY_CRYPTO = "key_ephemeral_"
    private const val METADATA_KEY_ENTRY = "metadata_alias"
    private const val METADATA_KEY_CRYPTO = "metadata_key"
    /**
     * Appended to a cryptoKey name to hold the auth flag that entry was saved with.
     */
    private const val REQUIRE_AUTH_SUFFIX = "_require_auth"
    /**
     * The keystore is loaded with load(null) before each use, not here. It is looked up on first
     * use, so a platform without the AndroidKeyStore provider (a JVM test run) fails there, with a
     * KeyStoreException the login's callers handle, and not when this object is first named.
     */
    val androidKeyStore: KeyStore by lazy { KeyStore.getInstance("AndroidKeyStore") }
    val cipherFactory: (Int, Key) -> Cipher = GcmCipherFactory
    val encryptFunction: (Context, Int, Boolean, String, String, PrivateKey) -> ByteArray = EncryptAndSave
    val keyPairFactory: (Context, Int, Boolean) -> PrivateKey = GetOrCreateKey
    val keyFactory: (Context) -> PublicKey? = LoadKey

    /**
     * Null when nothing is stored for kid or the keystore key is gone; otherwise the pair is
     * rebuilt from the stored secret.
     */
    override fun loadKeyPair(kid: String, context: Context): Ed25519KeyPair? =
        loadWrappedKey(context, EPHEMERAL_KEY_ENTRY + kid, EPHEMERAL_KEY_CRYPTO + kid, false)
            ?.let(Ed25519KeyPair.Companion::fromSecret)

    override fun createKeyFactory(): (Context) -> PublicKey? = keyFactory

    override fun createKeyPairFactory(): (Context, Int, Boolean) -> PrivateKey = keyPairFactory

    /**
     * Only the preference entries are removed; the keystore key under the alias stays.
     */
    override fun deleteKey(context: Context, kid: String) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit {
            remove(EPHEMERAL_KEY_ENTRY + kid)
            remove(EPHEMERAL_KEY_CRYPTO + kid)
        }
    }

    /**
     * Uses a random 32-byte secret. Entries are keyed by keyPair.kid, so loadKeyPair with that value
     * finds it again.
     */
    override fun generateKeyPair(context: Context): Ed25519KeyPair {
        val secret = ByteArray(32).also { SecureRandom().nextBytes(it) }
        val keyPair = Ed25519KeyPair.fromSecret(secret)
        val alias = EPHEMERAL_KEY_ENTRY + keyPair.kid
        val key = EPHEMERAL_KEY_CRYPTO + keyPair.kid
        // Its return value, the plain secret, is not needed because keyPair was already built from
        // it.
        encryptFunction(context, 0, false, alias, key, PrivateKey(secret))
        return keyPair
    }

    // Clears the stored keys when the saved auth requirement differs from requireAuth.
    fun loadWrappedKey(
        context: Context,
        keystoreEntryKey: String,
        cryptoKey: String,
        requireAuth: Boolean
    ): ByteArray? {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

        // The mismatch check runs only when a flag was saved; an entry without one loads whatever
        // requireAuth is.
        return if (prefs.contains("$cryptoKey$REQUIRE_AUTH_SUFFIX") &&
            prefs.getBoolean("$cryptoKey$REQUIRE_AUTH_SUFFIX", false) != requireAuth
        ) {
            clearKeys(context)
            null
        } else {
            try {
                // Each step yields null when its piece is missing: no alias, no keystore key or no
                // ciphertext.
                prefs.getString(keystoreEntryKey, null)?.let { alias ->
                    androidKeyStore.load(null)
                    val key = androidKeyStore.getKey(alias, null)
                    if (key != null) {
                        prefs.getString(cryptoKey, null)?.let { string ->
                            return Base64.decode(string, Base64.NO_WRAP)
                                .let { cipherFactory(Cipher.DECRYPT_MODE, key).doFinal(it) }
                        }
                    }
                }
                null
            } catch (e: UserNotAuthenticatedException) {
                // An auth-bound key used outside its validity window is rethrown as
                // UserPresenceRequiredError.
                throw UserPresenceRequiredError(e)
            } catch (e: KeyPermanentlyInvalidatedException) {
                // A key the platform has invalidated, for example after the lock screen changes,
                // reads as nothing stored, so GetOrCreateKey and getMetadataKey create a fresh
                // secret.
                null
            }
        }
    }

    fun getMetadataKey(context: Context): Key {
        // With no usable stored secret, a new random 32-byte one is wrapped and saved, and that
        // same array is returned as the 256-bit AES key.
        val metadataSecret = loadWrappedKey(context, METADATA_KEY_ENTRY, METADATA_KEY_CRYPTO, false)
            ?: ByteArray(32)
                .apply { SecureRandom().nextBytes(this) }
                .also { newKey ->
                    encryptFunction(
                        context,
                        0,
                        false,
                        METADATA_KEY_ENTRY,
                        METADATA_KEY_CRYPTO,
                        PrivateKey(newKey)
                    )
                }
        return SecretKeySpec(metadataSecret, "AES")
    }

    /**
     * Removes only the master "alias" and "key" preferences; the _require_auth flag and the
     * keystore key remain, and the next save overwrites the flag.
     */
    fun clearKeys(context: Context) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .edit {
                remove(KEYSTORE_ENTRY_KEY)
                remove(CRYPTO_KEY)
            }
    }
}
