// Stand-in for the ID login SDK's exchange-token artifact (outside code, not served): a token with its expiry, or the rejection that names what the user must still register.
package one.auth

import crypto.DateSerializer
import java.util.Date
import kotlinx.serialization.Serializable

@Serializable
class ExchangeToken(
    val token: String? = null,
    @Serializable(with = DateSerializer::class) val expiration: Date? = null,
    val rejection: Rejection? = null,
)
