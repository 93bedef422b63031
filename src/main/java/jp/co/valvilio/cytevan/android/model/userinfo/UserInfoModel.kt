package jp.co.valvilio.cytevan.android.model.userinfo

import com.google.gson.annotations.SerializedName

/*** User info object class for saving and retrieve data ***/
data class UserInfoModel(
    @SerializedName("first_name")
    val firstName: String,

    @SerializedName("last_name")
    val lastName: String,

    @SerializedName("membership")
    val membership: String,

    @SerializedName("point_balance")
    val pointBalance: String,

    @SerializedName("term_limited_points")
    val termLimitedPoints: String,

    @SerializedName("cumulative_earned_points")
    val cumulativeEarnedPoints: String
)
