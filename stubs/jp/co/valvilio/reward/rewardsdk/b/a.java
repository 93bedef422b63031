// Stand-in for the old reward SDK's mission client (vendor internals, not served): records logged actions as achieved missions; the portal and sign-in pages have no screen here and are reported as web errors.
package jp.co.valvilio.reward.rewardsdk.b;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.reward.rewardsdk.api.RakutenReward;
import jp.co.valvilio.reward.rewardsdk.api.data.MissionAchievementData;
import jp.co.valvilio.reward.rewardsdk.api.data.RakutenRewardUser;
import jp.co.valvilio.reward.rewardsdk.api.listener.RakutenRewardListener;
import jp.co.valvilio.reward.rewardsdk.api.listener.RakutenRewardWebErrorListener;

public class a {
    private static a instance;
    private final List<String> actions = new ArrayList<>();

    public static synchronized a c() {
        if (instance == null) {
            instance = new a();
        }
        return instance;
    }

    /** Records the action; its mission is achieved and waits to be claimed. */
    public synchronized void a(String action, int retry) {
        actions.add(action);
        RakutenReward reward = RakutenReward.getInstance();
        RakutenRewardUser user = reward.getUser();
        user.setUnclaimed(user.getUnclaimed() + 1);
        RakutenRewardListener listener = reward.getListener();
        if (listener != null) {
            listener.onUnclaimedAchievement(new MissionAchievementData());
            listener.onUserUpdated(user);
        }
    }

    /** The portal. */
    public void a() {
        webError("portal");
    }

    /** The sign-in page. */
    public void b() {
        webError("signin");
    }

    private void webError(String page) {
        Log.w("RakutenReward", "no screen for the " + page + " page");
        RakutenRewardWebErrorListener listener = RakutenReward.getInstance().getWebErrorListener();
        if (listener != null) {
            listener.onWebViewError(page);
        }
    }

    /** Mission data: the recorded missions are all there is, so the caller is told at once. */
    public void a(jp.co.valvilio.reward.rewardsdk.g.e.b callback) {
        callback.rpgclientcallback();
    }

    /** User data: hands the current user to the app's listener, then to the callback if any. */
    public void a(boolean force, String token, jp.co.valvilio.reward.rewardsdk.g.e.b callback) {
        RakutenRewardListener listener = RakutenReward.getInstance().getListener();
        if (listener != null) {
            listener.onUserUpdated(RakutenReward.getInstance().getUser());
        }
        if (callback != null) {
            callback.rpgclientcallback();
        }
    }
}
