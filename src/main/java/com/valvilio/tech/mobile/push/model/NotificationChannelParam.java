/*
 * Holds one notification channel's settings, set once through the ten-argument constructor and
 * read back through getters; the boolean settings are read through the can... methods.
 */
package com.valvilio.tech.mobile.push.model;

import android.net.Uri;

/**
 * The settings of one notification channel, read from a "push.channel" string-array meta-data.
 */
public final class NotificationChannelParam {
    private final String id;
    private final String name;
    /**
     * Stored exactly as given, with no range check.
     */
    private final int importance;
    private final boolean lights;
    private final boolean vibrate;
    private final boolean showBadge;
    private final int lightColor;
    private final boolean bubble;
    /**
     * Kept as the text it was given; nothing here parses it.
     */
    private final String vibrationPattern;
    private final Uri sound;

    /**
     * Arguments are positional and several booleans sit side by side, so swapping lights, vibrate,
     * showBadge or bubble still compiles; callers must keep this order.
     */
    public NotificationChannelParam(String id, String name, int importance, boolean lights,
                                    boolean vibrate, boolean showBadge, int lightColor,
                                    boolean bubble, String vibrationPattern, Uri sound) {
        this.id = id;
        this.name = name;
        this.importance = importance;
        this.lights = lights;
        this.vibrate = vibrate;
        this.showBadge = showBadge;
        this.lightColor = lightColor;
        this.bubble = bubble;
        this.vibrationPattern = vibrationPattern;
        this.sound = sound;
    }

    public String getId() { return id; }
    public String getName() { return name; }
    public int getImportance() { return importance; }
    public boolean canLights() { return lights; }
    public boolean canVibrate() { return vibrate; }
    public boolean canShowBadge() { return showBadge; }
    public int getLightColor() { return lightColor; }
    public boolean canBubble() { return bubble; }
    public String getVibrationPattern() { return vibrationPattern; }
    public Uri getSound() { return sound; }
}
