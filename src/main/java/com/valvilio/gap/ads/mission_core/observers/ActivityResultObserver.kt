/*
 * Wraps a StartActivityForResult launcher registered under the given key. Each result is passed to
 * the supplied callback, then a coroutine in the given scope unregisters the launcher one second
 * later.
 */
package com.valvilio.gap.ads.mission_core.observers

import android.content.Intent

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry

import androidx.activity.result.contract.ActivityResultContracts
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ActivityResultObserver constructor(
    key: String,
    registry: ActivityResultRegistry,
    callback: ActivityResultCallback<ActivityResult>,
    val scope: CoroutineScope
) {

    /**
     * Registered at construction; the lambda passes this instance so the companion helper can
     * reach its scope and launcher.
     */
    val launcher: ActivityResultLauncher<Intent> =
        registry.register(key, ActivityResultContracts.StartActivityForResult()) { result -> handleLauncherResult(callback, this, result) }

    fun launch(intent: Intent) {
        // The null argument launches with no extra activity options.
        launcher.launch(intent, null)
    }

    companion object {
        private fun handleLauncherResult(
            callback: ActivityResultCallback<ActivityResult>,
            observer: ActivityResultObserver,
            result: ActivityResult
        ) {
            callback.onActivityResult(result)
            // Unregister the launcher one second after the result has been delivered.
            observer.scope.launch {
                // The one-second wait is counted from when the result was delivered to the
                // callback.
                delay(1000L)
                observer.launcher.unregister()
            }
        }
    }

}
