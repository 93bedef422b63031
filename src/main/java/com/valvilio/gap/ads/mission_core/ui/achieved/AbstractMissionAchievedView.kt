package com.valvilio.gap.ads.mission_core.ui.achieved

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.valvilio.gap.ads.mission_core.data.MissionAchievementData

/**
 * Base class to be extended by all mission achieved views. Provides one common place to do
 * v-hierarchy teardown operations.
 */
abstract class AbstractMissionAchievedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    /**
     * Null when created through the Context constructor; set only by the data constructor.
     */
    var data: MissionAchievementData? = null
        private set
    var listener: MissionAchievedListener? = null
        private set

    constructor(data: MissionAchievementData, listener: MissionAchievedListener, context: Context) : this(context) {
        this.data = data
        this.listener = listener
    }

    /**
     * Basic detach behaviour, removing this view from the v-hierarchy and releasing held objects
     */
    open fun detach() {
        // The listener is released first. Removal only happens while attached to a ViewGroup, so a
        // second call does nothing further.
        listener = null
        if (parent != null && parent is ViewGroup) {
            val parentViewGroup = parent as ViewGroup
            parentViewGroup.removeView(this)
        }
    }
}
