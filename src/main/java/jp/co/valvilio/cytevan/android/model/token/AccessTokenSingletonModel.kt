/*
 * Keeps one access token and its save time in memory, written together by setTokenInfo.
 */
package jp.co.valvilio.cytevan.android.model.token

/*** Access token object class for saving and retrieve data ***/
object AccessTokenSingletonModel {
    private var mAccessToken: String = ""
    private var mAccessTokenSaveTime: Long = 0

    /**
     * Each read builds a new object, so editing its fields does not change the stored values.
     */
    val tokenInfo: AccessTokenDataModel
        get() = AccessTokenDataModel(mAccessToken, mAccessTokenSaveTime)

    fun setTokenInfo(accessTokenDataModel: AccessTokenDataModel) {
        mAccessToken = accessTokenDataModel.accessToken
        mAccessTokenSaveTime = accessTokenDataModel.accessTokenSaveTime
    }
}
