/*
 * Consent states reported to the app; four constants, no extra data.
 */
package com.valvilio.gap.ads.mission_core.status

enum class RakutenRewardConsentStatus {
    CONSENT_PROVIDED, CONSENT_NOT_PROVIDED, CONSENT_FAILED, CONSENT_PROVIDED_RESTART_SESSION_FAILED
}
