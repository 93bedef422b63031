// Stand-in for the old reward SDK's sign-out (a sign-in service, not served): signs the user out; the answer comes on the main thread and can be cancelled before.
package jp.co.valvilio.reward.rewardsdk.b;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import jp.co.valvilio.reward.rewardsdk.api.RakutenReward;
import jp.co.valvilio.reward.rewardsdk.api.data.RakutenRewardUser;
import jp.co.valvilio.reward.rewardsdk.api.listener.RakutenRewardListener;
import jp.co.valvilio.reward.rewardsdk.api.listener.RakutenRewardSignoutListener;

public class d {
    private static d instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RakutenRewardSignoutListener listener;
    private Runnable pending;

    public static synchronized d c() {
        if (instance == null) {
            instance = new d();
        }
        return instance;
    }

    public void a(RakutenRewardSignoutListener listener) {
        this.listener = listener;
    }

    public synchronized void a(Context context) {
        a();
        pending = () -> {
            synchronized (this) {
                pending = null;
            }
            RakutenRewardUser user = RakutenReward.getInstance().getUser();
            user.setSignin(false);
            RakutenRewardListener sdkListener = RakutenReward.getInstance().getListener();
            if (sdkListener != null) {
                sdkListener.onUserUpdated(user);
            }
            RakutenRewardSignoutListener l = listener;
            if (l != null) {
                l.onRakutenRewardSignoutSuccess();
            }
        };
        handler.post(pending);
    }

    /** Cancels a sign-out not yet done. */
    public synchronized void a() {
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
        }
    }
}
