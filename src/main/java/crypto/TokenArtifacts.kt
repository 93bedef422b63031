/*
 * Builds a request body once, on first access, asking for a refresh-token artifact named
 * "token::refresh" with a 365-day lifetime; RefreshTokenParser reads that same key back.
 */
package crypto

import one.auth.ArtifactSpecification
import one.auth.JsonBodyBuilder
import r10.one.auth.internal.RefreshTokenConfiguration

internal object TokenArtifacts {

    val artifacts: JsonBodyBuilder = JsonBodyBuilder().apply {
        put(
            RefreshTokenConfiguration.serializer(),
            ArtifactSpecification("token::refresh", RefreshTokenConfiguration(ttl = "365d"), RefreshTokenConfiguration.serializer())
        )
    }
}
