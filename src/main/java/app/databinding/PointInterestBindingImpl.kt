/*
 * Drives the point-interest row of a point gadget from a PointInfoViewModel through Android data
 * binding. Setting the model through bindViewModel or setVariable, a change notice from it, or
 * invalidateAll records a bit in dirtyFlags and asks for a rebind. executeBindings later copies
 * and clears those bits under the instance lock. It then derives every text, color, drawable, font
 * and visibility from the model and its controller, and writes them to the views in one pass. The
 * pointText and subtitleText views are shown alternately, never together.
 */
package app.databinding

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.ImageViewBindingAdapter
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.databinding.adapters.ViewBindingAdapter

import app.binding.ViewBindingAdapters
import app.navdrawer.NavDrawerHighFiveController
import app.viewmodel2.PointInfoViewModel
import androidx.appcompat.content.res.AppCompatResources

import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView
import jp.co.valvilio.cytevan.android.view.uiservice.customview.PointGadgetArrowView

/**
 * The third argument, 1, is the number of observed fields; slot 0, registered in bindViewModel, is
 * the only one used. The casts allow null, so a missing view reaches the base class as null
 * instead of failing here.
 */
open class PointInterestBindingImpl private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : PointGadgetBinding(bindingComponent, root, 1, bindings[5] as PointGadgetArrowView?, bindings[1] as ImageView?, bindings[0] as RelativeLayout?, bindings[3] as FontableTextView?, bindings[4] as FontableTextView?, bindings[2] as FontableTextView?) {
    /**
     * Pending-change bits: 0x1 means the view model was replaced or reported a change, 0x2 means a
     * full invalidation. It starts at -1, with every bit set, until init's invalidateAll replaces
     * it with 0x2. executeBindings ORs further bits only into its local copy, to record which
     * branch each condition took.
     */
    @JvmField
    var dirtyFlags: Long = -1

    /**
     * Finds the six bound views under root with mapBindings, passing no include layouts and no id
     * table, then hands the array to the private constructor.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 6, null, null)
    )

    /**
     * Clears the binding tags on each resolved view and links root to this binding. invalidateAll
     * comes last, so the first full bind is scheduled only once every view is in place.
     */
    init {
        arrowView.setTag(null)
        iconView.setTag(null)
        container.setTag(null)
        pointText.setTag(null)
        subtitleText.setTag(null)
        titleText.setTag(null)
        setRootTag(root)
        invalidateAll()
    }

    /**
     * Registers the model as observed field 0, so its change notices reach onFieldChange. It then
     * stores the model, marks bit 0x1 and notifies property id 10, the same id setVariable
     * accepts, before requesting a rebind. Passing null drops the model, and executeBindings falls
     * back to defaults.
     */
    public override fun bindViewModel(viewModel: PointInfoViewModel?) {
        updateRegistration(0, viewModel)
        this.mViewModel = viewModel
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x1
        }
        notifyPropertyChanged(10)
        super.requestRebind()
    }

    /**
     * Copying and zeroing dirtyFlags inside the lock means a change arriving during this pass sets
     * a fresh bit and causes another rebind instead of being lost. Without bit 0x1 or 0x2 pending,
     * no view is touched.
     */
    override fun executeBindings() {
        var dirtyFlagsLocal: Long = 0
        synchronized(this) {
            dirtyFlagsLocal = dirtyFlags
            dirtyFlags = 0
        }
        val pointInfoViewModel = mViewModel
        val dirtyViewModel = dirtyFlagsLocal and 0x3L

        var iconDrawable: Drawable? = null
        var isPointError = false
        var showPointError = false
        var isPanda = false
        var arrowDrawable: Drawable? = null
        var subText: String? = null
        var arrowVisibility = 0
        var labelText: String? = null
        var pointTextVisibility = 0
        var titleTextSize = 0f
        var labelTextColor = 0
        var subTextMargin = 0f
        var subTextBackground: Drawable? = null
        var subTextColor = 0
        var subTextVisibility = 0
        var fontName: String? = null

        if (dirtyViewModel != 0L) {
            var controller: NavDrawerHighFiveController? = null
            // With a null model every value keeps its default: not panda, title size 0,
            // isPointError and showPointError false, and no controller, so arrowIconRes stays 0.
            if (pointInfoViewModel != null) {
                controller = pointInfoViewModel.navDrawerHighFiveController
                isPanda = pointInfoViewModel.isPanda
                titleTextSize = pointInfoViewModel.itemTitleSize
                isPointError = pointInfoViewModel.isDataLoaded
            }
            if (dirtyViewModel != 0L) {
                dirtyFlagsLocal = if (isPanda) {
                    dirtyFlagsLocal or 0x8L or 0x80000L or 0x200000L
                } else {
                    dirtyFlagsLocal or 0x4L or 0x40000L or 0x100000L
                }
            }
            if ((dirtyFlagsLocal and 0x10000L) != 0L) {
                dirtyFlagsLocal = dirtyFlagsLocal or (if (isPanda) 0x20L else 0x10L)
            }
            if ((dirtyFlagsLocal and 0x3L) != 0L) {
                dirtyFlagsLocal = dirtyFlagsLocal or 0x10000000L
            }
            if ((dirtyFlagsLocal and 0x3L) != 0L) {
                // 0x800 or 0x400 records the isPointError branch; 0x400 (not an error) is what
                // later lets a null grantedPoints count as missing.
                dirtyFlagsLocal = dirtyFlagsLocal or (if (isPointError) 0x800L else 0x400L)
            }

            var isInterestedPointError = false
            var showSubText = false
            var arrowIconRes = 0
            // The arrow icon is chosen by priority: the error arrow wins over the panda chevron,
            // which wins over the plain chevron. Sub text is only considered when no point error
            // is shown, so a shown point error always hides the sub text and shows pointText.
            if (controller != null && pointInfoViewModel != null) {
                isInterestedPointError = controller.isInterestedPointError(pointInfoViewModel)
                showPointError = controller.shouldShowPointError(pointInfoViewModel)
                arrowIconRes = R.drawable.ic_chevron_right
                if (controller.shouldShowPointError(pointInfoViewModel)) {
                    arrowIconRes = R.drawable.ic_error_arrow
                } else if (pointInfoViewModel.isPanda) {
                    arrowIconRes = R.drawable.ic_chevron_right_panda
                }
                if (!controller.shouldShowPointError(pointInfoViewModel)) {
                    showSubText = if (controller.isPointFundError(pointInfoViewModel)) {
                        true
                    } else {
                        // Never-used interest points without granted points and without an interest error
                        val hasInterestedPointNeverUsed =
                            pointInfoViewModel.pointFundData?.partialDataModel?.hasInterestedPointNeverUsed == true
                        // Both flags must be exactly true and false: a null partialDataModel or a
                        // null flag yields false here, so the sub text stays hidden.
                        hasInterestedPointNeverUsed && pointInfoViewModel.grantedPoints == null &&
                            pointInfoViewModel.pointFundData?.partialDataModel?.isErrorForInterestedPoint == false
                    }
                }
            }

            if ((dirtyFlagsLocal and 0x3L) != 0L) {
                dirtyFlagsLocal = if (isInterestedPointError) {
                    dirtyFlagsLocal or 0x200L or 0x2000L or 0x8000L or 0x2000000L or 0x8000000L
                } else {
                    dirtyFlagsLocal or 0x100L or 0x1000L or 0x4000L or 0x1000000L or 0x4000000L
                }
            }
            if ((dirtyFlagsLocal and 0x3L) != 0L) {
                // 0x400000 marks that no point error is shown; only then are the granted points
                // formatted for pointText.
                dirtyFlagsLocal = dirtyFlagsLocal or (if (showPointError) 0x800000L else 0x400000L)
            }
            if ((dirtyFlagsLocal and 0x3L) != 0L) {
                dirtyFlagsLocal = dirtyFlagsLocal or (if (showSubText) 0x80000000L else 0x40000000L)
            }

            // isPanda picks the icon, the font file and the label color together, so the title and
            // sub text fonts follow the same theme as the icon.
            iconDrawable = AppCompatResources.getDrawable(
                iconView.context,
                if (isPanda) R.drawable.ic_home_point_interest_panda else R.drawable.ic_home_point_interest_normal
            )
            fontName = if (isPanda) "MPLUSRounded1c-Regular.ttf" else "Roboto-Regular.ttf"
            labelTextColor = ViewDataBinding.getColorFromResource(
                titleText,
                if (isPanda) R.color.point_info_point_label_text_color_theme_panda
                else R.color.point_info_point_label_text_color_theme_normal
            )
            labelText = titleText.resources.getString(R.string.point_interest_setting)
            // The interest-error case turns the sub text into a bordered interest_start prompt
            // with a space_4 right margin and hides the arrow. Otherwise it shows the fund error
            // text with no background and zero margin, and the arrow stays visible.
            subTextMargin = subtitleText.resources.getDimension(if (isInterestedPointError) R.dimen.space_4 else R.dimen.space_0)
            arrowVisibility = if (isInterestedPointError) View.GONE else View.VISIBLE
            subTextColor = if (isInterestedPointError) {
                ViewDataBinding.getColorFromResource(subtitleText, R.color.gray_normal_text)
            } else {
                ViewDataBinding.getColorFromResource(subtitleText, R.color.gray_71)
            }
            subTextBackground = if (isInterestedPointError) {
                AppCompatResources.getDrawable(subtitleText.context, R.drawable.point_interest_invest_border_circle)
            } else {
                null
            }
            subText = subtitleText.resources.getString(if (isInterestedPointError) R.string.interest_start else R.string.point_fund_error_text)
            // arrowIconRes is 0 when the controller or the model is null, which leaves the arrow
            // without a drawable.
            arrowDrawable = if (arrowIconRes != 0) root.context.getDrawable(arrowIconRes) else null
            val hideSubText = !showSubText
            subTextVisibility = if (showSubText) View.VISIBLE else View.GONE
            if ((dirtyFlagsLocal and 0x3L) != 0L) {
                dirtyFlagsLocal = dirtyFlagsLocal or (if (hideSubText) 0x80L else 0x40L)
            }
            // Exactly one of pointText and subtitleText is VISIBLE after each dirty pass.
            pointTextVisibility = if (hideSubText) View.VISIBLE else View.GONE
        }

        var isPointsMissing = false
        var useErrorColor = true
        var formattedPoints: String? = null
        // Runs when either branch bit is set: 0x400 (isPointError false) or 0x400000 (no point
        // error shown). With a null model both hold, grantedPoints is null and isPointsMissing
        // becomes true.
        if ((dirtyFlagsLocal and 0x400400L) != 0L) {
            val grantedPoints = pointInfoViewModel?.grantedPoints
            isPointsMissing = (dirtyFlagsLocal and 0x400L) != 0L && grantedPoints == null
            if ((dirtyFlagsLocal and 0x400000L) != 0L) {
                val numberFormat = pointText.resources.getString(R.string.number_format)
                // The number_format resource is the pattern, with grantedPoints as its only
                // argument.
                formattedPoints = String.format(numberFormat, grantedPoints)
            }
        }

        val dirtyPointText = dirtyFlagsLocal and 0x3L
        val pointTextValue: String?
        if (dirtyPointText != 0L) {
            // useErrorColor stays true when isPointError is true and otherwise follows
            // isPointsMissing. Example: isPointError false with grantedPoints 1200 gives false and
            // the themed label color; the same with grantedPoints null gives true and
            // point_error_text_color.
            if (!isPointError) {
                useErrorColor = isPointsMissing
            }
            // A shown point error replaces the number with the point_error_text string, while the
            // color still comes from useErrorColor.
            pointTextValue = if (showPointError) pointText.resources.getString(R.string.point_error_text) else formattedPoints
            if (dirtyPointText != 0L) {
                dirtyFlagsLocal = dirtyFlagsLocal or (if (useErrorColor) 0x20000L else 0x10000L)
            }
        } else {
            pointTextValue = null
            useErrorColor = false
        }

        // 0x10000 is set above only when useErrorColor is false, so the themed color is looked up
        // only when it will be used.
        val normalPointTextColor = if ((dirtyFlagsLocal and 0x10000L) != 0L) {
            ViewDataBinding.getColorFromResource(
                pointText,
                if (isPanda) R.color.point_info_point_label_text_color_theme_panda
                else R.color.point_info_point_label_text_color_theme_normal
            )
        } else {
            0
        }
        val dirtyViews = dirtyFlagsLocal and 0x3L
        val pointTextColor = if (dirtyViews != 0L) {
            if (useErrorColor) ViewDataBinding.getColorFromResource(pointText, R.color.point_error_text_color) else normalPointTextColor
        } else {
            0
        }

        // Every view is written together, whether or not its value changed, each time bit 0x1 or
        // 0x2 was pending.
        if (dirtyViews != 0L) {
            arrowView.visibility = arrowVisibility
            ImageViewBindingAdapter.setImageDrawable(arrowView, arrowDrawable)
            ImageViewBindingAdapter.setImageDrawable(iconView, iconDrawable)
            TextViewBindingAdapter.setText(pointText, pointTextValue)
            pointText.visibility = pointTextVisibility
            pointText.setTextColor(pointTextColor)
            // setTextSizeSp is an extension from ViewBindingAdapters, brought into scope with
            // with. pointText takes the model's itemTitleSize, which is 0 when the model is null.
            with(ViewBindingAdapters) { pointText.setTextSizeSp(titleTextSize) }
            TextViewBindingAdapter.setText(subtitleText, subText)
            subtitleText.visibility = subTextVisibility
            subtitleText.setTextColor(subTextColor)
            ViewBindingAdapter.setBackground(subtitleText, subTextBackground)
            ViewBindingAdapters.setLayoutMarginRight(subtitleText, subTextMargin)
            fontName?.let { FontableTextView.setCustomFontName(subtitleText, it) }
            TextViewBindingAdapter.setText(titleText, labelText)
            titleText.setTextColor(labelTextColor)
            fontName?.let { FontableTextView.setCustomFontName(titleText, it) }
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
     * Replaces the bits with 0x2 rather than ORing it in; executeBindings treats 0x2 like a model
     * change and recomputes everything.
     */
    public override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2
        }
        requestRebind()
    }

    /**
     * Only local field 0, the model registered in bindViewModel, is observed; a true result makes
     * the framework schedule a rebind.
     */
    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> return onChangeViewModel(`object` as PointInfoViewModel?, fieldId)
        }
        return false
    }

    /**
     * Only fieldId 0 marks the model dirty; notices for any other property id return false and
     * leave the views as they are.
     */
    private fun onChangeViewModel(ViewModel: PointInfoViewModel?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x1
            }
            return true
        }
        return false
    }

    /**
     * Variable id 10 is routed through bindViewModel, and any other id returns false. The cast
     * throws ClassCastException if the value is not a PointInfoViewModel.
     */
    override fun setVariable(variableId: Int, variableValue: Any?): Boolean {
        var variableSet = true
        if (10 == variableId) {
            bindViewModel(variableValue as PointInfoViewModel?)
        }
        else {
            variableSet = false
        }
        return variableSet
    }
}
