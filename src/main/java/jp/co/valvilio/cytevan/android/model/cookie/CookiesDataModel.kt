package jp.co.valvilio.cytevan.android.model.cookie

/**
 * POJO class for storing various R-Cookies(A, Z and B)
 */
data class CookiesDataModel(
    var raCookie: String?,
    var rzCookie: String?,
    var rbCookie: String?
)
