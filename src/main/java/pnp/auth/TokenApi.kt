package pnp.auth

import com.valvilio.tech.mobile.push.model.c_2

class TokenApi(api: ApiConfig) : BaseApi(api) {
    init {
        // Only the non-member path adds the grant_type header. The member path adds none.
        if (api.memberType == c_2.NON_MEMBER) {
            baseUrl.a("pnp/non-member/register-android/oauth2/token")
            headers.a("grant_type", "client_credentials")
        } else {
            baseUrl.a("pnp/member/register-android/access_token")
        }
    }
}
