/*
 * Pairs an encrypted text with its cipher IV, both as strings.
 */
package com.valvilio.gap.ads.mission_core.data

internal data class EncryptionResult(
    val encryptedText: String,
    val cipherIv: String
)
