package pnp.auth

import com.valvilio.tech.mobile.push.model.c_2
import lh.d0_2

/**
 * Values are copied from the builder once, so later builder changes have no effect.
 */
class ApiConfig(builder: ApiConfigBuilder) {
    val httpClient: d0_2? = builder.httpClient
    val baseUrl: String = builder.baseUrl
    val clientId: String? = builder.clientId
    val memberType: c_2

    init {
        memberType = builder.memberType
    }

    class ApiConfigBuilder {
        var httpClient: d0_2? = null
        var baseUrl: String = "https://gateway-api.example"
        var clientId: String? = null
        /**
         * A builder left untouched describes a non-member.
         */
        var memberType: c_2 = c_2.NON_MEMBER
    }
}
