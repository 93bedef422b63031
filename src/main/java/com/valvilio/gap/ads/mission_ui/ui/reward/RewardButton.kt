/*
 * Builds an image button that opens the SDK portal when tapped, with a badge showing the user's
 * unclaimed count. The constructor reads the layout size and the style, badge and badge-position
 * attributes, inflates the binding, sizes the badge from the smaller layout side, picks the style
 * image and registers the button with RewardButtonManager. The enabled state follows whether the
 * SDK status is ONLINE. setEnabled, updateButton and the badge setters all end in refresh, which
 * posts a main-thread pass that shows or hides the badge from the current unclaimed count. A
 * nonzero custom image takes priority over the style image.
 */
package com.valvilio.gap.ads.mission_ui.ui.reward

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView

import android.view.animation.TranslateAnimation
import androidx.annotation.DrawableRes

import com.valvilio.gap.ads.mission_core.RakutenReward
import com.valvilio.gap.ads.mission_core.helpers.UIHelper
import com.valvilio.gap.ads.mission_core.status.RakutenRewardSDKStatus
import com.valvilio.gap.ads.mission_core.internal.SdkModuleApi
import com.valvilio.gap.ads.mission_core.data.EventItem
import com.valvilio.gap.ads.mission_ui.api.activity.openSDKPortalWithoutResult
import com.valvilio.gap.ads.mission_core.ui.reward.IRewardButton
import com.valvilio.gap.ads.mission_core.ui.reward.RewardButtonManager
import com.valvilio.gap.ads.mission_ui.databinding.RakutenrewardUiRewardButtonBinding
import com.valvilio.gap.ads.mission_ui.ui.reward.helpers.BadgePosition
import com.valvilio.gap.ads.mission_ui.ui.reward.helpers.BadgeView
import com.valvilio.gap.ads.mission_ui.ui.reward.helpers.RewardButtonStyle

import jp.co.valvilio.cytevan.android.R

import kotlin.math.min


/**
 * Custom reward button.
 */

class RewardButton(context: Context, attrs: AttributeSet?) : FrameLayout(
    context, attrs
), IRewardButton {

    // Flag indicating whether the badge may be shown; follows the enabled state.
    private var shouldShowBadge = true

    /**
     * The smaller of layout_width and layout_height in pixels, or 0 when an attribute is missing
     * (negative for wrap_content or match_parent).
     */
    private var minDimension = Companion.DEFAULT_VALUE

    /**
     * Chooses the default image; it is set from the XML attribute in init and later by
     * setButtonStyle.
     */
    private var buttonStyle = RewardButtonStyle.LIGHT

    /**
     * Should show the badge or not
     */
    private var badgeVisible = true

    /**
     * The place where the badge will appear
     */
    private var badgePosition: BadgePosition = BadgePosition.TOP_RIGHT //default to top-right

    /**
     * A nonzero value wins over the style image; 0 means none, so setCustomImage(0) falls back to
     * defaultImageRes.
     */
    private var customImageRes: Int = 0
    /**
     * The drawable for the current buttonStyle, kept so that a cleared custom image can fall back
     * to it.
     */
    private var defaultImageRes: Int = 0

    /**
     * Assigned in init before the first isEnabled write, because the overridden setEnabled reads
     * it.
     */
    private var binding: RakutenrewardUiRewardButtonBinding

    init {

        // handle attributes
        var tempWidth = 0
        var tempHeight = 0

        // retrieve view layout attributes
        context.obtainStyledAttributes(
            attrs, intArrayOf(
                android.R.attr.layout_width, android.R.attr.layout_height
            )
        ).apply {
            try {
                // getLayoutDimension returns the default 0 when the attribute is absent and
                // negative constants for match_parent or wrap_content, so only explicit sizes give
                // a positive minDimension.
                tempWidth = getLayoutDimension(0, 0)
                tempHeight = getLayoutDimension(1, 0)
            } finally {
                recycle()
            }
        }
        // For example, 120 px by 96 px gives 96, while wrap_content on either side makes the
        // result negative and sends the badge to the 5 dp branch below.
        minDimension = min(tempWidth, tempHeight)
        // retrieve custom attributes
        context.theme.obtainStyledAttributes(
            attrs, R.styleable.rewardButton, 0, 0
        ).apply {
            try {
                // Only 0 and 1 are recognised; any other value maps to LIGHT, so buttonStyle is a
                // valid style before the image is chosen below.
                val buttonStyleInt = getInteger(R.styleable.rewardButton_rewardButtonStyle, 0)
                setButtonStyleFromAttribute(buttonStyleInt)
                // Defaults to true when the attribute is missing, and the value is stored in
                // badgeVisible as it is.
                val hideBadge = getBoolean(R.styleable.rewardButton_rewardHideBadge, true)
                // apply properties
                this@RewardButton.badgeVisible = hideBadge
                // Unset or out-of-range values give TOP_RIGHT; CENTER cannot be chosen from XML.
                val badgePositionInt = getInteger(R.styleable.rewardButton_rewardBadgePosition, 0)
                setBadgePositionFromAttribute(badgePositionInt)
            } finally {
                recycle()
            }
        }
        // attachToRoot true adds the inflated views as children of this FrameLayout.
        binding = RakutenrewardUiRewardButtonBinding.inflate(LayoutInflater.from(context), this, true)
        with(binding) {
            badgeView.apply {
                backgroundColor = Color.parseColor("#CCFF0000")
                // Replaced by badgePosition on each refresh before the badge is shown.
                position = BadgePosition.TOP_RIGHT
                // small buttons get a smaller margin and padding
                var marginDp = 3
                if (minDimension > 0) {

                    val scale = resources.displayMetrics.density

                    // size is the smaller side in dp. Example: 96 px at density 3 is 32 dp, at
                    // most 35, so newSize = 96 × 0.1 = 9.6, giving text size 9.6 and badgeSize 9.
                    // At density 2 the same 96 px is 48 dp, so the margin becomes 5 dp.
                    val size = minDimension / scale
                    if (size <= 35) {
                        // Below density 3 the larger factor applies; for example, 60 px at density
                        // 2 is 30 dp and gives 13.8.
                        val newSize = minDimension * if (scale >= 3) 0.1f else 0.23f
                        textSize = newSize
                        badgeSize = newSize.toInt()
                    } else {
                        marginDp = 5
                    }
                } else {
                    marginDp = 5
                }
                // The margin and the horizontal padding share marginDp. badgeSize stays 0 outside
                // the small-button branch, so BadgeView subtracts nothing from the margins.
                horizontalMargin = UIHelper.dipToPixel(resources, marginDp)
                verticalMargin = horizontalMargin
                setTypeface(Typeface.DEFAULT_BOLD)
                setPadding(UIHelper.dipToPixel(resources, marginDp), 0, UIHelper.dipToPixel(resources, marginDp), 0)
                setTextColor(Color.WHITE)
                // Both flags start hidden. BadgeView.isShown reads visible while layout reads
                // visibility, so the two are always changed together.
                visible = false
                visibility = GONE
            }
            btnReward.apply {
                // The button starts disabled and dimmed; the setEnabled call at the end of init
                // sets its real state.
                isEnabled = false
                alpha = 0.5f
                setOnClickListener {
                    // Logs the click event before opening the portal.
                    SdkModuleApi.sendEvent(EventItem.createItem("clickSDKPortalButton"))
                    RakutenReward.openSDKPortalWithoutResult()
                }
                scaleType = ImageView.ScaleType.FIT_CENTER
                setBackgroundColor(Color.TRANSPARENT)
            }
        }
        setBackgroundColor(Color.TRANSPARENT)
        RewardButtonManager.registerButton(this)
        // select the appropriate resource image for our button based on properties
        val imageRes = when (buttonStyle) {
            RewardButtonStyle.LIGHT -> R.drawable.rakutenreward_ic_reward_light
            RewardButtonStyle.DARK -> R.drawable.rakutenreward_ic_reward_dark
        }
        defaultImageRes = imageRes

        // default to XML issued image resource if no custom image resource was set
        if (customImageRes != 0) {
            binding.btnReward.setImageResource(customImageRes)
        } else {
            binding.btnReward.setImageResource(imageRes)
        }
        // Runs the overridden setEnabled, which needs binding, so this must stay after inflation;
        // it also sets shouldShowBadge and schedules the first refresh.
        isEnabled = RakutenReward.status == RakutenRewardSDKStatus.ONLINE
    }

    /**
     * A nonzero custom image stays on screen, but defaultImageRes is still updated for when the
     * custom image is cleared.
     */
    fun setButtonStyle(buttonStyle: RewardButtonStyle) {
        this.buttonStyle = buttonStyle
        val imageRes = when (buttonStyle) {
            RewardButtonStyle.LIGHT -> R.drawable.rakutenreward_ic_reward_light
            RewardButtonStyle.DARK -> R.drawable.rakutenreward_ic_reward_dark
        }
        defaultImageRes = imageRes

        // default to XML issued image resource if no custom image resource was set
        if (customImageRes != 0) {
            binding.btnReward.setImageResource(customImageRes)
        } else {
            binding.btnReward.setImageResource(imageRes)
        }
    }

    /**
     * Sets the image drawable to display on this button
     *
     * @param resId The resource identifier of the drawable.
     */
    fun setCustomImage(@DrawableRes resId: Int) {
        // Passing 0 clears the custom image and restores the current style image.
        customImageRes = resId
        if (customImageRes != 0) {
            binding.btnReward.setImageResource(customImageRes)
        } else {
            binding.btnReward.setImageResource(defaultImageRes)
        }
    }

    // Config
    private fun setBadgePositionFromAttribute(position: Int) {
        badgePosition = when (position) {
            0 -> BadgePosition.TOP_RIGHT
            1 -> BadgePosition.TOP_LEFT
            2 -> BadgePosition.BOTTOM_LEFT
            3 -> BadgePosition.BOTTOM_RIGHT
            else -> BadgePosition.TOP_RIGHT
        }
    }

    private fun setButtonStyleFromAttribute(style: Int) {
        this.buttonStyle = when (style) {
            0 -> RewardButtonStyle.LIGHT
            1 -> RewardButtonStyle.DARK
            else -> RewardButtonStyle.LIGHT
        }
    }

    /**
     * Called only from setEnabled, so the badge is hidden whenever the button is disabled.
     */
    private fun setShouldShowBadge(shouldShowBadge: Boolean) {
        this.shouldShowBadge = shouldShowBadge
    }

    /**
     * Update visual components of the button
     */
    fun refresh() {
        // Posting to the main looper lets callers on any thread ask for a refresh. The view
        // changes on the UI thread on a later pass, and unclaimed is read then, not at call time.
        Handler(context.mainLooper).post {
            // The badge shows the unclaimed count while it may be shown and there is something to
            // claim.
            val unclaimed = RakutenReward.user.unclaimed
            // All three must hold: the button is enabled, the badge is allowed, and the count is
            // positive.
            if (shouldShowBadge && badgeVisible && unclaimed > 0) {
                binding.badgeView.setBadgePosition(badgePosition)
                binding.badgeView.setCount(unclaimed)
                // A translation of zero in every direction, so the badge appears without moving.
                binding.badgeView.showWithAnimation(TranslateAnimation(0f, 0f, 0f, 0f))
            } else {
                binding.badgeView.visible = false
                binding.badgeView.visibility = GONE
            }
        }
    }

    /**
     * Changes the position of the badge display
     *
     * @param position The position of the badge.
     */
    fun setBadgePosition(position: BadgePosition) {
        badgePosition = position
        refresh()
    }

    /**
     * Hiding here survives enable changes, since refresh checks this flag as well as
     * shouldShowBadge.
     */
    fun setBadgeVisible(badgeVisible: Boolean) {
        this.badgeVisible = badgeVisible
        refresh()
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        setShouldShowBadge(enabled)
        // Reads isEnabled back from super, so the inner button and its 1.0 or 0.5 alpha match this
        // view's state.
        binding.btnReward.isEnabled = isEnabled
        binding.btnReward.apply {
            alpha = if (isEnabled) 1.0f else 0.5f
        }
        refresh()
    }

    companion object {
        /**
         * Start value for minDimension before the attributes are read.
         */
        private const val DEFAULT_VALUE = 0
    }

    /**
     * Called through IRewardButton; it re-reads the SDK status, so the button is enabled only
     * while the status is ONLINE.
     */
    override fun updateButton() {
        isEnabled = RakutenReward.status == RakutenRewardSDKStatus.ONLINE
        refresh()
    }
}
