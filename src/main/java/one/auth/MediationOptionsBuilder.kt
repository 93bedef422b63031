/*
 * Collects prompt and completion settings for mediation, and rejects pending intents that are not
 * mutable.
 */
package one.auth

import android.app.PendingIntent
import android.os.Build

class MediationOptionsBuilder {

    var requiredPrompts: Set<PromptMode> = emptySet()

    lateinit var complete: PendingIntent

    fun checkMutable(intent: PendingIntent) {
        // isImmutable exists only from API 31, so older releases accept any intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && intent.isImmutable) {
            throw IllegalArgumentException(
                "Pending intent not mutable (missing FLAG_MUTABLE): $intent"
            )
        }
    }
}
