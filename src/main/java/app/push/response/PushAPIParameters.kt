package app.push.response

import com.valvilio.tech.mobile.push.model.MemberType

/**
 * What PushManager.q needs to get the push server's access token: the exchange token saved at login, and
 * optionally the member type and token API base URL (null keeps pnp.auth.ApiConfig's defaults).
 */
class PushAPIParameters(val exchangeToken: String, val memberType: MemberType?, val baseUrl: String?)
