package jp.co.valvilio.reward.rewardsdk.api.listener;

import jp.co.valvilio.reward.rewardsdk.api.data.MissionAchievementData;
import jp.co.valvilio.reward.rewardsdk.api.data.RakutenRewardUser;
import jp.co.valvilio.reward.rewardsdk.api.status.Status;

/** Told of the reward SDK's events: a new unclaimed achievement, a user update, a state change. */
public interface RakutenRewardListener {
    void onUnclaimedAchievement(MissionAchievementData missionAchievementData);

    void onUserUpdated(RakutenRewardUser rakutenRewardUser);

    void onSDKStateChanged(Status status);
}
