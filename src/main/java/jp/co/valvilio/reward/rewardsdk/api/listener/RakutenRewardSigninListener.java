/*
 * Receives the sign-in outcome: success carries no data, and failure carries an integer status
 * code.
 */
package jp.co.valvilio.reward.rewardsdk.api.listener;

/** Told how RakutenReward.doSignin ended. */
public interface RakutenRewardSigninListener {
    void onRakutenRewardSigninSuccess();

    void onRakutenRewardSigninFailed(int statusCode);
}
