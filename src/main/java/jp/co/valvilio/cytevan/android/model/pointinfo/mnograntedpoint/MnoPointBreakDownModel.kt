package jp.co.valvilio.cytevan.android.model.pointinfo.mnograntedpoint

import com.google.gson.annotations.SerializedName

// MnoPointBreakDownModel is a data class that represents point break down of granted point information
data class MnoPointBreakDownModel(
    @SerializedName("label")
    val label: String?,

    @SerializedName("point")
    val point: Long?
)
