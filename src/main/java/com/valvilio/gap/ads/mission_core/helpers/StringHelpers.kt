package com.valvilio.gap.ads.mission_core.helpers

import android.util.Base64
import com.valvilio.gap.ads.mission_core.logger.RewardDebugLog
import com.google.gson.JsonParser
import java.net.URLEncoder
import java.util.Date
import java.util.UUID

internal object StringHelpers {

    /**
     * getErrorCodeFromJson
     *  Gets Error Code from JSON
     * @param str Response JSON
     * @return String ErrorCode
     */
    @JvmStatic
    fun getErrorCodeFromJson(str: String): String {
        // Any exception while parsing or reading errorCode is logged and yields "", so a failed
        // parse looks like an empty code.
        return try {
            val jsonElement = JsonParser.parseString(str)
            val jsonObject = jsonElement.asJsonObject
            val errorCodeElement = jsonObject.get("errorCode")
            errorCodeElement.asString
        } catch (e: Exception) {
            RewardDebugLog.e("StringHelper", "Parsing error", e)
            ""
        }
    }

    /**
     * getValueFromErrorBody
     *
     * When error response body from server, get value of a key in that error body.
     * @param errorBody ErrorBody
     * @param key key
     * @return String value
     */
    fun getValueFromErrorBody(
        errorBody: ByteArray?,
        key: String
    ): String? {
        // A null body returns null without logging; parse failures also return null, but are
        // logged.
        return if (errorBody != null) {
            try {
                val jsonElement = JsonParser.parseString(String(errorBody))
                val jsonObject = jsonElement.asJsonObject
                val element = jsonObject.get(key)
                element.asString
            } catch (e: Exception) {
                RewardDebugLog.e("StringHelper", "Parsing Error", e)
                null
            }
        } else {
            null
        }
    }

    /**
     * getAppNameHeaderString
     * Generate appName string from package name and current time
     * @param packageName Application package id
     *
     * @return String Base64 encoded app name
     */
    @JvmStatic
    fun getAppNameHeaderString(packageName: String): String {
        val normalAppName =
            "$packageName-${DateHelper.createYYYYMMDDHHMMSSZ(Date())}"
        val encodeByte = normalAppName.toByteArray()
        // NO_WRAP keeps the Base64 output on one line, since a header value must not contain line
        // breaks.
        val base64String = Base64.encodeToString(encodeByte, Base64.NO_WRAP)
        return base64String
    }

    @JvmStatic
    fun getUUID(): String {
        return UUID.randomUUID().toString()
    }

    @JvmStatic
    fun urlEncode(stringToEncode: String): String {
        // Form encoding turns "a b&c" into "a+b%26c", so spaces become "+", not "%20".
        return URLEncoder.encode(stringToEncode, "UTF-8")
    }
}
