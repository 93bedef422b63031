package jp.co.valvilio.cytevan.android.model.pointinfo.mnograntedpoint

import com.google.gson.annotations.SerializedName

// MnoTutorialModel is a data class that represents tutorial model
data class MnoTutorialModel(
    @SerializedName("text")
    val text: String?,

    @SerializedName("link_url")
    val linkUrl: String?

)
