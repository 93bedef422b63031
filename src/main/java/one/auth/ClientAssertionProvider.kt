package one.auth

import kotlinx.serialization.Serializable

/**
 * The service that makes client assertions: which component to start with which action and
 * parameters, and the broadcast action and extra that bring the assertion back.
 */
@Serializable
class ClientAssertionProvider(
    val packageName: String,
    val className: String,
    val requestParams: Map<String, String>,
    val requestAction: String,
    val responseAction: String,
    val requestParamsKey: String,
    val clientAssertionKey: String
)
