/*
 * Binds a settings screen's PnP status controls and its language label to a
 * SettingsObservableViewModel through Android data binding. The model arrives through setViewModel
 * or setVariable, and its change notices arrive through onFieldChange. Each of these paths, like
 * invalidateAll, sets a bit in dirtyFlags and requests a rebind. executeBindings takes and clears
 * those bits under the instance lock and reduces pnpStatus and language to Booleans. From those it
 * chooses the bell icon, status and description texts, text colors, and the call-to-action
 * button's background and icon tint.
 */
package app.databinding

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.appcompat.widget.SwitchCompat
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.ImageViewBindingAdapter
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.databinding.adapters.ViewBindingAdapter

import app.model.Answer
import androidx.appcompat.content.res.AppCompatResources
import settings.SettingsObservableViewModel

import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.common.Constant.PnpStatusType
import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView

/**
 * Binds a SettingsObservableViewModel into 27 slots. Slot 7 is the toolbar container, wrapped by
 * PointBarBinding.bind.
 */
open class SettingFragmentBindingImpl private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : AbstractSwitchRowBinding(bindingComponent, root, 1, bindings[11] as SwitchCompat, bindings[10] as FontableTextView, bindings[25] as RelativeLayout, bindings[15] as RelativeLayout, bindings[21] as RelativeLayout, bindings[19] as RelativeLayout, bindings[17] as RelativeLayout, bindings[26] as FontableTextView, bindings[8] as NestedScrollView, bindings[16] as FontableTextView, bindings[1] as ImageView, bindings[14] as ImageView, bindings[12] as RelativeLayout, bindings[22] as FontableTextView, bindings[20] as FontableTextView, bindings[9] as FontableTextView, bindings[6] as FontableTextView, bindings[13] as FontableTextView, bindings[18] as FontableTextView, bindings[24] as FontableTextView, PointBarBinding.bind(bindings[7] as View), bindings[5] as FontableTextView, bindings[3] as FontableTextView, bindings[2] as FontableTextView, bindings[4] as FontableTextView, bindings[23] as FontableTextView) {
    /**
     * Pending-change bits: 0x1 for a replaced or changed view model, 0x4 for a full invalidation.
     * It starts at -1 until init's invalidateAll replaces it with 0x4. Bits above 0x4 are only
     * ever added to the local copy in executeBindings.
     */
    @JvmField
    var dirtyFlags: Long = -1

    /**
     * mapBindings collects 27 views: those with binding tags, plus every id listed in
     * sViewsWithIds, placed at the slot paired with that id.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 27, null, sViewsWithIds)
    )

    /**
     * Removes the binding tags from the views that carry expressions, including the slot-0 layout
     * taken straight from the constructor's array. It then links root to this binding and
     * schedules the first full bind.
     */
    init {
        arrowImage.setTag(null)
        (bindings[0] as RelativeLayout).setTag(null)
        titleText.setTag(null)
        valueText.setTag(null)
        statusText.setTag(null)
        descriptionText.setTag(null)
        actionText.setTag(null)
        setRootTag(root)
        invalidateAll()
    }

    /**
     * Registers the model as observed field 0, stores it, marks bit 0x1 and notifies property id
     * 10 before requesting a rebind; null drops the model and executeBindings falls back to
     * defaults.
     */
    public override fun setViewModel(viewModel: SettingsObservableViewModel?) {
        updateRegistration(0, viewModel)
        this.mViewModel = viewModel
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x1
        }
        notifyPropertyChanged(10)
        super.requestRebind()
    }

    companion object {
        /**
         * Slots 0 to 6 are found by binding tag, so this table starts at 7. Each id-to-slot pair
         * must match the index cast in the constructor.
         */
        @JvmField
        val sViewsWithIds: SparseIntArray
        init {
            sViewsWithIds = SparseIntArray()
            sViewsWithIds.put(R.id.toolbar_container, 7)
            sViewsWithIds.put(R.id.fragment_home, 8)
            sViewsWithIds.put(R.id.push_notification_text, 9)
            sViewsWithIds.put(R.id.btn_change_app_theme_text, 10)
            sViewsWithIds.put(R.id.btn_change_app_theme, 11)
            sViewsWithIds.put(R.id.layout_language_change, 12)
            sViewsWithIds.put(R.id.setting_language_text, 13)
            sViewsWithIds.put(R.id.iv_lan_arrow, 14)
            sViewsWithIds.put(R.id.click_help, 15)
            sViewsWithIds.put(R.id.help_text, 16)
            sViewsWithIds.put(R.id.click_terms_of_service, 17)
            sViewsWithIds.put(R.id.terms_and_conditions_text, 18)
            sViewsWithIds.put(R.id.click_personal_info, 19)
            sViewsWithIds.put(R.id.personal_privacy_policy_text, 20)
            sViewsWithIds.put(R.id.click_maintenance, 21)
            sViewsWithIds.put(R.id.maintenance_and_trouble_text, 22)
            sViewsWithIds.put(R.id.version_info_text, 23)
            sViewsWithIds.put(R.id.text_version, 24)
            sViewsWithIds.put(R.id.click_copy_right, 25)
            sViewsWithIds.put(R.id.copy_right_text, 26)
        }
    }

    /**
     * Only bit 0x1 or 0x4 triggers the derivation; without either, no view is touched.
     */
    override fun executeBindings() {
        var dirtyFlagsLocal: Long = 0
        synchronized(this) {
            dirtyFlagsLocal = dirtyFlags
            dirtyFlags = 0
        }
        val settingsViewModel = mViewModel
        val dirtyViewModel = dirtyFlagsLocal and 0x5L

        var isEnableStatus = false
        var isPnpStatusError = false
        var iconVisibility = 0
        var pnpDescriptionVisibility = 0
        var drawableIcPnpOn: Drawable? = null
        var pnpDescriptionString: String? = null
        var pnpStatusTextColor = 0
        var stringLanguageSelected: String? = null
        var drawableBgPnpCtaButton: Drawable? = null
        var intPnpCtaButtonColor = 0

        if (dirtyViewModel != 0L) {
            var enabledOrErrorAnswer: Answer? = null
            var pnpStatus: PnpStatusType? = null
            var statusErrorAnswer: Answer? = null
            var language: String? = null
            var ctaDisabledAnswer: Answer? = null
            // Each status test becomes an Answer by taking the first entry whose value equals the
            // Boolean; first throws NoSuchElementException if no entry matches. With a null model
            // the three answers and language stay null and read as false below. pnpStatus also
            // stays null, giving the bell-off, enabled-CTA, non-Japanese state.
            if (settingsViewModel != null) {
                val currentStatus = settingsViewModel.pnpStatus
                // API_ERROR, NETWORK_ERROR and ENABLED all hide the statusText view.
                val isEnabledOrError = currentStatus == PnpStatusType.API_ERROR || currentStatus == PnpStatusType.NETWORK_ERROR
                        || currentStatus == PnpStatusType.ENABLED
                enabledOrErrorAnswer = Answer.values().first { it.value == isEnabledOrError }

                pnpStatus = settingsViewModel.pnpStatus
                val isStatusError = pnpStatus == PnpStatusType.API_ERROR || pnpStatus == PnpStatusType.NETWORK_ERROR
                statusErrorAnswer = Answer.values().first { it.value == isStatusError }

                language = settingsViewModel.language
                // NETWORK_ERROR and PNP_REQUEST_ONGOING both give the CTA its disabled look;
                // API_ERROR does not.
                val requestStatus = settingsViewModel.pnpStatus
                val isCtaDisabled = requestStatus == PnpStatusType.NETWORK_ERROR
                        || requestStatus == PnpStatusType.PNP_REQUEST_ONGOING
                ctaDisabledAnswer = Answer.values().first { it.value == isCtaDisabled }
            }

            val hidePnpDescription = enabledOrErrorAnswer?.value ?: false
            if (dirtyViewModel != 0L) {
                dirtyFlagsLocal = dirtyFlagsLocal or (if (hidePnpDescription) 0x400000L else 0x200000L)
            }
            isEnableStatus = pnpStatus == PnpStatusType.ENABLED
            val isDisableStatus = pnpStatus == PnpStatusType.DISABLE
            if ((dirtyFlagsLocal and 0x5L) != 0L) {
                dirtyFlagsLocal = dirtyFlagsLocal or (if (isEnableStatus) 0x100L else 0x80L)
            }
            if ((dirtyFlagsLocal and 0x80000L) != 0L) {
                dirtyFlagsLocal = dirtyFlagsLocal or (if (isEnableStatus) 0x4000L else 0x2000L)
            }
            if ((dirtyFlagsLocal and 0x5L) != 0L) {
                dirtyFlagsLocal = dirtyFlagsLocal or (if (isDisableStatus) 0x10000L else 0x8000L)
            }
            isPnpStatusError = statusErrorAnswer?.value ?: false
            if ((dirtyFlagsLocal and 0x5L) != 0L) {
                dirtyFlagsLocal = if (isPnpStatusError) {
                    dirtyFlagsLocal or 0x1000L or 0x40000L or 0x100000L
                } else {
                    // 0x80000 (no status error) is the bit that later makes this pass load the
                    // on/off string.
                    dirtyFlagsLocal or 0x800L or 0x20000L or 0x80000L
                }
            }
            // Only the exact string "ja" selects the Japanese label. Null or any other value,
            // including "ja-JP", selects the English one.
            val isJapanese = language == "ja"
            if ((dirtyFlagsLocal and 0x5L) != 0L) {
                dirtyFlagsLocal = dirtyFlagsLocal or (if (isJapanese) 0x400L else 0x200L)
            }
            val isCtaButtonDisabled = ctaDisabledAnswer?.value ?: false
            if ((dirtyFlagsLocal and 0x5L) != 0L) {
                dirtyFlagsLocal = if (isCtaButtonDisabled) {
                    dirtyFlagsLocal or 0x10L or 0x40L
                } else {
                    dirtyFlagsLocal or 0x8L or 0x20L
                }
            }

            // The bell starts hidden and is shown only when there is no status error, so API_ERROR
            // and NETWORK_ERROR hide it.
            iconVisibility = View.GONE
            pnpDescriptionVisibility = if (hidePnpDescription) View.GONE else View.VISIBLE
            drawableIcPnpOn = AppCompatResources.getDrawable(
                arrowImage.context,
                if (isEnableStatus) R.drawable.ic_bell_on else R.drawable.ic_bell_off
            )
            // Only DISABLE picks the off sub-description; every other status, including null, gets
            // the on version.
            pnpDescriptionString = actionText.resources
                .getString(if (isDisableStatus) R.string.pnp_off_sub_description else R.string.pnp_on_sub_description)
            pnpStatusTextColor = if (isPnpStatusError) {
                ViewDataBinding.getColorFromResource(descriptionText, R.color.pnp_cta_button_color_disable)
            } else {
                ViewDataBinding.getColorFromResource(descriptionText, R.color.gray_normal_text)
            }
            if (!isPnpStatusError) {
                iconVisibility = View.VISIBLE
            }
            stringLanguageSelected = titleText.resources.getString(
                if (isJapanese) R.string.setting_language_selected_jp else R.string.setting_language_selected_en
            )
            // Worked case NETWORK_ERROR: statusText and the bell are hidden, descriptionText shows
            // pnp_status_error in the disable color, and the CTA is disabled. PNP_REQUEST_ONGOING
            // instead keeps statusText and the bell (off) visible and shows pnp_off, but still
            // disables the CTA.
            drawableBgPnpCtaButton = if (isCtaButtonDisabled) {
                AppCompatResources.getDrawable(valueText.context, R.drawable.pnp_cta_button_bg_disabled)
            } else {
                AppCompatResources.getDrawable(valueText.context, R.drawable.pnp_cta_button_bg)
            }
            intPnpCtaButtonColor = if (isCtaButtonDisabled) {
                ViewDataBinding.getColorFromResource(valueText, R.color.pnp_cta_button_color_disable)
            } else {
                ViewDataBinding.getColorFromResource(valueText, R.color.pnp_cta_button_color)
            }
        }

        var pnpOnOffString: String? = null
        // Runs when no status error was found in this pass; ENABLED then chooses pnp_on, and any
        // other status pnp_off.
        if ((dirtyFlagsLocal and 0x80000L) != 0L) {
            pnpOnOffString = descriptionText.resources.getString(if (isEnableStatus) R.string.pnp_on else R.string.pnp_off)
        }
        val dirtyViews = dirtyFlagsLocal and 0x5L
        val statusSelectedString = if (dirtyViews != 0L) {
            // A status error replaces the on/off string with pnp_status_error.
            if (isPnpStatusError) descriptionText.resources.getString(R.string.pnp_status_error) else pnpOnOffString
        } else {
            null
        }

        if (dirtyViews != 0L) {
            ImageViewBindingAdapter.setImageDrawable(arrowImage, drawableIcPnpOn)
            arrowImage.visibility = iconVisibility
            TextViewBindingAdapter.setText(titleText, stringLanguageSelected)
            ViewBindingAdapter.setBackground(valueText, drawableBgPnpCtaButton)
            valueText.setTextColor(intPnpCtaButtonColor)
            // Tint the CTA button's compound drawables with its text color
            for (compoundDrawable in valueText.getCompoundDrawablesRelative()) {
                // Positions with no compound drawable come back as null and are skipped.
                if (compoundDrawable == null) {
                    continue
                }
                // mutate gives this drawable its own state, so the filter does not spread to other
                // users of the same drawable resource. SRC_IN paints the icon in the CTA text
                // color while keeping its shape.
                compoundDrawable.mutate()
                compoundDrawable.setColorFilter(PorterDuffColorFilter(intPnpCtaButtonColor, PorterDuff.Mode.SRC_IN))
            }
            statusText.visibility = pnpDescriptionVisibility
            TextViewBindingAdapter.setText(descriptionText, statusSelectedString)
            descriptionText.setTextColor(pnpStatusTextColor)
            TextViewBindingAdapter.setText(actionText, pnpDescriptionString)
        }
    }

    /**
     * True while any change bit is still waiting for executeBindings to clear it.
     */
    public override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true
            }
            return false
        }
    }

    /**
     * Replaces the bits with 0x4, the full-refresh bit, rather than ORing it in.
     */
    public override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x4
        }
        requestRebind()
    }

    /**
     * Only local field 0, the model registered in setViewModel, is observed; a true result makes
     * the framework schedule a rebind.
     */
    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> return onChangeViewModel(`object` as SettingsObservableViewModel?, fieldId)
        }
        return false
    }

    /**
     * Only fieldId 0 marks the model dirty; other property ids return false and cause no rebind.
     */
    private fun onChangeViewModel(ViewModel: SettingsObservableViewModel?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x1
            }
            return true
        }
        return false
    }

    /**
     * Id 10 goes through setViewModel, and every other id besides 6 returns false. Id 6 is
     * accepted but only cast to PnpStatusType: nothing is stored or marked dirty, so no rebind
     * follows. A value of another type throws ClassCastException.
     */
    override fun setVariable(variableId: Int, variableValue: Any?): Boolean {
        if (6 == variableId) {
            variableValue as PnpStatusType?
        }
        else {
            if (10 != variableId) {
                return false
            }
            setViewModel(variableValue as SettingsObservableViewModel?)
        }
        return true
    }
}
