// Stand-in for the old reward SDK's session state (vendor internals, not served): the activity in front, the SDK state, the unclaimed-notification widget.
package jp.co.valvilio.reward.rewardsdk.a;

import android.app.Activity;

import java.lang.ref.WeakReference;

import jp.co.valvilio.reward.rewardsdk.api.RakutenReward;
import jp.co.valvilio.reward.rewardsdk.api.listener.RakutenRewardListener;
import jp.co.valvilio.reward.rewardsdk.api.status.Status;

public class a {
    private static a instance;
    private WeakReference<Activity> front = new WeakReference<>(null);
    private boolean notificationPresented;

    public static synchronized a s() {
        if (instance == null) {
            instance = new a();
        }
        return instance;
    }

    /** The activity now in front (null when the host is gone). */
    public void a(Activity activity) {
        front = new WeakReference<>(activity);
    }

    /** Presents the unclaimed-achievement notification on the activity in front when there is one to claim. */
    public void d(Activity activity) {
        notificationPresented = activity != null && activity == front.get()
                && RakutenReward.getInstance().getUser().getUnclaimed() > 0;
    }

    public boolean g() {
        return notificationPresented;
    }

    /** Takes the notification down. */
    public void n() {
        notificationPresented = false;
    }

    /** Sets the SDK state and tells the app's listener. */
    public void a(Status status) {
        RakutenReward reward = RakutenReward.getInstance();
        reward.setStatus(status);
        RakutenRewardListener listener = reward.getListener();
        if (listener != null) {
            listener.onSDKStateChanged(status);
        }
    }
}
