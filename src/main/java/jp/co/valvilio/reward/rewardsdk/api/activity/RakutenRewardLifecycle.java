package jp.co.valvilio.reward.rewardsdk.api.activity;

import android.app.Activity;
import android.content.Context;

import jp.co.valvilio.reward.rewardsdk.a.a;
import jp.co.valvilio.reward.rewardsdk.api.status.Status;
import jp.co.valvilio.reward.rewardsdk.b.b;

/** The host activity's lifecycle, handed to the reward SDK: it reads the app code and knows the activity in front. */
public final class RakutenRewardLifecycle {
    private RakutenRewardLifecycle() {
    }

    public static void onCreate(Activity activity) {
        Context context = activity.getApplicationContext();
        b.c(context).a(context);
        if (!b.b(b.c(context).a())) {
            a.s().a(Status.APPCODEINVALID);
        }
        a.s().a(activity);
    }

    public static void onStart(Activity activity) {
        a.s().a(activity);
    }

    public static void onResume(Activity activity) {
        a.s().a(activity);
        a.s().d(activity);
    }

    public static void onPause(Activity activity) {
        a.s().n();
    }

    public static void onDestroy() {
        a.s().a((Activity) null);
    }
}
