package jp.co.valvilio.reward.rewardsdk.api.data;

/** An achievement the user has earned and not yet claimed, as the reward SDK hands it to its listener. */
public class MissionAchievementData {
}
