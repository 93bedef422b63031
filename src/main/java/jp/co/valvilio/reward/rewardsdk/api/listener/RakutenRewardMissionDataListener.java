package jp.co.valvilio.reward.rewardsdk.api.listener;

/** Told when RakutenReward.syncMissionData has brought the mission data up to date. */
public interface RakutenRewardMissionDataListener {
    void updateMissionData();
}
