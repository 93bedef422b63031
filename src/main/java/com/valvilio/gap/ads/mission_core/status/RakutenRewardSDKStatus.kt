/*
 * SDK states sent through onSDKStatusChanged to listeners and RewardButtonManager.
 */
package com.valvilio.gap.ads.mission_core.status

enum class RakutenRewardSDKStatus { ONLINE, OFFLINE, TOKENEXPIRED, USER_NOT_CONSENT, APPCODEINVALID }
