/*
 * Receives the sign-out outcome: success carries no data, and failure carries an integer status
 * code.
 */
package jp.co.valvilio.reward.rewardsdk.api.listener;

/** Told how RakutenReward.doSignout ended. */
public interface RakutenRewardSignoutListener {
    void onRakutenRewardSignoutSuccess();

    void onRakutenRewardSignoutFailed(int statusCode);
}
