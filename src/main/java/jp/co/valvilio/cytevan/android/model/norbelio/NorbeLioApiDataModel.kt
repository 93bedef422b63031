package jp.co.valvilio.cytevan.android.model.norbelio

import json.JsonKey

/**
 * Model class to JSON Parse the evolve coaching api data
 *
 */
data class NorbeLioApiDataModel(
    @JsonKey("image_url") val imageUrl: String?,
    @JsonKey("image_url_2") val secondaryAnimation: String?,
    @JsonKey("link_url") val linkUrl: String?,
    @JsonKey("message_id") val messageId: String?,
    @JsonKey("coaching_type") val coachingType: String?,
    @JsonKey("lottie_type") val lottieType: String?,
    @JsonKey("state") val state: String?,
    @JsonKey("text") val norbeLioTextModel: List<NorbeLioTextModel>?,
)
