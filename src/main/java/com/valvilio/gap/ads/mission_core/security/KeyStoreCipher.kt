/*
 * Encrypts and decrypts strings with an AES key kept in the Android keystore, returning Base64
 * text. Both encrypt and decrypt get the key through getOrCreateSecretKey, which generates a GCM
 * key under the fixed alias whenever the entry cannot be read. encrypt returns the ciphertext
 * together with the IV the cipher chose, and decrypt needs that same IV to rebuild the GCM
 * parameters. Any failure in either direction returns null instead of throwing.
 */
package com.valvilio.gap.ads.mission_core.security

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64

import com.valvilio.gap.ads.mission_core.data.EncryptionResult

import java.security.KeyStore

import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

internal class KeyStoreCipher :
    CipherOperations {

    private val keyStore by lazy {
        KeyStore.getInstance(keystoreType).apply {
            // The Android keystore is loaded with no input stream, and its entries can only be
            // read after load has run.
            load(null)
        }
    }

    private fun getOrCreateSecretKey(): SecretKey {
        return try {
            // For a missing alias getEntry gives null, so the cast throws and control falls into
            // the catch, which creates the key.
            keyStore.getEntry(keyAlias, null)
                // if key exists
                .let { it as KeyStore.SecretKeyEntry }
                .secretKey
        } catch (e: Exception) {
            // if key doesn't exist
            val keyGenerator = KeyGenerator.getInstance(
                KeyProperties.KEY_ALGORITHM_AES,
                keystoreType
            )
            val parameterSpec = KeyGenParameterSpec.Builder(
                keyAlias,
                KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
            ).apply {
                setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
            }.build()

            keyGenerator.init(parameterSpec)
            keyGenerator.generateKey()
        }
    }

    override fun encrypt(raw: String): EncryptionResult? = try {
        val cipher = Cipher.getInstance(transformation)
        cipher.init(Cipher.ENCRYPT_MODE, getOrCreateSecretKey())
        val encryptedPassword = Base64.encodeToString(cipher.doFinal(raw.toByteArray()), Base64.DEFAULT)
        // No IV is passed to init, so the cipher generates one; it must be stored with the
        // ciphertext or decrypt cannot succeed.
        val cipherIv = Base64.encodeToString(cipher.iv, Base64.DEFAULT)
        EncryptionResult(encryptedPassword, cipherIv)
    } catch (e: Exception) {
        null
    }

    override fun decrypt(encryptedText: String, cipherIv: String): String? = try {
        val cipher = Cipher.getInstance(transformation)
        // 128 is the GCM tag length in bits. A wrong IV or altered ciphertext makes doFinal throw,
        // which yields null.
        val spec = GCMParameterSpec(128, Base64.decode(cipherIv, Base64.DEFAULT))
        cipher.init(Cipher.DECRYPT_MODE, getOrCreateSecretKey(), spec)
        String(cipher.doFinal(Base64.decode(encryptedText, Base64.DEFAULT)), Charsets.UTF_8)
    } catch (e: Exception) {
        null
    }

    private companion object {
        const val keystoreType = "AndroidKeyStore"
        const val keyAlias = "rakutenrewardsdk"
        const val transformation = "AES/GCM/NoPadding"
    }
}
