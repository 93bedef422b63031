/*
 * Keeps the point interest screen's views in step with a TorviDexViewModel. It uses a dirty mask
 * guarded by synchronized(this): bit 0x1 is set when the view model is set or reports a
 * whole-object change, and bit 0x2 on invalidateAll. On either bit, executeBindings reads the app
 * language from the view model's DTO. It then picks one of two dimension resources for the
 * paddings of several icons and texts and for the action text size. Only a full invalidation (0x2)
 * loads fixed HTML strings from resources into eight text views, so a view-model change does not
 * set them again.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.databinding.adapters.ViewBindingAdapter
import app.binding.ViewBindingAdapters
import torvidex.viewmodel.TorviDexViewModel
import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView

/**
 * Binds an TorviDexViewModel to the point interest view. Its only input is the locale, which
 * switches paddings and text size between an English and a non-English layout.
 */
class PointInterestBinding private constructor(
    bindingComponent: DataBindingComponent?, root: View,
    bindings: Array<Any?>
) : SummaryBinding(
    bindingComponent,
    root,
    1,
    bindings[12] as FontableTextView,
    bindings[16] as FontableTextView,
    bindings[13] as FontableTextView,
    bindings[2] as ImageView,
    bindings[4] as ImageView,
    bindings[6] as ImageView,
    bindings[8] as ImageView,
    bindings[0] as ConstraintLayout,
    bindings[14] as ImageView,
    bindings[15] as RelativeLayout,
    bindings[3] as FontableTextView,
    bindings[5] as FontableTextView,
    bindings[7] as FontableTextView,
    bindings[9] as FontableTextView,
    bindings[1] as FontableTextView,
    bindings[11] as FontableTextView,
    bindings[10] as FontableTextView
) {

    /**
     * Pending-change bits, read and written only under synchronized(this). The start value of all
     * ones reports pending work until init replaces it with 0x2.
     */
    var mDirtyFlags: Long = -1L

    /**
     * Maps 17 views: the tagged views plus the three ids listed in sViewsWithIds, which are placed
     * at indices 14 to 16. The primary constructor's casts depend on this index layout.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(
            bindingComponent,
            root,
            17,
            null,
            sViewsWithIds
        )
    )

    /**
     * Clears the tags on 14 mapped views, marks the root as bound, then asks for a first full
     * bind.
     */
    init {
        this.titleText.setTag(null)
        subtitleText.setTag(null)
        leftIcon.setTag(null)
        rightIcon.setTag(null)
        badgeIcon.setTag(null)
        closeIcon.setTag(null)
        contentLayout.setTag(null)
        this.priceText.setTag(null)
        this.discountText.setTag(null)
        this.totalText.setTag(null)
        this.balanceText.setTag(null)
        this.pointsText.setTag(null)
        messageText.setTag(null)
        actionText.setTag(null)
        setRootTag(root)
        invalidateAll()
    }

    /**
     * Setting the mask to exactly 0x2 both refreshes the locale-dependent values and reloads the
     * fixed HTML strings on the next pass.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2
        }
        requestRebind()
    }

    /**
     * True from any change until executeBindings clears the mask.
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
     * Only variable id 10 is accepted. Other ids return false and change nothing, and a wrongly
     * typed value for id 10 makes the cast throw.
     */
    override fun setVariable(
        variableId: Int,
        variable: Any?
    ): Boolean {
        var variableSet = true
        if (10 == variableId) {
            setViewModel(variable as TorviDexViewModel?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    /**
     * The listener in slot 0 moves to the new object before it is stored. The dirty bit is set
     * under the lock before observers are notified and a rebind is requested.
     */
    override fun setViewModel(ViewModel: TorviDexViewModel?) {
        updateRegistration(0, ViewModel)
        this.viewModel = ViewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1
        }
        notifyPropertyChanged(10)
        super.requestRebind()
    }

    /**
     * Slot 0 is the only registered object. Any other slot returns false without setting a bit.
     */
    override fun onFieldChange(
        localFieldId: Int,
        `object`: Any?,
        fieldId: Int
    ): Boolean {
        when (localFieldId) {
            0 -> return onChangeViewModel1(`object` as TorviDexViewModel?, fieldId)
        }
        return false
    }

    /**
     * Only field id 0 marks the view model dirty. Other field ids return false and leave the mask
     * as it is.
     */
    private fun onChangeViewModel1(
        ViewModel: TorviDexViewModel?,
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
     * Copies and clears the mask under the lock, so a change made while binding sets new bits for
     * the next pass instead of being lost.
     */
    override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }

        var viewModelTorviDexDtoLocalDataRepoLocaleEn = false
        var viewModelTorviDexDtoLocalDataRepoLocale: String? = null
        var titleTextResourcesGetDimensionLocaleEn = 0f
        var discountTextResourcesGetDimensionLocaleEn = 0f
        var totalTextResourcesGetDimensionLocaleEn = 0f
        var balanceTextResourcesGetDimensionLocaleEn = 0f
        var priceTextResourcesGetDimensionLocaleEn = 0f
        var closeIconResourcesGetDimensionLocaleEn = 0f
        var badgeIconResourcesGetDimensionLocaleEn = 0f
        var pointsTextResourcesGetDimensionLocaleEn = 0f
        var actionTextResourcesGetDimensionLocaleEn = 0f
        var leftIconResourcesGetDimensionLocaleEn = 0f
        var rightIconResourcesGetDimensionLocaleEn = 0f

        val viewModel = this.viewModel

        // With a null view model the locale stays null and the English flag stays false, so every
        // view gets its non-English dimension.
        if ((dirtyFlags and 0x3L) != 0L) {

            if (viewModel != null) {
                // read viewModel.torviDexViewModelDTO
                val viewModelTorviDexDto = viewModel.torviDexViewModelDTO
                // read viewModel.torviDexViewModelDTO.localDataRepo
                val viewModelTorviDexDtoLocalDataRepo =
                    viewModelTorviDexDto.localDataRepo
                // read viewModel.torviDexViewModelDTO.localDataRepo.appLanguageSetting
                viewModelTorviDexDtoLocalDataRepoLocale =
                    viewModelTorviDexDtoLocalDataRepo.appLanguageSetting
                // Only the exact string "en" counts. "en-US", "EN" or null all choose the
                // non-English dimensions.
                viewModelTorviDexDtoLocalDataRepoLocaleEn = viewModelTorviDexDtoLocalDataRepoLocale == "en"
            }
            if ((dirtyFlags and 0x3L) != 0L) {
                if (viewModelTorviDexDtoLocalDataRepoLocaleEn) {
                    dirtyFlags = dirtyFlags or 0x8L or 0x20L or 0x80L or 0x200L or 0x800L or 0x2000L or 0x8000L or
                            0x20000L or 0x80000L or 0x200000L or 0x800000L
                } else {
                    dirtyFlags = dirtyFlags or 0x4L or 0x10L or 0x40L or 0x100L or 0x400L or 0x1000L or 0x4000L or
                            0x10000L or 0x40000L or 0x100000L or 0x400000L
                }
            }
            // read viewModelTorviDexDtoLocalDataRepoLocaleEn ? @dimen/space_28 : @dimen/space_24
            titleTextResourcesGetDimensionLocaleEn = (if (viewModelTorviDexDtoLocalDataRepoLocaleEn)
                titleText.getResources().getDimension(
                    R.dimen.space_28
                )
            else
                titleText.getResources().getDimension(R.dimen.space_24))
            // read viewModelTorviDexDtoLocalDataRepoLocaleEn ? @dimen/space_0 : @dimen/space_12
            discountTextResourcesGetDimensionLocaleEn = (if (viewModelTorviDexDtoLocalDataRepoLocaleEn)
                discountText.getResources().getDimension(
                    R.dimen.space_0
                )
            else
                discountText.getResources().getDimension(R.dimen.space_12))
            // read viewModelTorviDexDtoLocalDataRepoLocaleEn ? @dimen/space_0 : @dimen/space_12
            totalTextResourcesGetDimensionLocaleEn = (if (viewModelTorviDexDtoLocalDataRepoLocaleEn)
                this.totalText.getResources().getDimension(
                    R.dimen.space_0
                )
            else
                this.totalText.getResources().getDimension(R.dimen.space_12))
            // read viewModelTorviDexDtoLocalDataRepoLocaleEn ? @dimen/space_0 : @dimen/space_12
            balanceTextResourcesGetDimensionLocaleEn = (if (viewModelTorviDexDtoLocalDataRepoLocaleEn)
                this.balanceText.getResources().getDimension(
                    R.dimen.space_0
                )
            else
                this.balanceText.getResources().getDimension(R.dimen.space_12))
            // read viewModelTorviDexDtoLocalDataRepoLocaleEn ? @dimen/space_0 : @dimen/space_12
            priceTextResourcesGetDimensionLocaleEn = (if (viewModelTorviDexDtoLocalDataRepoLocaleEn)
                this.priceText.getResources().getDimension(
                    R.dimen.space_0
                )
            else
                this.priceText.getResources().getDimension(R.dimen.space_12))
            // read viewModelTorviDexDtoLocalDataRepoLocaleEn ? @dimen/space_0 : @dimen/space_12
            closeIconResourcesGetDimensionLocaleEn = (if (viewModelTorviDexDtoLocalDataRepoLocaleEn)
                closeIcon.getResources().getDimension(R.dimen.space_0)
            else
                closeIcon.getResources().getDimension(R.dimen.space_12))
            // read viewModelTorviDexDtoLocalDataRepoLocaleEn ? @dimen/space_0 : @dimen/space_12
            badgeIconResourcesGetDimensionLocaleEn = (if (viewModelTorviDexDtoLocalDataRepoLocaleEn)
                badgeIcon.getResources().getDimension(R.dimen.space_0)
            else
                badgeIcon.getResources().getDimension(R.dimen.space_12))
            // read viewModelTorviDexDtoLocalDataRepoLocaleEn ? @dimen/space_5 : @dimen/space_38
            pointsTextResourcesGetDimensionLocaleEn = (if (viewModelTorviDexDtoLocalDataRepoLocaleEn)
                this.pointsText.getResources().getDimension(
                    R.dimen.space_5
                )
            else
                this.pointsText.getResources().getDimension(R.dimen.space_38))
            // read viewModelTorviDexDtoLocalDataRepoLocaleEn ? @dimen/text_size_11sp : @dimen/text_size_14sp
            actionTextResourcesGetDimensionLocaleEn = (if (viewModelTorviDexDtoLocalDataRepoLocaleEn)
                actionText.getResources().getDimension(
                    R.dimen.text_size_11sp
                )
            else
                actionText.getResources().getDimension(R.dimen.text_size_14sp))
            // read viewModelTorviDexDtoLocalDataRepoLocaleEn ? @dimen/space_0 : @dimen/space_12
            leftIconResourcesGetDimensionLocaleEn = (if (viewModelTorviDexDtoLocalDataRepoLocaleEn)
                leftIcon.getResources().getDimension(
                    R.dimen.space_0
                )
            else
                leftIcon.getResources().getDimension(R.dimen.space_12))
            // read viewModelTorviDexDtoLocalDataRepoLocaleEn ? @dimen/space_0 : @dimen/space_12
            rightIconResourcesGetDimensionLocaleEn = (if (viewModelTorviDexDtoLocalDataRepoLocaleEn)
                rightIcon.getResources().getDimension(
                    R.dimen.space_0
                )
            else
                rightIcon.getResources().getDimension(R.dimen.space_12))
        }
        if ((dirtyFlags and 0x3L) != 0L) {

            // Each value is a pixel float from getDimension and is applied directly as padding.
            // For example, in English the title gets space_28 as top padding, and in other
            // languages space_24.
            ViewBindingAdapter.setPaddingTop(this.titleText, titleTextResourcesGetDimensionLocaleEn)
            ViewBindingAdapter.setPaddingStart(this.leftIcon, leftIconResourcesGetDimensionLocaleEn)
            ViewBindingAdapter.setPaddingStart(
                this.rightIcon,
                rightIconResourcesGetDimensionLocaleEn
            )
            ViewBindingAdapter.setPaddingStart(
                this.badgeIcon,
                badgeIconResourcesGetDimensionLocaleEn
            )
            ViewBindingAdapter.setPaddingStart(
                this.closeIcon,
                closeIconResourcesGetDimensionLocaleEn
            )
            ViewBindingAdapter.setPaddingEnd(this.priceText, priceTextResourcesGetDimensionLocaleEn)
            ViewBindingAdapter.setPaddingEnd(
                this.discountText,
                discountTextResourcesGetDimensionLocaleEn
            )
            ViewBindingAdapter.setPaddingEnd(this.totalText, totalTextResourcesGetDimensionLocaleEn)
            ViewBindingAdapter.setPaddingEnd(
                this.balanceText,
                balanceTextResourcesGetDimensionLocaleEn
            )
            ViewBindingAdapter.setPaddingStart(
                this.pointsText,
                pointsTextResourcesGetDimensionLocaleEn
            )
            // pointsText gets the same dimension on both its start and end sides.
            ViewBindingAdapter.setPaddingEnd(this.pointsText, pointsTextResourcesGetDimensionLocaleEn)
            // COMPLEX_UNIT_PX is used because getDimension has already turned the sp resource into
            // pixels. Passing the value as sp would scale it a second time.
            this.actionText.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, actionTextResourcesGetDimensionLocaleEn)
        }
        // Runs only after invalidateAll (bit 0x2), not on view-model changes, because these
        // strings come only from resources.
        if ((dirtyFlags and 0x2L) != 0L) {

            // with(ViewBindingAdapters) brings setHtmlText into scope. Qualifying with
            // this@PointInterestBinding makes the binding's view the receiver.
            with(ViewBindingAdapters) { this@PointInterestBinding.titleText.setHtmlText(titleText.getResources().getString(R.string.automatic_charge_settings_details)) }
            with(ViewBindingAdapters) { this@PointInterestBinding.subtitleText.setHtmlText(subtitleText.getResources().getString(R.string.terms_of_service)) }
            with(ViewBindingAdapters) { this@PointInterestBinding.priceText.setHtmlText(priceText.getResources().getString(R.string.point_interest_first_check_box)) }
            with(ViewBindingAdapters) { this@PointInterestBinding.discountText.setHtmlText(discountText.getResources().getString(R.string.point_interest_withdraw_anytime_easily)) }
            with(ViewBindingAdapters) { this@PointInterestBinding.totalText.setHtmlText(this@PointInterestBinding.totalText.getResources().getString(R.string.point_will_not_decrease)) }
            with(ViewBindingAdapters) { this@PointInterestBinding.balanceText.setHtmlText(this@PointInterestBinding.balanceText.getResources().getString(R.string.join_exclusive_campaigns)) }
            with(ViewBindingAdapters) { this@PointInterestBinding.pointsText.setHtmlText(this@PointInterestBinding.pointsText.getResources().getString(R.string.earn_interest_on_standard_points)) }
            with(ViewBindingAdapters) { this@PointInterestBinding.messageText.setHtmlText(this@PointInterestBinding.messageText.getResources().getString(R.string.earn_interest_on_your_points)) }
        }
    }

    /**
     * Shared by every instance, and filled once when the class is first loaded.
     */
    companion object {

        /**
         * Maps view ids to binding-array indices for views that are found by id instead of by
         * binding tag.
         */
        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            // Indices 14, 15 and 16 must match the casts in the primary constructor's superclass
            // call.
            sViewsWithIds.put(R.id.pink_pig_coin, 14)
            sViewsWithIds.put(R.id.point_invest_button_view, 15)
            sViewsWithIds.put(R.id.auto_deposit_message, 16)
        }
    }
}
