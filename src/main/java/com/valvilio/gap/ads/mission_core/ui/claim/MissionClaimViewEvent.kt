/*
 * Base type of events the claim view sends through eventCallback.
 */
package com.valvilio.gap.ads.mission_core.ui.claim

sealed class MissionClaimViewEvent
