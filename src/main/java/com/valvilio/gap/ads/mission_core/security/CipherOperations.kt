package com.valvilio.gap.ads.mission_core.security

import com.valvilio.gap.ads.mission_core.data.EncryptionResult

/** Encrypts the SDK's stored tokens; null when the cipher fails. */
internal interface CipherOperations {
    fun encrypt(raw: String): EncryptionResult?
    fun decrypt(encryptedText: String, cipherIv: String): String?
}
