/*
 * Defines the callback for when a mission claim flow closes, which receives the claimed mission
 * and the reward claim status.
 */
package com.valvilio.gap.ads.mission_core.ui.claim;

import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardClaimStatus;
import com.valvilio.gap.ads.mission_core.data.MissionAchievementData;

public interface MissionClaimFlowListener {
  void missionClaimClosed(MissionAchievementData claimedMission, RakutenRewardClaimStatus rewardClaimStatus);
}
