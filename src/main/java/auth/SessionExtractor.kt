package auth

import android.content.Intent
import one.auth.PendingSession

/**
 * Takes the pending session that the sign-in token service puts in its result intent.
 */
object SessionExtractor {
    fun extractSession(intent: Intent): PendingSession? = intent.getParcelableExtra("r10.pendingSession")
}
