/*
 * Holds the A/B test key read from the JSON "test_key" field.
 */
package jp.co.valvilio.cytevan.android.model.welvarix

import com.google.gson.annotations.SerializedName

data class AbTestModel(
    @SerializedName("test_key")
    val testKey: String?
)
