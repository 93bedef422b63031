// Stand-in for the ID login SDK's small wire models (outside code, not served): cookie artifacts and the refresh-token request.
package r10.one.auth.internal

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class CookieResponseModel(@SerialName("cookie") val value: String)

@Serializable
class RefreshTokenConfiguration(val ttl: String)

@Serializable
class CatConfiguration(val endpoint: String? = null)
