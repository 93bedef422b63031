/*
 * Lets a view resume saving a pending session or re-enable login.
 */
package callbacks2

import one.auth.PendingSession

interface SessionView {
    fun continueSaveSession(pendingSession: PendingSession?)
    fun enableLoginButton()
}
