/*
 * The two style choices for a reward button, dark or light.
 */
package com.valvilio.gap.ads.mission_ui.ui.reward.helpers;

public enum RewardButtonStyle {
    DARK, LIGHT
}
