package com.valvilio.gap.ads.mission_core.helpers

import com.valvilio.gap.ads.mission_core.data.EncryptionResult
import com.valvilio.gap.ads.mission_core.security.CipherOperations
import com.valvilio.gap.ads.mission_core.security.KeyStoreCipher

internal object SecurityHelper {

    private var fakeCipher: CipherOperations? = null

    /**
     * KeyStoreCipher is built on first use, and never while a fake cipher is set.
     */
    private val cipher: CipherOperations by lazy { KeyStoreCipher() }

    @JvmStatic
    fun encryptTextCompat(raw: String): EncryptionResult? = provideCipher().encrypt(raw)

    @JvmStatic
    fun decryptTextCompat(encryptedText: String, cipherIv: String): String? =
        provideCipher().decrypt(encryptedText, cipherIv)

    /**
     * A fake cipher takes precedence on every call; setting it back to null restores
     * KeyStoreCipher.
     */
    private fun provideCipher(): CipherOperations = fakeCipher ?: cipher

    /**
     * setter for [fakeCipher]
     *
     * without calling this method to set a fake Cipher, the default Cipher will be used
     * */
    fun setFakeCipher(fakeCipher: CipherOperations?) {
        this.fakeCipher = fakeCipher
    }
}
