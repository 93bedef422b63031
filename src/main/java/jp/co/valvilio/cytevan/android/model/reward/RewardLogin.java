/*
 * Runs one sign-in to the reward SDK on a new background thread and reports completion to a
 * RewardLoginListener. It signs in with the current user's id and, as the token, the credential
 * the account service returns for that id. The success and failure callbacks both call the same
 * listener method, so the listener cannot tell which outcome occurred.
 */
package jp.co.valvilio.cytevan.android.model.reward;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

import jp.co.valvilio.reward.rewardsdk.api.RakutenReward;
import jp.co.valvilio.reward.rewardsdk.api.listener.RakutenRewardSigninListener;
import jp.co.valvilio.sdtd.user.AuthException;
import jp.co.valvilio.sdtd.user.LoginManager;

public class RewardLogin implements RakutenRewardSigninListener {

    public interface RewardLoginListener {
        void onRewardLoginComplete();
    }

    private RewardLoginListener mListener;

    private RewardLogin(RewardLoginListener listener) {
        mListener = listener;
    }

    public static RewardLogin create(RewardLoginListener listener) {
        return new RewardLogin(listener);
    }

    public void start(Context context) {

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String uuid = LoginManager.getInstance().getLoginService().getUserId();
                String token = null;

                try {
                    token = LoginManager.getInstance().getAccountService().getPassword(uuid);
                } catch (AuthException ex) {
                    Crashlytics.a(ex);
                }

                RakutenReward reward = RakutenReward.getInstance();
                reward.doSignin(context, uuid, token, RewardLogin.this);
            }
        });
        thread.start();
    }

    @Override
    public void onRakutenRewardSigninFailed(int statusCode) {
        mListener.onRewardLoginComplete();
    }

    @Override
    public void onRakutenRewardSigninSuccess() {
        mListener.onRewardLoginComplete();
    }
}
