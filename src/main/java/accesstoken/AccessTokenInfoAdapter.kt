/*
 * Exposes the shared token model's current token info through AccessTokenInfo, and reads it again
 * on every property access.
 */
package accesstoken

import jp.co.valvilio.cytevan.android.model.token.AccessTokenSingletonModel

class AccessTokenInfoAdapter(accessTokenSingleToneModel: AccessTokenSingletonModel) :
    AccessTokenInfo {

    val singletonModel: AccessTokenSingletonModel = accessTokenSingleToneModel

    /**
     * No value is cached, so a later setTokenInfo shows up on the next read.
     */
    override val saveTime: Long
        get() {
            return singletonModel.tokenInfo.accessTokenSaveTime
        }

    override val accessToken: String
        get() {
            return singletonModel.tokenInfo.accessToken
        }
}
