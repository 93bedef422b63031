/*
 * Asks the reward SDK to sign the user out and calls the listener's single completion method
 * whether sign-out succeeds or fails, passing no status. It leaves RewardActionManager's saved
 * state untouched.
 */
package jp.co.valvilio.cytevan.android.model.reward;

import android.content.Context;

import jp.co.valvilio.reward.rewardsdk.api.RakutenReward;
import jp.co.valvilio.reward.rewardsdk.api.listener.RakutenRewardSignoutListener;

public class RewardLogout implements RakutenRewardSignoutListener {

    public interface RewardLogoutListener {
        void onRewardLogoutComplete();
    }

    private RewardLogoutListener mListener;

    public RewardLogout(RewardLogoutListener listener) {
        mListener = listener;
    }

    public static RewardLogout create(RewardLogoutListener listener) {
        return new RewardLogout(listener);
    }

    public void signOut(Context context) {
        RakutenReward reward = RakutenReward.getInstance();
        // This instance is passed as the SDK callback, so mListener must be non-null by the time
        // either callback fires.
        reward.doSignout(context, this);
    }

    @Override
    public void onRakutenRewardSignoutFailed(int statusCode) {
        mListener.onRewardLogoutComplete();
    }

    @Override
    public void onRakutenRewardSignoutSuccess() {
        mListener.onRewardLogoutComplete();
    }


}
