/*
 * Adds an encrypted payload header to reward requests that are tied to one action code. setHeader
 * first builds the standard reward headers. It then asks getEncryptedString for a Base64 AES
 * payload made from the app name and the current UTC minute. If that yields nothing, it returns
 * the plain headers, so the request is still sent. A boolean test setting read from the
 * CryptoHolder preference can shift the timestamp back three hours.
 */
package com.valvilio.gap.ads.mission_core.api.request.base

import android.util.Base64

import com.valvilio.gap.ads.client.http.Header
import com.valvilio.gap.ads.mission_core.api.model.RewardRequestInfo
import com.valvilio.gap.ads.mission_core.helpers.DateHelper
import com.valvilio.gap.ads.mission_core.helpers.preference.IPreference
import com.valvilio.gap.ads.mission_core.logger.RewardDebugLog
import com.valvilio.gap.ads.mission_core.security.CryptoHolder

import crypto.SecretKeyHelper

import java.util.Calendar
import java.util.Date

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

import kotlin.Lazy

abstract class RewardValidateRequest<T, N>(
    private val requestInfo: RewardRequestInfo,
    private val actionCode: String
) : BaseRewardRequest<T, N>(requestInfo) {

    override fun setHeader(): Header {
        val cipherHelper = CryptoHolder.cipherLazy

        val appname = requestInfo.appname
        val appCode = requestInfo.appCode

        // The return inside let exits setHeader itself, not just the lambda, so a null or empty
        // payload leaves the header off entirely.
        val payload =
            getEncryptedString(cipherHelper, appname, actionCode, appCode)
                .let {
                    if (it.isNullOrEmpty()) {
                        return super.setHeader() // return super header which doesn't contain payload
                    }
                    RewardDebugLog.d("RewardRequest", "X-RakutenRewardPayload: $it")
                    it
                }

        return super.setHeader()
            .newBuilder()
            .add("X-RakutenRewardPayload", payload)
            .build()
    }

    private fun getEncryptedString(
        cipherLazy: Lazy<IPreference>,
        appId: String,
        actionCode: String,
        appCode: String
    ): String? {
        // check if we testing config enforce fraud
        val testEnforceFraudReward = try {
            // Any failure while reading the preference, including initialising the lazy value,
            // counts as false, so the current time is used.
            val config = cipherLazy.value
            config.getBooleanValue("rewardsdk.testconfig.enforcefraud", false)
        } catch (ex: Exception) {
            false
        }

        val date =
            if (testEnforceFraudReward) {
                Calendar.getInstance().apply {
                    add(Calendar.HOUR, -3)
                }.time
            } else Date()

        // The appId parameter receives the app name from setHeader, so the payload is the app
        // name, a comma, and the formatted UTC minute.
        val payload = appId + "," + DateHelper.createYYYYMMDDHHMMDashInUTC(date)

        // The key material combines the action code and the app code, so each action and app pair
        // encrypts with different key input.
        val secretKey = "$actionCode/$appCode"
        RewardDebugLog.d("CipherHelper", "Encrypting payload: $payload")
        return try {
            val cipher = Cipher.getInstance("AES/CFB/PKCS5Padding")
            val keySpec: SecretKeySpec = SecretKeyHelper.createKeySpec(secretKey)
            // the IV is the action code's bytes, cut or zero-padded to 16 bytes
            val ivBytes = ByteArray(16)
            val ivSource = actionCode.toByteArray(Charsets.UTF_8)
            for (i in 0 until 16) {
                ivBytes[i] = if (i < ivSource.size) ivSource[i] else 0
            }
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, IvParameterSpec(ivBytes))
            // NO_WRAP keeps the Base64 text on one line, because a header value cannot contain
            // line breaks.
            Base64.encodeToString(
                cipher.doFinal(payload.toByteArray(Charsets.UTF_8)),
                Base64.NO_WRAP
            )
        } catch (ex: Exception) {
            // Any cipher error returns null, which makes setHeader fall back to the headers
            // without the payload.
            RewardDebugLog.e("CipherHelper", "Encrypt string failed", ex)
            null
        }
    }
}
