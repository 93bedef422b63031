/*
 * Declares a suspending contract that starts authorization from an activity and turns a request or
 * a pending session into a handler.
 */
package one.auth

import androidx.fragment.app.FragmentActivity

interface AuthSession {
    @Throws(BrowserNotFoundError::class, ServiceDiscoveryError::class)
    suspend fun authorize(request: SessionRequest, activity: FragmentActivity, options: MediationOptions)
    suspend fun handleRequest(request: SessionRequest): AuthSessionHandler
    suspend fun handleResponse(pending: PendingSession): AuthSessionHandler
}
