package jp.co.valvilio.cytevan.android.model.token

/*** Access token object class for saving and retrieve data ***/
data class AccessTokenDataModel(var accessToken: String, var accessTokenSaveTime: Long)
