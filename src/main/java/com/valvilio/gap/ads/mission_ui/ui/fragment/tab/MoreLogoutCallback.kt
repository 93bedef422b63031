/*
 * Handles logout results for the More fragment: both outcomes dismiss its logout dialog, then
 * success finishes the host activity and failure shows a toast.
 */
package com.valvilio.gap.ads.mission_ui.ui.fragment.tab

import android.app.Activity
import android.widget.Toast

import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardAPIError
import com.valvilio.gap.ads.mission_core.internal.ExcludeJacocoGeneratedReport
import com.valvilio.gap.ads.mission_core.listeners.LogoutResultCallback

import jp.co.valvilio.cytevan.android.R

class MoreLogoutCallback(val fragment: RakutenRewardMoreFragment): LogoutResultCallback {

    /**
     * Nothing is finished when the fragment's context is null or is not an Activity.
     */
    override fun logoutSuccess() {
        fragment.logoutDialog?.dismiss()
        (fragment.context as? Activity)?.finish()
    }

    @ExcludeJacocoGeneratedReport
    override fun logoutFailed(apiError: RakutenRewardAPIError) {
        fragment.logoutDialog?.dismiss()
        // A detached fragment still loses its dialog but shows no toast.
        val context = fragment.context ?: return
        Toast.makeText(
            context,
            context.getString(R.string.rakutenrewardsdk_more_logout_error),
            Toast.LENGTH_LONG
        ).show()
    }
}
