/*
 * Keeps the central-setting panel's views in step with a PointInfoViewModel. Setting the view
 * model, or a whole-object change notification from it, sets bit 0x1 in a dirty mask guarded by
 * synchronized(this). invalidateAll sets bit 0x2 instead. Either bit makes executeBindings read
 * every view-model property again and write the results to the views. The services-hidden flag
 * switches the panel between a normal list state and an error state, which changes texts, colors,
 * padding and whether the list or the floating error text is shown. The point-usage title is shown
 * only when both its text and its link are non-empty, which is worked out through a chain of local
 * flag bits.
 */
package app.databinding

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.Converters
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.databinding.adapters.ViewBindingAdapter
import androidx.recyclerview.widget.RecyclerView
import app.logging.LogErrorType
import app.viewmodel2.PointInfoViewModel
import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.common.application.CyteVanApplication
import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView

/**
 * Gives the base class one observed-object slot, which matches registration slot 0 in
 * setViewModel, and the views at map indices 2, 3, 5 and 1. The other two mapped views are kept as
 * fields in this class.
 */
class CentralSettingBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : CentralSettingBindingBase(
    bindingComponent,
    root,
    1,
    bindings[2] as ImageView,
    bindings[3] as FontableTextView,
    bindings[5] as RecyclerView,
    bindings[1] as FontableTextView
) {

    /**
     * Mapped view at index 0. Its background, visibility and bottom padding all come from the view
     * model.
     */
    val rootLayout: ConstraintLayout = bindings[0] as ConstraintLayout

    /**
     * Mapped view at index 4. It is visible only in the services-hidden state, where it takes the
     * place of the list.
     */
    val floatingErrorText: FontableTextView = bindings[4] as FontableTextView

    /**
     * Pending-change bits, read and written only inside synchronized(this). The start value of all
     * ones makes hasPendingBindings true before init runs. init then replaces it with 0x2 through
     * invalidateAll.
     */
    var mDirtyFlags: Long = -1L

    /**
     * Scans root for six bound views, with no include layouts and no id lookup table, and passes
     * the resulting array to the primary constructor, whose casts depend on this index order.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(
            bindingComponent,
            root,
            6,
            null,
            null
        )
    )

    /**
     * Clears the tags that the view map used, marks the root as bound, then asks for a first full
     * bind.
     */
    init {
        iconImage.setTag(null)
        titleText.setTag(null)
        itemList.setTag(null)
        footerText.setTag(null)
        rootLayout.setTag(null)
        floatingErrorText.setTag(null)
        setRootTag(root)
        invalidateAll()
    }

    /**
     * Assigns the mask instead of ORing into it. A pending 0x1 is not needed after this, because
     * every check on 0x1 in executeBindings also accepts 0x2.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2
        }
        requestRebind()
    }

    /**
     * True whenever any bit is left. That lasts from a change until the next executeBindings call,
     * which clears the mask.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
            return false
        }
    }

    /**
     * Only variable id 10 is accepted. Any other id returns false and changes nothing. A value of
     * another type passed for id 10 makes the cast throw.
     */
    override fun setVariable(
        variableId: Int,
        variable: Any?
    ): Boolean {
        var variableSet = true
        if (10 == variableId) {
            setViewModel(variable as PointInfoViewModel?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    /**
     * The listener in slot 0 moves to the new object before that object is stored. The dirty bit
     * is set under the lock before observers are notified and a rebind is scheduled. Passing null
     * leads executeBindings to bind default values: all flags false and list padding 0.
     */
    override fun setViewModel(ViewModel: PointInfoViewModel?) {
        updateRegistration(0, ViewModel)
        this.viewModel = ViewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1
        }
        notifyPropertyChanged(10)
        super.requestRebind()
    }

    /**
     * Slot 0 is the only registered object, so a change reported from any other slot sets no bit
     * and returns false.
     */
    override fun onFieldChange(
        localFieldId: Int,
        `object`: Any?,
        fieldId: Int
    ): Boolean {
        when (localFieldId) {
            0 -> return onChangeViewModel1(`object` as PointInfoViewModel?, fieldId)
        }
        return false
    }

    /**
     * Only field id 0 marks the view model dirty and returns true. Any other field id sets no bit
     * and returns false.
     */
    private fun onChangeViewModel1(
        ViewModel: PointInfoViewModel?,
        fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1
            }
            return true
        }
        return false
    }

    /**
     * Copies and clears the mask under the lock, so a change made during binding sets new bits for
     * the next pass instead of being lost. The local copy then gains extra bits that record which
     * branch each condition took. Later blocks test those bits to decide which further properties
     * to read.
     */
    override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }

        var viewModelIsInvestmentAvailable = false
        var viewModelAnimationStep = 0
        var viewModelIsServicesHidden = false
        var viewModelIsCentralSettingVisible = false
        var viewModelIsTutorialAvailable = false
        var rootLayoutBackgroundColor = 0
        var titleTextColor = 0
        var titleTextEnabled = false
        var rootLayoutPaddingBottom = 0f
        var floatingErrorTextVisibility = 0
        var itemListVisibility = 0
        var floatingErrorTextString: String? = null
        var rootLayoutVisibility = 0

        val viewModel = this.viewModel
        // Both 0x1 and 0x2 lead here. With a null view model every flag stays false and the list
        // padding stays 0, which picks the normal theme, the shown-services state and a GONE root
        // layout.
        if ((dirtyFlags and 0x3L) != 0L) {

            if (viewModel != null) {
                // read viewModel.isPanda
                viewModelIsInvestmentAvailable = viewModel.isPanda
                // read viewModel.centralSettingListPadding
                viewModelAnimationStep = viewModel.centralSettingListPadding
                // read viewModel.isPointCentralSettingServicesHidden
                viewModelIsServicesHidden = viewModel.isPointCentralSettingServicesHidden
                // read viewModel.isPointCentralSettingVisible
                viewModelIsCentralSettingVisible = viewModel.isPointCentralSettingVisible
                // read viewModel.isPointCentralSettingTutorialAvailable
                viewModelIsTutorialAvailable = viewModel.isPointCentralSettingTutorialAvailable
            }
            if ((dirtyFlags and 0x3L) != 0L) {
                if (viewModelIsInvestmentAvailable) {
                    dirtyFlags = dirtyFlags or 0x8000L
                } else {
                    dirtyFlags = dirtyFlags or 0x4000L
                }
            }

            // In the hidden state the bits allow only the default footer color to be read below.
            // Otherwise they allow reads of the title color, footer title and point-usage text,
            // and set 0x40000000, which drives the usage-visibility chain.
            if ((dirtyFlags and 0x3L) != 0L) {
                if (viewModelIsServicesHidden) {
                    dirtyFlags = dirtyFlags or 0x80L or 0x200L or 0x800L or 0x2000L or 0x20000L or 0x80000L or 0x200000L or 0x800000L or 0x80000000L
                } else {
                    dirtyFlags = dirtyFlags or 0x40L or 0x100L or 0x400L or 0x1000L or 0x10000L or 0x40000L or 0x100000L or 0x400000L or 0x40000000L
                }
            }
            if ((dirtyFlags and 0x3L) != 0L) {
                if (viewModelIsTutorialAvailable) {
                    dirtyFlags = dirtyFlags or 0x8000000L
                } else {
                    dirtyFlags = dirtyFlags or 0x4000000L
                }
            }
            if ((dirtyFlags and 0x3L) != 0L) {
                dirtyFlags = dirtyFlags or 0x1000000L
            }
            // The panda flag only chooses which of two color resources is resolved against the
            // root view.
            rootLayoutBackgroundColor = ViewDataBinding.getColorFromResource(
                rootLayout,
                if (viewModelIsInvestmentAvailable) R.color.point_info_background_theme_panda else R.color.point_info_background_theme_normal
            )
            // In the error state the title is disabled and uses the error color resource instead
            // of blue.
            titleTextEnabled = viewModelIsServicesHidden.not()
            titleTextColor = ViewDataBinding.getColorFromResource(
                titleText,
                if (viewModelIsServicesHidden)
                    R.color.central_setting_tutorial_see_more_error
                else R.color.blue
            )
            // getDimension returns pixels, and setPaddingBottom later applies that value
            // unchanged.
            rootLayoutPaddingBottom = if (viewModelIsServicesHidden) {
                rootLayout.getResources().getDimension(R.dimen.central_setting_err_margin_top_bottom)
            } else {
                rootLayout.getResources().getDimension(R.dimen.central_setting_padding_bottom)
            }
            floatingErrorTextVisibility = if (viewModelIsServicesHidden) View.VISIBLE else View.GONE
            itemListVisibility = if (viewModelIsServicesHidden) View.GONE else View.VISIBLE
            // The whole panel is GONE whenever the view model reports it not visible, whatever the
            // other flags say.
            val centralSettingHidden = viewModelIsCentralSettingVisible.not()
            floatingErrorTextString = floatingErrorText.getResources()
                .getString(R.string.floating_error_view_text)
            rootLayoutVisibility = if (centralSettingHidden) View.GONE else View.VISIBLE
            if ((dirtyFlags and 0x3L) != 0L) {
                if (centralSettingHidden) {
                    dirtyFlags = dirtyFlags or 0x200000000L
                } else {
                    dirtyFlags = dirtyFlags or 0x100000000L
                }
            }
        }

        // Bit 0x8000000 is set only when a tutorial is available. So at this point the icon is
        // visible only if services are also not hidden.
        var iconImageVisible = false
        if ((dirtyFlags and 0x8000000L) != 0L) {
            iconImageVisible = viewModelIsServicesHidden.not()
        }

        var footerTextString: String? = null
        var viewModelTitleColor: String? = null
        var viewModelPointUsageText: String? = null
        var viewModelPointUsageTextIsNull = false
        var footerTextColor: String? = null
        // Each property is read only when its branch bit was set above. With services hidden, only
        // the default footer color (0x2000) is read. Otherwise the footer title, title color and
        // usage text are read.
        if ((dirtyFlags and 0x40053000L) != 0L) {
            if ((dirtyFlags and 0x10000L) != 0L) {
                if (viewModel != null) {
                    // read viewModel.pointCentralSettingTitle
                    footerTextString = viewModel.pointCentralSettingTitle
                }
            }

            if ((dirtyFlags and 0x1000L) != 0L) {
                if (viewModel != null) {
                    // read viewModel.pointCentralSettingTitleColor
                    viewModelTitleColor = viewModel.pointCentralSettingTitleColor
                }
            }
            if ((dirtyFlags and 0x40040000L) != 0L) {
                if (viewModel != null) {
                    // read viewModel.pointCentralSettingPointUsageSettingsText
                    viewModelPointUsageText = viewModel.pointCentralSettingPointUsageSettingsText
                }
                // A null usage text sets 0x8. A non-null one sets 0x4, so its emptiness is checked
                // next.
                if ((dirtyFlags and 0x40000000L) != 0L) {
                    viewModelPointUsageTextIsNull = viewModelPointUsageText == null
                    if ((dirtyFlags and 0x40000000L) != 0L) {
                        if (viewModelPointUsageTextIsNull) {
                            dirtyFlags = dirtyFlags or 0x8L
                        } else {
                            dirtyFlags = dirtyFlags or 0x4L
                        }
                    }
                }
            }
            if ((dirtyFlags and 0x2000L) != 0L) {
                if (viewModel != null) {
                    // read viewModel.defaultCentralSettingTitleColor
                    footerTextColor = viewModel.defaultCentralSettingTitleColor
                }
            }
        }

        var titleTextString: String? = null
        var iconImageVisibility = 0
        // Combines the two states. When services are shown, the footer keeps the view model's
        // title and title color. When they are hidden, it takes a fixed string and the default
        // footer color read above.
        if ((dirtyFlags and 0x3L) != 0L) {

            if (!viewModelIsServicesHidden) {
                footerTextColor = viewModelTitleColor
            }
            if (viewModelIsServicesHidden) {
                footerTextString =
                    footerText.getResources().getString(R.string.central_setting_title)
            }
            titleTextString = if (viewModelIsServicesHidden) {
                titleText.getResources()
                    .getString(R.string.central_setting_usage_setting)
            } else {
                viewModelPointUsageText
            }
            // A missing tutorial hides the icon even if services are shown.
            if (!viewModelIsTutorialAvailable) {
                iconImageVisible = false
            }
            if ((dirtyFlags and 0x3L) != 0L) {
                if (iconImageVisible) {
                    dirtyFlags = dirtyFlags or 0x20000000L
                } else {
                    dirtyFlags = dirtyFlags or 0x10000000L
                }
            }
            iconImageVisibility = if (iconImageVisible) View.VISIBLE else View.GONE
        }

        var pointUsageTextEmpty = false
        // Example: "Use points" gives false here and lets the link be read under bit 0x10. An
        // empty string "" gives true, and a null text is set to true in the next block.
        if ((dirtyFlags and 0x4L) != 0L && viewModelPointUsageText != null) {
            pointUsageTextEmpty = viewModelPointUsageText.isEmpty()
        }

        if ((dirtyFlags and 0x40000000L) != 0L) {

            if (viewModelPointUsageTextIsNull) {
                pointUsageTextEmpty = true
            }
            if ((dirtyFlags and 0x40000000L) != 0L) {
                if (pointUsageTextEmpty) {
                    dirtyFlags = dirtyFlags or 0x20L
                } else {
                    dirtyFlags = dirtyFlags or 0x10L
                }
            }
        }

        var viewModelPointUsageLink: String? = null
        var pointUsageLinkMissing = false
        // The link is read only when the text was non-empty. A null link counts as missing.
        if ((dirtyFlags and 0x10L) != 0L) {
            if (viewModel != null) {
                // read viewModel.pointCentralSettingPointUsageSettingsLink
                viewModelPointUsageLink = viewModel.pointCentralSettingPointUsageSettingsLink
            }
            pointUsageLinkMissing = viewModelPointUsageLink == null
        }

        // Empty or null text is treated as a missing link, so one missing value is enough to end
        // the chain as hidden.
        if ((dirtyFlags and 0x40000000L) != 0L) {

            if (pointUsageTextEmpty) {
                pointUsageLinkMissing = true
            }
            if ((dirtyFlags and 0x40000000L) != 0L) {
                if (pointUsageLinkMissing) {
                    dirtyFlags = dirtyFlags or 0x2000000000L
                } else {
                    dirtyFlags = dirtyFlags or 0x1000000000L
                }
            }
        }

        var pointUsageLinkEmpty = false
        // Bit 0x1000000000 means the link was non-null. It is read again here and checked for
        // emptiness.
        if ((dirtyFlags and 0x1000000000L) != 0L) {

            if (viewModel != null) {
                // read viewModel.pointCentralSettingPointUsageSettingsLink
                viewModelPointUsageLink = viewModel.pointCentralSettingPointUsageSettingsLink
            }
            if (viewModelPointUsageLink != null) {
                pointUsageLinkEmpty = viewModelPointUsageLink.isEmpty()
            }
        }

        // the usage link is hidden when either its text or its link is missing
        var pointUsageVisibility = 0
        if ((dirtyFlags and 0x40000000L) != 0L) {

            if (pointUsageLinkMissing) {
                pointUsageLinkEmpty = true
            }
            if ((dirtyFlags and 0x40000000L) != 0L) {
                if (pointUsageLinkEmpty) {
                    dirtyFlags = dirtyFlags or 0x800000000L
                } else {
                    dirtyFlags = dirtyFlags or 0x400000000L
                }
            }
            // Example: text "Use points" with link "" ends with pointUsageLinkEmpty true and GONE,
            // while a non-empty link gives VISIBLE. In the hidden state this block is skipped, so
            // the value stays 0, which equals View.VISIBLE.
            pointUsageVisibility = if (pointUsageLinkEmpty) View.GONE else View.VISIBLE
        }

        var titleTextVisibility = 0
        if ((dirtyFlags and 0x3L) != 0L) {
            // The error state always shows the title with its fixed string. Otherwise the title's
            // visibility follows the usage text and link.
            titleTextVisibility = if (viewModelIsServicesHidden) View.VISIBLE else pointUsageVisibility
        }

        // All views are written together, from the values computed above, only when 0x1 or 0x2 was
        // set.
        if ((dirtyFlags and 0x3L) != 0L) {

            this.iconImage.setVisibility(iconImageVisibility)
            this.titleText.setVisibility(titleTextVisibility)
            TextViewBindingAdapter.setText(
                this.titleText,
                titleTextString
            )
            this.titleText.setTextColor(titleTextColor)
            this.titleText.setEnabled(titleTextEnabled)

            this.itemList.setVisibility(itemListVisibility)
            // The list padding is used as a pixel padding on both sides of the list. For example, 12
            // gives 12px left and 12px right.
            val itemListPadding = viewModelAnimationStep.toFloat()
            ViewBindingAdapter.setPaddingRight(
                this.itemList,
                itemListPadding
            )
            ViewBindingAdapter.setPaddingLeft(
                this.itemList,
                itemListPadding
            )

            TextViewBindingAdapter.setText(
                this.footerText,
                footerTextString
            )
            // A null or empty color string leaves the footer's current text color unchanged.
            if (!footerTextColor.isNullOrEmpty()) {
                val footerTextContext = this.footerText.context
                // The cast requires the application context to be a CyteVanApplication.
                val viewModelApplicationContextAppComponent =
                    (footerTextContext.applicationContext as CyteVanApplication).appComponent
                try {
                    // Color.parseColor accepts forms such as #RRGGBB and #AARRGGBB and throws
                    // IllegalArgumentException for any other text.
                    this.footerText.setTextColor(Color.parseColor(footerTextColor))
                } catch (IllArgException: IllegalArgumentException) {
                    // an unparsable color string is logged instead of applied
                    viewModelApplicationContextAppComponent.logService?.logException(
                        IllArgException,
                        LogErrorType.UnexpectedError
                    )
                }
            }

            // The resolved color int is wrapped in a ColorDrawable before it is set as the
            // background.
            ViewBindingAdapter.setBackground(
                this.rootLayout, Converters.convertColorToDrawable(
                    rootLayoutBackgroundColor
                )
            )
            this.rootLayout.setVisibility(rootLayoutVisibility)
            ViewBindingAdapter.setPaddingBottom(
                this.rootLayout,
                rootLayoutPaddingBottom
            )

            // The error string is set on every bind, even while this view is GONE.
            TextViewBindingAdapter.setText(
                this.floatingErrorText,
                floatingErrorTextString
            )
            this.floatingErrorText.setVisibility(floatingErrorTextVisibility)
        }
    }
}
