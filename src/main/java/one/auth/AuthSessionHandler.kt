/*
 * Declares the session operations: reading the ID token, requesting an artifact, clearing the
 * session and finishing it.
 */
package one.auth

import r10.one.auth.idtoken.IDToken

interface AuthSessionHandler {

    fun getIdToken(): IDToken

    suspend fun requestArtifact(request: JsonBodyBuilder): ArtifactResponse?

    suspend fun clearSession()

    suspend fun finish()

}
