// Stand-in for the ID login SDK's token artifact model (outside code, not served): a token and its expiry.
package r10.one.auth.internal

import crypto.DateSerializer
import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class TokenResponseModel(
    val token: String,
    @SerialName("expiration") @Serializable(with = DateSerializer::class) val expiresAt: Date,
)
