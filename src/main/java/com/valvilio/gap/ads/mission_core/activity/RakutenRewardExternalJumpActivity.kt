/*
 * Takes a URL string passed as an extra, keeps the text after the sdkbrowser: marker, and asks the
 * system to open it with an ACTION_VIEW intent in a new task. The activity shows no UI and
 * finishes in onCreate on every path. newIntent packs the URL into the extra, and
 * isExternalJumpScheme recognises such URLs by their prefix.
 */
package com.valvilio.gap.ads.mission_core.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import com.valvilio.gap.ads.mission_core.logger.RewardDebugLog

internal class RakutenRewardExternalJumpActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RewardDebugLog.d(TAG, "Intent data: ${intent.data}")

        val urlValue: String? =
            intent.getStringExtra(EXTERNAL_JUMP_URL)?.split("sdkbrowser:")?.takeIf { it.size > 1 }?.get(1)

        if (urlValue == null) {
            val message = "Unable to get URL from intent data"
            RewardDebugLog.w(TAG, message)
            finish()
            return
        } else if (urlValue.isNotEmpty()) {
            Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(urlValue)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
            }.also { intent ->
                try {
                    // startActivity throws when no app can handle the URI, for instance an unknown
                    // scheme; the failure is logged and the activity closes.
                    startActivity(intent)
                } catch (e: Exception) {
                    val message = "Cannot open this URL style"
                    RewardDebugLog.w(TAG, message)
                    finish()
                    return
                }
            }
        }
        finish()
    }

    internal companion object {
        private const val TAG = "RakutenRewardExternalJump"
        private const val EXTERNAL_JUMP_URL = "external_jump_url"

        @JvmStatic
        fun isExternalJumpScheme(url: String): Boolean = url.startsWith("reward-adsdk-external://")

        @JvmStatic
        fun newIntent(
            context: Context,
            url: String,
        ) = Intent(context, RakutenRewardExternalJumpActivity::class.java).putExtra(
            EXTERNAL_JUMP_URL,
            url,
        )
    }
}
