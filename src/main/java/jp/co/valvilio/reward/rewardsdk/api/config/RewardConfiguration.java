package jp.co.valvilio.reward.rewardsdk.api.config;

import android.content.Context;

/** The reward SDK's settings: whether its UI is shown (kept in the app's preferences) and whether it uses location. */
public class RewardConfiguration {
    private static RewardConfiguration instance;
    private boolean uiEnabled = true;
    private boolean location = true;

    public static synchronized RewardConfiguration getInstance() {
        if (instance == null) {
            instance = new RewardConfiguration();
        }
        return instance;
    }

    public boolean isUiEnabled() {
        return uiEnabled;
    }

    /** Sets the UI switch and keeps it for the next start. */
    public void setUiEnabled(Context context, boolean uiEnabled) {
        this.uiEnabled = uiEnabled;
        context.getSharedPreferences("rewardsdk", Context.MODE_PRIVATE).edit().putBoolean("uiEnabled", uiEnabled).apply();
    }

    /** Takes the UI switch as the app already holds it, without storing it. */
    public void syncUiEnabled(boolean uiEnabled) {
        this.uiEnabled = uiEnabled;
    }

    public void setLocation(boolean location) {
        this.location = location;
    }
}
