/*
 * Starts an activity for a result, delivering the result to a callback through the activity result
 * registry when a callback is given and the host is a ComponentActivity. In every other case it
 * uses the legacy request-code path, where the result arrives in onActivityResult with
 * requestCode.
 */
package com.valvilio.gap.ads.mission_core.helpers

import android.app.Activity
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.valvilio.gap.ads.mission_core.logger.RewardDebugLog
import com.valvilio.gap.ads.mission_core.observers.ActivityResultObserver
import androidx.lifecycle.lifecycleScope

internal fun Activity.startActivityForResultCompat(
    intent: Intent,
    requestCode: Int,
    key: String,
    callback: ActivityResultCallback<ActivityResult>?
) {
    // Without a callback, or without a ComponentActivity, no registry is available to receive the
    // result, so the legacy call is made and the function returns.
    if (callback == null || this !is ComponentActivity) {
        startActivityForResult(intent, requestCode)
        return
    }
    try {
        val registry = activityResultRegistry
        val lifecycleScope = this.lifecycleScope
        val contract = ActivityResultObserver(
            key,
            registry,
            callback,
            lifecycleScope
        )
        contract.launch(intent)
    } catch (ex: Exception) {
        RewardDebugLog.e("StartActivityForResult", "Exception when accessing activityResultRegistry", ex)
        startActivityForResult(intent, requestCode)
    }
}
