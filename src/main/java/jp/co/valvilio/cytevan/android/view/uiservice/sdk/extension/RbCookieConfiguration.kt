package jp.co.valvilio.cytevan.android.view.uiservice.sdk.extension

import kotlinx.serialization.Serializable

/** Configuration of the ID SDK's "cookie::rb" artifact: the services the Rb cookie is asked for. */
@Serializable
class RbCookieConfiguration(val services: List<String>?)
