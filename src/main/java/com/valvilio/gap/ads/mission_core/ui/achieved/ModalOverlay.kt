/*
 * Shows an achieved mission as a modal with its name, points and icon, and turns taps into claim
 * or close calls on the listener. The icon arrives through ImageDownload. Its callback,
 * IconLoadCallback, passes the drawable to the overlay through runOnUIThread.
 */
package com.valvilio.gap.ads.mission_core.ui.achieved

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.valvilio.gap.ads.mission_core.R
import com.valvilio.gap.ads.mission_core.data.EventItem
import com.valvilio.gap.ads.mission_core.internal.SdkModuleApi
import com.valvilio.gap.ads.mission_core.api.client.tools.ImageDownload
import com.valvilio.gap.ads.mission_core.data.MissionAchievementData
import java.net.URLDecoder

/**
 * Modal to show the mission achieved UI and claim the mission.
 */
@SuppressLint("ViewConstructor")
class ModalOverlay(data: MissionAchievementData, listener: MissionAchievedListener, context: Context)
    : AbstractMissionAchievedView(data, listener, context) {

    val icon: ImageView

    init {
        // Attached at inflate time (true), so findViewById on this view reaches the modal's
        // children; each !! below throws if an id is missing.
        LayoutInflater.from(context).inflate(R.layout.rakutenreward_core_mission_achieved_modal, this, true)
        icon = findViewById(R.id.rakutenreward_modal_mission_icon)!!
        val closeBtn: ImageView = findViewById(R.id.rakutenreward_modal_close)!!
        val modalClaimLayout: ConstraintLayout = findViewById(R.id.rakutenreward_modal_claim_layout)!!

        data.name?.let {
            val name: TextView = findViewById(R.id.rakutenreward_modal_mission_name)!!
            name.text = it
        }

        // The point fills two views: the description line and the bare number.
        data.point?.toInt()?.let { point ->
            val costStr: TextView = findViewById(R.id.rakutenreward_modal_point_desc)!!
            // The number comes first, e.g. point 50 gives "50" followed by the point string
            // resource, whose leading space separates them ("50 points").
            costStr.text = String.format("%d%s",
                    point,
                    resources.getString(R.string.rakutenrewardsdk_uimodalpoint))
            val pointTv: TextView = findViewById(R.id.rakutenreward_mission_point)!!
            pointTv.text = point.toString()
        }

        data.iconurl?.let { iconUrl ->
            URLDecoder.decode(iconUrl, "UTF-8")?.let {
                    ImageDownload.getDrawable(context.resources, it, IconLoadCallback(context, this@ModalOverlay))
                }
        }

        // Claims with the data passed to the constructor, not the copy kept by the base class.
        modalClaimLayout.setOnClickListener { listener.missionClaim(data) }
        closeBtn.setOnClickListener {
            SdkModuleApi.sendEvent(EventItem.createItem("closeModal"))
            listener.missionNotificationClose()
        }
    }

    /**
     * Implements (Drawable) -> Unit and is passed to ImageDownload.getDrawable as its callback; it
     * holds the context and the overlay until the download calls back.
     */
    private class IconLoadCallback(private val context: Context, private val overlay: ModalOverlay)
        : (Drawable) -> Unit {
        override fun invoke(drawable: Drawable) {
            // The drawable is not applied here. It is wrapped in SetOverlayDrawableAction and
            // passed to runOnUIThread, which with(ImageDownload) brings into scope.
            with(ImageDownload) { context.runOnUIThread(SetOverlayDrawableAction(overlay, drawable)) }
        }
    }
}
