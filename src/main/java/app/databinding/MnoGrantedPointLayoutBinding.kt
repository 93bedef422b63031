/*
 * Binds a PointInfoViewModel to a point card of nineteen mapped views, three of which are included
 * child bindings. setPointInfo, invalidateAll and the change handlers only set bits in mDirtyFlags
 * under a lock and ask for a rebind. executeBindings later takes and clears those bits. It then
 * derives colors, fonts, drawables, texts and visibilities from the view model's isPanda,
 * isDataLoaded, central-setting and MNO flags, writes them to the views and runs the child
 * bindings. Bit 0x8 marks a new view model, 0x10 marks invalidate-all, and bits 1, 2 and 4 mark
 * the children; higher bits are set inside executeBindings to record which branch was taken.
 */
package app.databinding

import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.Converters
import androidx.databinding.adapters.ImageViewBindingAdapter
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.databinding.adapters.ViewBindingAdapter
import androidx.lifecycle.LifecycleOwner
import app.binding.ViewBindingAdapters
import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.model.pointinfo.mnograntedpoint.uimodel.MnoGrantedPointLayoutModel
import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView
import androidx.appcompat.content.res.AppCompatResources
import app.viewmodel2.PointInfoViewModel

class MnoGrantedPointLayoutBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : PointInfoBinding(bindingComponent, root, 4, bindings[14] as CentralSettingBindingBase?, bindings[4] as View?, bindings[15] as RelativeLayout?, bindings[3] as ImageView?, bindings[18] as ImageView?, bindings[16] as ImageView?, bindings[17] as ImageView?, bindings[13] as GarveViaHeaderBinding?, bindings[5] as View?, bindings[8] as RelativeLayout?, bindings[6] as View?, bindings[12] as MnoGrantedPointRowBindingBase?, bindings[1] as FontableTextView?, bindings[2] as FontableTextView?, bindings[11] as FontableTextView?) {
    /**
     * Starts with every bit set; the init block's invalidateAll replaces this with 0x10 before the
     * first bind.
     */
    @JvmField
    var mDirtyFlags: Long = -1

    /**
     * campaignIcon, panelDivider and arrowIcon come from mapped indices 10, 7 and 9, which the
     * parent constructor does not receive, so they are held here.
     */
    @JvmField
    val campaignIcon: ImageView

    @JvmField
    val panelDivider: View

    @JvmField
    val arrowIcon: ImageView

    /**
     * Maps all nineteen views in one pass, using sIncludes for the three included layouts and
     * sViewsWithIds for the id-only views, then hands the array to the primary constructor.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds)
    )

    init {
        // Registering each included binding as contained lets its change events reach
        // onFieldChange and its lifecycle follow this binding.
        setContainedBinding(headerSection)
        // Clears the binding tag that the layout left on each bound view once that view is mapped.
        spacer.setTag(null)
        stageOne.setTag(null)
        (bindings[0] as RelativeLayout).setTag(null)
        campaignIcon = bindings[10] as ImageView
        campaignIcon.setTag(null)
        panelDivider = bindings[7] as View
        panelDivider.setTag(null)
        arrowIcon = bindings[9] as ImageView
        arrowIcon.setTag(null)
        setContainedBinding(contentSection)
        divider.setTag(null)
        clickArea.setTag(null)
        bodyLayout.setTag(null)
        setContainedBinding(footerSection)
        titleText.setTag(null)
        subtitleText.setTag(null)
        amountText.setTag(null)
        // Both calls must run before any binding is set: setRootTag ties the root view to this
        // binding, and invalidateAll schedules the first full bind.
        setRootTag(root)
        invalidateAll()
    }

    /**
     * Slot 3 in updateRegistration is the id that onFieldChange routes to onChangePointInfo.
     * Setting bit 0x8 makes the next executeBindings recompute every view, and property id 10 is
     * the same id that setVariable accepts.
     */
    override fun setPointInfo(pointInfo: PointInfoViewModel?) {
        updateRegistration(3, pointInfo)
        this.pointInfo = pointInfo
        synchronized(this@MnoGrantedPointLayoutBinding) {
            mDirtyFlags = mDirtyFlags or 8L
        }
        notifyPropertyChanged(10)
        super.requestRebind()
    }

    public override fun executeBindings() {
        var dirtyFlags: Long
        // The flags are read and cleared in one locked step, so a change made while binding runs
        // sets a bit for the next pass and is not lost.
        synchronized(this@MnoGrantedPointLayoutBinding) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val pointInfo = this.pointInfo
        var dividerColor = 0
        var historyText: String? = null
        var historyTextColor = 0
        var campaignIconColor = 0
        var dividerVisibility = 0
        var headerVisibility = 0
        var isLoadedError = false
        var pointInfoIsGrantedByBO = false
        var spacerVisibility = 0
        var spacerColor = 0
        var chevronDrawable: Drawable? = null
        var pointInfoTitleSize = 0.0f
        var labelTextColor = 0
        var labelText: String? = null
        var bottomDividerColor = 0
        var fontName: String? = null
        // 0x18 is 0x8 or 0x10, so this block runs only for a new view model or after
        // invalidateAll; child-only bits 1, 2 and 4 skip it.
        if (dirtyFlags and 0x18L != 0L) {
            val mnoGrantedLayout: MnoGrantedPointLayoutModel?
            val isCentralSettingVisible: Boolean
            var chevronRes: Int
            if (pointInfo != null) {
                mnoGrantedLayout = pointInfo.mnoGrantedPointLayoutModel
                pointInfoIsGrantedByBO = pointInfo.isPanda
                pointInfoTitleSize = pointInfo.itemTitleSize
                isCentralSettingVisible = pointInfo.isPointCentralSettingVisible
                // Trace: isDataLoaded false with isPanda true gives ic_chevron_right_panda, and
                // both false give ic_chevron_right.
                chevronRes = R.drawable.ic_chevron_right
                isLoadedError = pointInfo.isDataLoaded
                // The error arrow wins over the panda-themed chevron
                if (isLoadedError) {
                    chevronRes = R.drawable.ic_error_arrow
                } else if (pointInfoIsGrantedByBO) {
                    chevronRes = R.drawable.ic_chevron_right_panda
                }
            } else {
                // With no view model, every input falls back to zero or false, and chevronRes 0
                // later yields a null drawable that clears the image.
                pointInfoTitleSize = 0.0f
                mnoGrantedLayout = null
                isLoadedError = false
                chevronRes = 0
                pointInfoIsGrantedByBO = false
                isCentralSettingVisible = false
            }
            // From here on, the OR'd high bits record which alternative applies, and later blocks
            // test them. For example, 0x400000 is added only for a panda view model, 0x200,
            // 0x800000000 and 0x8000000 only for a view model without the error state, and
            // 0x2000000 only when no points error is shown.
            if (dirtyFlags and 0x200L != 0L) {
                dirtyFlags = dirtyFlags or if (pointInfoIsGrantedByBO) 256L else 128L
            }
            if (dirtyFlags and 0x18L != 0L) {
                if (pointInfoIsGrantedByBO) {
                    dirtyFlags = dirtyFlags or 0x40000L or 0x100000L or 0x400000L or 0x40000000L or 0x400000000L or 0x40000000000L
                } else {
                    dirtyFlags = dirtyFlags or 0x20000L or 0x80000L or 0x200000L or 0x20000000L or 0x200000000L or 0x20000000000L
                }
            }
            if (dirtyFlags and 0x8000000L != 0L) {
                dirtyFlags = dirtyFlags or if (pointInfoIsGrantedByBO) 0x100000000L else 0x80000000L
            }
            if (dirtyFlags and 0x18L != 0L) {
                dirtyFlags = dirtyFlags or 0x800L or 0x8000L
            }
            if (dirtyFlags and 0x18L != 0L) {
                if (isLoadedError) {
                    dirtyFlags = dirtyFlags or 0x400L or 0x1000000L or 0x1000000000L or 0x10000000000L or 0x400000000000L
                } else {
                    dirtyFlags = dirtyFlags or 0x200L or 0x800000L or 0x800000000L or 0x8000000000L or 0x200000000000L
                }
            }
            // The divider, spacer and body layout all share the point_info_divider_theme color
            // pair, selected by isPanda.
            dividerColor = if (pointInfoIsGrantedByBO)
                ViewDataBinding.getColorFromResource(divider, R.color.point_info_divider_theme_panda)
            else
                ViewDataBinding.getColorFromResource(divider, R.color.point_info_divider_theme_normal)
            labelTextColor = ViewDataBinding.getColorFromResource(
                titleText,
                if (pointInfoIsGrantedByBO) R.color.point_info_point_label_text_color_theme_panda else R.color.point_info_point_label_text_color_theme_normal
            )
            // These font file names are passed to FontableTextView.setCustomFontName for both
            // titleText and amountText.
            fontName = if (pointInfoIsGrantedByBO) "MPLUSRounded1c-Regular.ttf" else "Roboto-Regular.ttf"
            spacerColor = if (pointInfoIsGrantedByBO)
                ViewDataBinding.getColorFromResource(spacer, R.color.point_info_divider_theme_panda)
            else
                ViewDataBinding.getColorFromResource(spacer, R.color.point_info_divider_theme_normal)
            bottomDividerColor = if (pointInfoIsGrantedByBO)
                ViewDataBinding.getColorFromResource(bodyLayout, R.color.point_info_divider_theme_panda)
            else
                ViewDataBinding.getColorFromResource(bodyLayout, R.color.point_info_divider_theme_normal)
            val isCentralSettingHidden = !isCentralSettingVisible
            chevronDrawable = if (chevronRes != 0) root.getContext().getDrawable(chevronRes) else null
            // The history and label strings are constant; they are only reloaded on a full rebind.
            historyText = amountText.getResources().getString(R.string.point_history)
            labelText = titleText.getResources().getString(R.string.future_granted_point)
            historyTextColor = ViewDataBinding.getColorFromResource(
                amountText,
                if (isLoadedError) R.color.point_campaign_icon_error_color else R.color.rank_benefit_common_gray
            )
            campaignIconColor = if (isLoadedError)
                ViewDataBinding.getColorFromResource(campaignIcon, R.color.point_campaign_icon_error_color)
            else
                ViewDataBinding.getColorFromResource(campaignIcon, R.color.color_transparent)
            // In the error state the included header is hidden, and the history text and campaign
            // icon switch to point_campaign_icon_error_color; otherwise the icon filter is
            // transparent.
            headerVisibility = if (isLoadedError) View.GONE else View.VISIBLE
            if (dirtyFlags and 0x18L != 0L) {
                dirtyFlags = dirtyFlags or if (isCentralSettingHidden) 0x4000000000L else 0x2000000000L
            }
            // A null layout model, a null isShownMNO or a null value all count as false, which
            // hides the spacer.
            val isMnoShown = mnoGrantedLayout?.isShownMNO?.value ?: false
            if (dirtyFlags and 0x18L != 0L) {
                dirtyFlags = dirtyFlags or if (isMnoShown) 0x100000000000L else 0x80000000000L
            }
            dividerVisibility = if (isCentralSettingHidden) View.GONE else View.VISIBLE
            spacerVisibility = if (isMnoShown) View.VISIBLE else View.GONE
        }
        var showPandaDecor = false
        // 0x400000 is set only for a panda view model. Trace: isPanda true and isDataLoaded false
        // give showPandaDecor true, which shows panelDivider and arrowIcon and uses the panda top
        // margin.
        if (dirtyFlags and 0x400000L != 0L) {
            showPandaDecor = !isLoadedError
        }
        var historyBackground: Drawable? = null
        // 0x200 is set when isDataLoaded is false and picks the panda or normal history
        // background; in the error state this is replaced by point_history_error further down.
        if (dirtyFlags and 0x200L != 0L) {
            historyBackground = AppCompatResources.getDrawable(
                clickArea.getContext(),
                if (pointInfoIsGrantedByBO) R.drawable.point_history_background_panda else R.drawable.point_history_background
            )
        }
        var totalPoints: Long? = null
        var showPointsError = false
        // A null futurePoints turns on the points error even when the view model itself is not in
        // the error state.
        if (dirtyFlags and 0x800000000L != 0L) {
            totalPoints = pointInfo?.futurePoints
            showPointsError = totalPoints == null
        }
        val allFlags = dirtyFlags and 0x18L
        var pandaDecorVisibility = 0
        var historyMarginTop = 0.0f
        if (allFlags != 0L) {
            if (isLoadedError) {
                historyBackground = AppCompatResources.getDrawable(clickArea.getContext(), R.drawable.point_history_error)
            }
            // The panda decor requires isPanda, so a non-panda view model always hides it,
            // whatever the 0x400000 test set.
            if (!pointInfoIsGrantedByBO) {
                showPandaDecor = false
            }
            if (isLoadedError) {
                showPointsError = true
            }
            if (allFlags != 0L) {
                if (showPandaDecor) {
                    dirtyFlags = dirtyFlags or 0x40L or 0x4000L
                } else {
                    dirtyFlags = dirtyFlags or 0x20L or 0x2000L
                }
            }
            if (dirtyFlags and 0x18L != 0L) {
                if (showPointsError) {
                    dirtyFlags = dirtyFlags or 0x4000000L or 0x10000000L
                } else {
                    dirtyFlags = dirtyFlags or 0x2000000L or 0x8000000L
                }
            }
            pandaDecorVisibility = if (showPandaDecor) View.VISIBLE else View.GONE
            historyMarginTop = if (showPandaDecor)
                clickArea.getResources().getDimension(R.dimen.point_history_button_panda_top)
            else
                clickArea.getResources().getDimension(R.dimen.point_history_view_margin)
        } else {
            // When neither 0x8 nor 0x10 is set these values stay unused, because every view write
            // below sits behind the same test.
            historyBackground = null
            showPointsError = false
        }
        var pointsTextColor = 0
        // 0x8000000 is set only when no points error is shown, so the themed text color is looked
        // up only when it will be used.
        if (dirtyFlags and 0x8000000L != 0L) {
            pointsTextColor = ViewDataBinding.getColorFromResource(
                subtitleText,
                if (pointInfoIsGrantedByBO) R.color.point_info_point_label_text_color_theme_panda else R.color.point_info_point_label_text_color_theme_normal
            )
        }
        var formattedPoints: String? = null
        if (dirtyFlags and 0x2000000L != 0L) {
            // The number_format resource is applied to futurePoints. When pointInfo is null,
            // totalPoints is used, which is still null because the null branch left it unset.
            val points = if (pointInfo != null) pointInfo.futurePoints else totalPoints
            formattedPoints = String.format(subtitleText.getResources().getString(R.string.number_format), points)
        }
        val textFlags = dirtyFlags and 0x18L
        var pointsText: String? = null
        var pointsColor = 0
        if (textFlags != 0L) {
            // Trace: futurePoints null or isDataLoaded true gives point_error_text in
            // point_error_text_color; otherwise the formatted number is shown in the themed label
            // color.
            pointsText = if (showPointsError) subtitleText.getResources().getString(R.string.point_error_text) else formattedPoints
            pointsColor = if (showPointsError)
                ViewDataBinding.getColorFromResource(subtitleText, R.color.point_error_text_color)
            else
                pointsTextColor
        }
        // All writes to this binding's own views happen only on a full or view-model rebind, so
        // child-only changes leave these views untouched.
        if (textFlags != 0L) {
            headerSection.setViewModel(pointInfo)
            headerSection.getRoot().setVisibility(headerVisibility)
            spacer.setVisibility(spacerVisibility)
            ViewBindingAdapter.setBackground(spacer, Converters.convertColorToDrawable(spacerColor))
            ImageViewBindingAdapter.setImageDrawable(stageOne, chevronDrawable)
            campaignIcon.setColorFilter(campaignIconColor)
            panelDivider.setVisibility(pandaDecorVisibility)
            arrowIcon.setVisibility(pandaDecorVisibility)
            contentSection.setPointGadgetModel(pointInfo)
            divider.setVisibility(dividerVisibility)
            ViewBindingAdapter.setBackground(divider, Converters.convertColorToDrawable(dividerColor))
            // The top margin and background of clickArea must stay in step, since both depend on
            // the same decor and error state.
            ViewBindingAdapters.setLayoutMarginTop(clickArea, historyMarginTop)
            ViewBindingAdapter.setBackground(clickArea, historyBackground)
            ViewBindingAdapter.setBackground(bodyLayout, Converters.convertColorToDrawable(bottomDividerColor))
            footerSection.setHeader(pointInfo)
            TextViewBindingAdapter.setText(titleText, labelText)
            titleText.setTextColor(labelTextColor)
            fontName?.let { FontableTextView.setCustomFontName(titleText, it) }
            TextViewBindingAdapter.setText(subtitleText, pointsText)
            subtitleText.setTextColor(pointsColor)
            // setTextSizeSp is an extension defined in ViewBindingAdapters, so it is called inside
            // with on that object.
            with(ViewBindingAdapters) { subtitleText.setTextSizeSp(pointInfoTitleSize) }
            amountText.setTextColor(historyTextColor)
            TextViewBindingAdapter.setText(amountText, historyText)
            fontName?.let { FontableTextView.setCustomFontName(amountText, it) }
        }
        // The children run on every pass, even when this binding's own bits are clear, so their
        // pending changes are applied here.
        ViewDataBinding.executeBindingsOn(footerSection)
        ViewDataBinding.executeBindingsOn(contentSection)
        ViewDataBinding.executeBindingsOn(headerSection)
    }

    /**
     * Reports pending work when this binding has any dirty bit or any child still has unapplied
     * changes; the lock guards only the read of mDirtyFlags.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this@MnoGrantedPointLayoutBinding) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        if (footerSection.hasPendingBindings()) {
            return true
        }
        if (contentSection.hasPendingBindings()) {
            return true
        }
        return if (headerSection.hasPendingBindings()) {
            true
        } else false
    }

    /**
     * Sets exactly 0x10, dropping other bits, and invalidates each child, because 0x10 alone does
     * not redo the children's views.
     */
    override fun invalidateAll() {
        synchronized(this@MnoGrantedPointLayoutBinding) {
            mDirtyFlags = 0x10L
        }
        footerSection.invalidateAll()
        contentSection.invalidateAll()
        headerSection.invalidateAll()
        requestRebind()
    }

    /**
     * localFieldId is the slot given at registration: 0 to 2 are the contained sections and 3 is
     * the view model from setPointInfo.
     */
    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> return onChangeHeaderSection(`object` as CentralSettingBindingBase?, fieldId)
            1 -> return onChangeFooterSection(`object` as MnoGrantedPointRowBindingBase?, fieldId)
            2 -> return onChangeContentSection(`object` as GarveViaHeaderBinding?, fieldId)
            3 -> return onChangePointInfo(`object` as PointInfoViewModel?, fieldId)
            else -> return false
        }
    }

    /**
     * Only fieldId 0 marks the binding dirty; any other field id returns false and triggers no
     * rebind. The same holds for the three handlers below.
     */
    private fun onChangeHeaderSection(headerSection: CentralSettingBindingBase?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this@MnoGrantedPointLayoutBinding) {
                // Bits 1, 2 and 4 only make hasPendingBindings return true; executeBindings never
                // tests them and runs the children anyway.
                mDirtyFlags = mDirtyFlags or 1L
            }
            return true
        }
        return false
    }

    private fun onChangeFooterSection(footerSection: MnoGrantedPointRowBindingBase?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this@MnoGrantedPointLayoutBinding) {
                mDirtyFlags = mDirtyFlags or 2L
            }
            return true
        }
        return false
    }

    private fun onChangeContentSection(contentSection: GarveViaHeaderBinding?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this@MnoGrantedPointLayoutBinding) {
                mDirtyFlags = mDirtyFlags or 4L
            }
            return true
        }
        return false
    }

    private fun onChangePointInfo(pointInfo: PointInfoViewModel?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this@MnoGrantedPointLayoutBinding) {
                // This uses the same bit as setPointInfo, so a property change on the view model
                // rebuilds every derived value.
                mDirtyFlags = mDirtyFlags or 8L
            }
            return true
        }
        return false
    }

    /**
     * The owner is forwarded to each child so that LiveData they observe, such as isShownMNO,
     * follows the same lifecycle.
     */
    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        footerSection.setLifecycleOwner(lifecycleOwner)
        contentSection.setLifecycleOwner(lifecycleOwner)
        headerSection.setLifecycleOwner(lifecycleOwner)
    }

    /**
     * Only variable id 10 is accepted; any other id returns false so the caller can tell the
     * variable was not set.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (10 == variableId) {
            setPointInfo(variable as PointInfoViewModel?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    companion object {

        @JvmField
        val sIncludes: ViewDataBinding.IncludedLayouts = ViewDataBinding.IncludedLayouts(19)

        @JvmField
        val sViewsWithIds: SparseIntArray

        init {
            // The three included layouts sit inside the root at index 0 and are mapped to indices
            // 12, 13 and 14, which match the child bindings passed to the parent constructor.
            sIncludes.setIncludes(0, arrayOf<String>("point_card_home_mno_points_view", "mno_point_expand_view", "point_card_central_setting_view"), intArrayOf(12, 13, 14), intArrayOf(R.layout.point_card_home_mno_points_view, R.layout.mno_point_expand_view, R.layout.point_card_central_setting_view))
            // These views have ids but no bound expressions; they fill indices 15 to 18 of the
            // mapped array.
            sViewsWithIds = SparseIntArray()
            sViewsWithIds.put(R.id.future_point_view, 15)
            sViewsWithIds.put(R.id.iv_cat_panda, 16)
            sViewsWithIds.put(R.id.iv_small_panda, 17)
            sViewsWithIds.put(R.id.iv_big_panda, 18)
        }
    }
}
