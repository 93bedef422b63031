/*
 * Handles an unclaim outcome in one of two modes chosen at construction. With a callback, it logs
 * success and forwards the response. With a ConsentDialog, it sets that dialog's status to consent
 * provided but session restart failed.
 */
package com.valvilio.gap.ads.mission_core.api.client

import com.valvilio.gap.ads.client.http.Response
import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardAPIError
import com.valvilio.gap.ads.mission_core.logger.RewardDebugLog
import com.valvilio.gap.ads.mission_core.status.RakutenRewardConsentStatus
import com.valvilio.gap.ads.mission_core.ui.consent.ConsentDialog

internal class UnclaimResponseHandler(private val callback: ((Response<*>) -> Unit)?) : (Any?) -> Unit {
    /**
     * Leaves callback null, so an instance built this way never forwards a response.
     */
    constructor(consentDialog: ConsentDialog) : this(null) {
        dialog = consentDialog
    }

    private var dialog: ConsentDialog? = null

    // The constructor used decides the handling: a callback handles a response, a dialog handles an API error
    override fun invoke(arg: Any?) {
        val consentDialog = dialog
        if (consentDialog == null) {
            // In callback mode, a null argument or one that is not a Response makes this cast
            // throw.
            val response = arg as Response<*>
            RewardDebugLog.d("UnclaimClient", "Success")
            callback?.invoke(response)
        } else {
            // The cast only checks the type. In dialog mode, any argument of another type throws
            // before the consent status is set.
            arg as RakutenRewardAPIError
            ConsentDialog.setConsentStatus(consentDialog,
                RakutenRewardConsentStatus.CONSENT_PROVIDED_RESTART_SESSION_FAILED
            )
        }
    }
}
