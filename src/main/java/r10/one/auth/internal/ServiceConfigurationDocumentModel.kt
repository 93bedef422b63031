// Stand-in for the ID login SDK's OpenID discovery document (outside code, not served): the endpoints a login uses.
package r10.one.auth.internal

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import one.auth.ServiceConfiguration

@Serializable
class ServiceConfigurationDocumentModel(
    override val issuer: String,
    @SerialName("authorization_endpoint") override val authorizationEndpoint: String,
    @SerialName("token_endpoint") override val tokenEndpoint: String,
    @SerialName("base_url") override val baseUrl: String? = null,
) : ServiceConfiguration {
    /** The artifact (CAT) service's configuration, fetched from baseUrl after this document. */
    @Transient
    var catConfiguration: CatConfiguration? = null
}
