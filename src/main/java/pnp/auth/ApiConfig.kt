/*
 * Holds API settings copied once from a builder, so later builder changes leave an existing config
 * untouched.
 */
package pnp.auth

import com.valvilio.tech.mobile.push.model.MemberType
import okhttp3.OkHttpClient

class ApiConfig(builder: ApiConfigBuilder) {
    val httpClient: OkHttpClient? = builder.httpClient
    val baseUrl: String = builder.baseUrl
    val clientId: String? = builder.clientId
    val memberType: MemberType

    init {
        memberType = builder.memberType
    }

    /**
     * Unset properties keep their defaults: no client, no client ID and the non-member type.
     */
    class ApiConfigBuilder {
        var httpClient: OkHttpClient? = null
        var baseUrl: String = "https://gateway-api.example"
        var clientId: String? = null
        var memberType: MemberType = MemberType.NON_MEMBER
    }
}
