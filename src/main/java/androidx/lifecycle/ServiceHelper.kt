package androidx.lifecycle

import com.valvilio.gap.ads.mission_core.helpers.TokenHelper
import com.valvilio.gap.ads.mission_core.helpers.preference.IPreference
import com.valvilio.gap.ads.mission_core.internal.RakutenRewardParams

/** Stores the third-party login's tokens and user name in the SDK preferences [target]. */
class ServiceHelper(val target: IPreference) {

    fun storeTokens(refreshToken: String, accessToken: String, rz: String?) =
        TokenHelper.storeTokens(refreshToken, accessToken, rz)

    fun storeUserName(userName: String) =
        target.setStringValue(RakutenRewardParams.REWARD_AUTH_USER_NAME, userName)
}
