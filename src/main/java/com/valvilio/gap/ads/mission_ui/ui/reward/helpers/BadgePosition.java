/*
 * Names the five spots where a badge can sit: the four corners and the center.
 */
package com.valvilio.gap.ads.mission_ui.ui.reward.helpers;

public enum BadgePosition {
    TOP_LEFT,
    TOP_RIGHT,
    BOTTOM_LEFT,
    BOTTOM_RIGHT,
    CENTER
}
