// Stand-in for the old reward SDK's sign-in (a sign-in service, not served): signs in when a user name and password are given, else fails with 401; the answer comes on the main thread and can be cancelled before.
package jp.co.valvilio.reward.rewardsdk.b;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import jp.co.valvilio.reward.rewardsdk.api.RakutenReward;
import jp.co.valvilio.reward.rewardsdk.api.data.RakutenRewardUser;
import jp.co.valvilio.reward.rewardsdk.api.listener.RakutenRewardListener;
import jp.co.valvilio.reward.rewardsdk.api.listener.RakutenRewardSigninListener;

public class c {
    private static c instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RakutenRewardSigninListener listener;
    private Runnable pending;

    public static synchronized c a(Context context) {
        if (instance == null) {
            instance = new c();
        }
        return instance;
    }

    public void a(RakutenRewardSigninListener listener) {
        this.listener = listener;
    }

    public synchronized void a(String username, String password) {
        a();
        pending = () -> {
            synchronized (this) {
                pending = null;
            }
            boolean ok = username != null && !username.isEmpty() && password != null && !password.isEmpty();
            if (ok) {
                RakutenRewardUser user = RakutenReward.getInstance().getUser();
                user.setSignin(true);
                RakutenRewardListener sdkListener = RakutenReward.getInstance().getListener();
                if (sdkListener != null) {
                    sdkListener.onUserUpdated(user);
                }
            }
            RakutenRewardSigninListener l = listener;
            if (l == null) {
                return;
            }
            if (ok) {
                l.onRakutenRewardSigninSuccess();
            } else {
                l.onRakutenRewardSigninFailed(401);
            }
        };
        handler.post(pending);
    }

    /** Cancels a sign-in not yet answered. */
    public synchronized void a() {
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
        }
    }
}
