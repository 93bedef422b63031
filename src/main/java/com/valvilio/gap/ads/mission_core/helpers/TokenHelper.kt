/*
 * Saves, reads and deletes the login tokens in the preference store that the container holds. The
 * store methods encrypt each token with SecurityHelper and write the ciphertext and IV under a
 * pair of keys. The refresh token getter reads both entries back and decrypts them, and cleanUp
 * deletes all five keys. Each call fetches the store again through AppContainerHolder, so the
 * container must be set up before any call. The overloads that take a Context ignore it.
 */
package com.valvilio.gap.ads.mission_core.helpers

import android.content.Context
import com.valvilio.gap.ads.mission_core.di.AppContainerHolder
import com.valvilio.gap.ads.mission_core.helpers.preference.IPreference
import com.valvilio.gap.ads.mission_core.internal.RakutenRewardParams

/**
 * The third-party login's tokens: refresh and API access tokens are kept encrypted through
 * SecurityHelper (text and IV under their own keys), the Rz cookie as it is.
 */
internal object TokenHelper {

    /**
     * Looked up from the container on every access and never cached, so it always follows the
     * preference the container holds at that moment.
     */
    private val preference: IPreference
        get() = AppContainerHolder.getInstance().getPreference()

    val rzCookie: String?
        get() = preference.getStringValue(RakutenRewardParams.REWARD_AUTH_RZ)

    /**
     * Null when the text or the IV entry is missing, or when decryption itself returns null.
     */
    val refreshToken: String?
        get() = decrypt(RakutenRewardParams.REWARD_AUTH_REFRESH_TOKEN, RakutenRewardParams.REWARD_AUTH_REFRESH_TOKEN_CIPHER_IV)

    @Suppress("UNUSED_PARAMETER")
    fun getRefreshToken(context: Context): String? = refreshToken

    @Suppress("UNUSED_PARAMETER")
    fun storeRzCookie(context: Context, rz: String) = preference.setStringValue(RakutenRewardParams.REWARD_AUTH_RZ, rz)

    @Suppress("UNUSED_PARAMETER")
    fun storeRefreshToken(context: Context, refreshToken: String) =
        encrypt(refreshToken, RakutenRewardParams.REWARD_AUTH_REFRESH_TOKEN, RakutenRewardParams.REWARD_AUTH_REFRESH_TOKEN_CIPHER_IV)

    @Suppress("UNUSED_PARAMETER")
    fun storeApicAccessToken(context: Context, token: String) =
        encrypt(token, RakutenRewardParams.REWARD_AUTH_APIC_TOKEN, RakutenRewardParams.REWARD_AUTH_APIC_TOKEN_CIPHER_IV)

    /**
     * The two tokens are encrypted on their own, so if one encryption fails that token keeps its
     * old stored pair while the other is still written; a null rz leaves any stored Rz cookie
     * unchanged.
     */
    fun storeTokens(refreshToken: String, accessToken: String, rz: String?) {
        encrypt(refreshToken, RakutenRewardParams.REWARD_AUTH_REFRESH_TOKEN, RakutenRewardParams.REWARD_AUTH_REFRESH_TOKEN_CIPHER_IV)
        encrypt(accessToken, RakutenRewardParams.REWARD_AUTH_APIC_TOKEN, RakutenRewardParams.REWARD_AUTH_APIC_TOKEN_CIPHER_IV)
        rz?.let { preference.setStringValue(RakutenRewardParams.REWARD_AUTH_RZ, it) }
    }

    /**
     * Deletes both encrypted tokens, their IVs and the Rz cookie in a single call.
     */
    fun cleanUp() = preference.removeEntries(
        arrayOf(
            RakutenRewardParams.REWARD_AUTH_REFRESH_TOKEN, RakutenRewardParams.REWARD_AUTH_REFRESH_TOKEN_CIPHER_IV,
            RakutenRewardParams.REWARD_AUTH_APIC_TOKEN, RakutenRewardParams.REWARD_AUTH_APIC_TOKEN_CIPHER_IV,
            RakutenRewardParams.REWARD_AUTH_RZ
        )
    )

    @Suppress("UNUSED_PARAMETER")
    fun cleanUp(context: Context) = cleanUp()

    private fun encrypt(value: String, key: String, ivKey: String) {
        // A null encryption result writes nothing, so the stored text is never replaced without
        // its matching IV.
        val result = SecurityHelper.encryptTextCompat(value) ?: return
        preference.setStringValue(key, result.encryptedText)
        preference.setStringValue(ivKey, result.cipherIv)
    }

    private fun decrypt(key: String, ivKey: String): String? {
        // Both entries must be present, because decryption needs the text together with the IV it
        // was encrypted with.
        val text = preference.getStringValue(key) ?: return null
        val iv = preference.getStringValue(ivKey) ?: return null
        return SecurityHelper.decryptTextCompat(text, iv)
    }
}
