/*
 * Appends the token path for the configured member type to the inherited URL builder; only the
 * non-member path also adds a grant_type header.
 */
package pnp.auth

import com.valvilio.tech.mobile.push.model.MemberType

class TokenApi(api: ApiConfig) : BaseApi(api) {
    init {
        if (api.memberType == MemberType.NON_MEMBER) {
            baseUrl.addPathSegments("pnp/non-member/register-android/oauth2/token")
            headers.add("grant_type", "client_credentials")
        } else {
            baseUrl.addPathSegments("pnp/member/register-android/access_token")
        }
    }
}
