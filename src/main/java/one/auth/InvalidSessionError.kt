/*
 * Request error whose message falls back to "Invalid session" when null.
 */
package one.auth

public class InvalidSessionError(
    message: String? = null,
    cause: Throwable? = null
) : RequestError(
    message ?: "Invalid session",
    cause
)
