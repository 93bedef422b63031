/*
 * Shows an achieved mission as a banner pinned to the bottom of a full-screen container, then
 * slides it in from the right. It fills in the mission name and point count and starts a download
 * for the icon. The close button reports a close event and the claim button hands the mission to
 * the listener, and both stop running animations first. The claim button starts hidden, and detach
 * clears the same animations before the base class detaches.
 */
package com.valvilio.gap.ads.mission_core.ui.achieved

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.valvilio.gap.ads.mission_core.R
import com.valvilio.gap.ads.mission_core.data.EventItem
import com.valvilio.gap.ads.mission_core.internal.SdkModuleApi
import com.valvilio.gap.ads.mission_core.api.client.tools.ImageDownload
import com.valvilio.gap.ads.mission_core.data.MissionAchievementData
import com.valvilio.gap.ads.mission_core.helpers.LanguageSupportWrapper
import java.net.URLDecoder

@SuppressLint("ViewConstructor")
class BannerStyle(data: MissionAchievementData,
                  listener: MissionAchievedListener,
                  context: Context)
    : AbstractMissionAchievedView(data, listener, context) {

    /**
     * icon, claimButton and textLayout are kept as fields because the click handlers and detach
     * clear their animations after init has finished.
     */
    val icon: ImageView
    val claimButton: ImageButton
    val textLayout: LinearLayout

    init {
        // This view fills its parent, so the inner layout can sit at the bottom of the whole area.
        this.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)

        val inflater = LayoutInflater.from(context)
        // Inflated without attaching so the bottom-aligned params can be set before addView.
        val layout = inflater.inflate(R.layout.rakutenreward_core_mission_achieved_banner, this, false)
        val layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        layout.layoutParams = layoutParams

        this.addView(layout)
        // Each !! throws if the inflated layout lacks that id.
        icon = layout.findViewById(R.id.rakutenreward_banner_icon)!!
        val closeBtn: ImageView = layout.findViewById(R.id.rakutenreward_banner_close)!!
        claimButton = layout.findViewById(R.id.rakutenreward_banner_claim)!!
        textLayout = layout.findViewById(R.id.rakutenreward_banner_text)!!

        data.name?.let { name ->
          val tv: TextView = layout.findViewById(R.id.rakutenreward_banner_mission_name)!!
            tv.text = name
        }

        // The point goes through toInt before display, so only an integer is ever shown.
        data.point?.toInt()?.let { point ->
          val tv: TextView = layout.findViewById(R.id.rakutenreward_mission_point)!!
            tv.text = point.toString()
        }

        data.iconurl?.let { iconUrl ->
          URLDecoder.decode(iconUrl, "UTF-8")?.let {
                ImageDownload.getDrawable(this.context.resources, it, BannerImageLoader(this))
            }
        }

        closeBtn.setOnClickListener {
            SdkModuleApi.sendEvent(EventItem.createItem("closeBanner"))
            icon.clearAnimation()
            textLayout.clearAnimation()
            clearAnimation()
            this.listener?.missionNotificationClose()
        }

        val lang = LanguageSupportWrapper.language
        claimButton.setBackgroundResource(R.drawable.rakutenreward_redbutton)
        // The default red button is replaced by a separate drawable only when the language is
        // exactly "zh-TW".
        if (lang == "zh-TW") {
            claimButton.setBackgroundResource(R.drawable.rakutenreward_redbutton_tw)
        }
        claimButton.setOnClickListener {
            textLayout.clearAnimation()
            claimButton.clearAnimation()
            clearAnimation()
            // Reads the data held by the base class, so nothing is claimed if it is null.
            this.data?.let { data -> this.listener?.missionClaim(data) }
        }
        // Starts hidden, and nothing in this init makes it visible again.
        claimButton.visibility = View.GONE

        // Moves on the x axis from one parent width to the right (1.0) to its resting place (0.0)
        // over one second, with no vertical movement.
        val slideIn = TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f).apply {
            duration = 1000L
            setAnimationListener(BannerAnimationListener(this@BannerStyle))
        }
        this.startAnimation(slideIn)
    }

    override fun detach() {
        // The animations are cleared before super.detach so none is left running on the detached
        // views.
        this.textLayout.clearAnimation()
        this.claimButton.clearAnimation()
        this.clearAnimation()
        super.detach()
    }
}
