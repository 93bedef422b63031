package jp.co.valvilio.cytevan.android.model.norbelio

import com.google.gson.annotations.SerializedName

/**
 * Model class to JSON Parse the evolve coaching api data
 *
 */
data class NorbeLioApiDataModel(
    @SerializedName("image_url") val imageUrl: String?,
    @SerializedName("image_url_2") val secondaryAnimation: String?,
    @SerializedName("link_url") val linkUrl: String?,
    @SerializedName("message_id") val messageId: String?,
    @SerializedName("coaching_type") val coachingType: String?,
    @SerializedName("lottie_type") val lottieType: String?,
    @SerializedName("state") val state: String?,
    @SerializedName("text") val norbeLioTextModel: List<NorbeLioTextModel>?,
)
