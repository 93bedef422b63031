/*
 * Binds two inputs onto a card layout: an animation DTO and a card item. From them it sets the
 * visibility of five child views and the root, picks a background, sets horizontal offsets and
 * builds a styled message text. Setters and observable callbacks only OR bits into mDirtyFlags
 * under the object lock and ask for a rebind. executeBindings later takes and clears those bits
 * and recomputes only the groups whose inputs changed: bits 0x6 (DTO or full rebind) drive
 * visibilities and text, 0x5 (card item or full rebind) drive the background, and any of 0x7
 * drives the offsets. The message is built by sorting text pieces, formatting POINT amounts and
 * joining one span-styled run per piece.
 */
package app.databinding

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.SparseIntArray
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.ViewBindingAdapter
import app.evolve2.NorbeLioAnimationDTO
import app.logging.LogErrorType
import androidx.appcompat.content.res.AppCompatResources
import app.text.NorbeLioOrderComparator
import app.text.TabularNumberSpan
import norbelio.NorbeLioViewModel
import com.google.android.material.imageview.ShapeableImageView
import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.common.application.CyteVanApplication
import jp.co.valvilio.cytevan.android.model.norbelio.NorbeLioTextModel

class NorbeLioBindingImpl : ShapeableCardBindingBase {
    // 0x1: cardItem changed, 0x2: viewModel changed, 0x4: full rebind
    @JvmField
    var mDirtyFlags = -1L

    /**
     * Root view of the layout; its visibility follows the DTO's isVisible in executeBindings.
     */
    @JvmField
    val mboundView0: ConstraintLayout

    /**
     * mapBindings fills seven slots from the inflated layout: slot 0 is the root, slot 6 comes
     * from the id registered in sViewsWithIds, and the rest come from binding tags.
     */
    constructor(component: DataBindingComponent?, view: View) : this(
        component, view,
        ViewDataBinding.mapBindings(component, view, 7, null, sViewsWithIds)
    )

    /**
     * The 1 passed to super is the count of observed local fields, matching the single slot 0 that
     * setCardItem registers.
     */
    private constructor(
        component: DataBindingComponent?, view: View, bindings: Array<Any?>
    ) : super(
        component,
        view,
        1,
        bindings[1] as View?,
        bindings[6] as ConstraintLayout?,
        bindings[5] as ShapeableImageView?,
        bindings[3] as TextView?,
        bindings[2] as ImageView?,
        bindings[4] as ImageView?
    ) {
        // Tags used to find the views are cleared once they are mapped, so the views do not keep
        // them.
        divider.tag = null
        badgeIcon.tag = null
        mboundView0 = bindings[0] as ConstraintLayout
        mboundView0.tag = null
        label.tag = null
        arrowIcon.tag = null
        avatar.tag = null
        setRootTag(view)
        // Starts with flag 0x4, so the first executeBindings computes every group even while both
        // inputs are still null.
        invalidateAll()
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Assigns instead of ORing, because 0x4 alone already passes every mask checked in
            // executeBindings.
            mDirtyFlags = 0x4L
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    /**
     * Variable ids 1 and 10 route to the two setters, and any other id returns false so the caller
     * knows it was not handled; a value of the wrong type fails the cast with ClassCastException.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (1 == variableId) {
            setViewModel(variable as NorbeLioAnimationDTO?)
        } else if (10 == variableId) {
            setCardItem(variable as NorbeLioViewModel?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    override fun setViewModel(ViewModel: NorbeLioAnimationDTO?) {
        this.viewModel = ViewModel
        // The bit is set under the lock so it cannot interleave with the snapshot-and-clear at the
        // start of executeBindings.
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        notifyPropertyChanged(1)
        super.requestRebind()
    }

    override fun setCardItem(cardItem: NorbeLioViewModel?) {
        // Registers cardItem as observable in local slot 0 before storing it, so its later changes
        // come back through onFieldChange.
        updateRegistration(0x0, cardItem)
        this.cardItem = cardItem
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyPropertyChanged(10)
        super.requestRebind()
    }

    /**
     * Slot 0 is the only registered slot; a change reported from any other slot is ignored and
     * returns false.
     */
    override fun onFieldChange(localFieldId: Int, observable: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> return onChangeCardItem(observable as NorbeLioViewModel?, fieldId)
        }
        return false
    }

    private fun onChangeCardItem(
        cardItem: NorbeLioViewModel?, fieldId: Int
    ): Boolean {
        // Field id 0 stands for a change to the whole object and marks only 0x1, so the next pass
        // recomputes background and offsets but leaves visibilities and text alone; other field
        // ids return false and schedule nothing.
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x1L
                }
                return true
            }
        }
        return false
    }

    override fun executeBindings() {
        var dirtyFlags = 0L
        // Taking and clearing the flags in one locked step means a setter called during binding
        // sets fresh bits and gets its own later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val animationDto: NorbeLioAnimationDTO? = viewModel
        val cardItem: NorbeLioViewModel? = this.cardItem
        var message: List<NorbeLioTextModel>? = null
        var backgroundVisibility = 0
        var rightChevronVisibility = 0
        var messageVisibility = 0
        var pandaVisibility = 0
        var crossVisibility = 0
        var rootVisibility = 0
        var isPandaFloatingLeft = false
        // Example: after only setCardItem the flags are 0x1, so this block runs just for the
        // floating-side check; the 0x6 parts are skipped and visibilities and text keep their
        // earlier values.
        if ((dirtyFlags and 0x7L) != 0L) {
            val coachingAnimationViewDto = animationDto?.coachingAnimationViewDTO
            if ((dirtyFlags and 0x6L) != 0L) {
                message = coachingAnimationViewDto?.message
                val isCoachingBackgroundVisible =
                    coachingAnimationViewDto?.isCoachingBackgroundVisible?.value ?: false
                // Each flag also ORs a bit recording which branch was taken. A missing DTO or
                // value counts as false, which makes the view INVISIBLE (4) rather than GONE, so
                // it still takes up space.
                dirtyFlags = dirtyFlags or (if (isCoachingBackgroundVisible) 0x1000L else 0x800L)
                val isRightChevronVisible = coachingAnimationViewDto?.isRightChevronVisible?.value ?: false
                dirtyFlags = dirtyFlags or (if (isRightChevronVisible) 0x400L else 0x200L)
                val isMessageContentVisible = coachingAnimationViewDto?.isMessageContentVisible?.value ?: false
                dirtyFlags = dirtyFlags or (if (isMessageContentVisible) 0x4000L else 0x2000L)
                val isPandaVisible = coachingAnimationViewDto?.isPandaVisible?.value ?: false
                dirtyFlags = dirtyFlags or (if (isPandaVisible) 0x100L else 0x80L)
                val isCrossVisible = coachingAnimationViewDto?.isCrossVisible?.value ?: false
                dirtyFlags = dirtyFlags or (if (isCrossVisible) 0x40L else 0x20L)
                backgroundVisibility = if (isCoachingBackgroundVisible) 0 else 4
                rightChevronVisibility = if (isRightChevronVisible) 0 else 4
                messageVisibility = if (isMessageContentVisible) 0 else 4
                pandaVisibility = if (isPandaVisible) 0 else 4
                crossVisibility = if (isCrossVisible) 0 else 4
            }
            // Computed on any change because the translations below depend on both inputs; true
            // sets 0x10 and 0x100000, which gate the offset reads further down.
            isPandaFloatingLeft = coachingAnimationViewDto?.isPandaFloatingLeft?.value ?: false
            dirtyFlags = if (isPandaFloatingLeft) {
                dirtyFlags or 0x10L or 0x100000L
            } else {
                dirtyFlags or 0x8L or 0x80000L
            }
            if ((dirtyFlags and 0x6L) != 0L) {
                val isVisible = animationDto?.isVisible?.value ?: false
                dirtyFlags = dirtyFlags or (if (isVisible) 0x10000L else 0x8000L)
                rootVisibility = if (isVisible) 0 else 4
            }
        }
        var backgroundDrawable: Drawable? = null
        if ((dirtyFlags and 0x5L) != 0L) {
            // A null card item falls back to the normal background drawable.
            val isHighFive = cardItem?.isHighFiveCoaching() ?: false
            dirtyFlags = dirtyFlags or (if (isHighFive) 0x40000L else 0x20000L)
            backgroundDrawable = AppCompatResources.getDrawable(
                divider.context,
                if (isHighFive) R.drawable.evolve_coaching_bg_high_five else R.drawable.evolve_coaching_bg
            )
        }
        var floatingLeftOffset = 0.0f
        var floatingRightOffset = 0.0f
        // The card item's offsets are read only when the panda floats left and the card item is
        // non-null; otherwise both stay 0.
        if ((dirtyFlags and 0x100010L) != 0L) {
            floatingLeftOffset =
                if ((dirtyFlags and 0x10L) != 0L && cardItem != null) cardItem.floatingLeftOffset else 0.0f
            floatingRightOffset =
                if ((dirtyFlags and 0x100000L) != 0L && cardItem != null) cardItem.floatingRightOffset else 0.0f
        }
        var translationLeft = 0.0f
        var translationRight = 0.0f
        if ((dirtyFlags and 0x7L) != 0L) {
            translationLeft = if (isPandaFloatingLeft) {
                floatingLeftOffset
            } else {
                // When not floating left, both views use the space_0 dimension instead of the card
                // item's offsets.
                divider.resources.getDimension(R.dimen.space_0)
            }
            translationRight = if (isPandaFloatingLeft) {
                floatingRightOffset
            } else {
                arrowIcon.resources.getDimension(R.dimen.space_0)
            }
        }
        if ((dirtyFlags and 0x5L) != 0L) {
            ViewBindingAdapter.setBackground(divider, backgroundDrawable)
        }
        if ((dirtyFlags and 0x7L) != 0L && ViewDataBinding.getBuildSdkInt() >= 11) {
            divider.translationX = translationLeft
            arrowIcon.translationX = translationRight
        }
        if ((dirtyFlags and 0x6L) != 0L) {
            divider.visibility = backgroundVisibility
            badgeIcon.visibility = crossVisibility
            mboundView0.visibility = rootVisibility
            label.visibility = messageVisibility
            val textView = label
            // Point amounts are shown with the number format; other parts are kept as they are
            val formattedMessage = message
                ?.sortedWith(NorbeLioOrderComparator())
                ?.map { textModel ->
                    var model = textModel
                    // A POINT amount is parsed as a Long and shown with the number_format string.
                    // If the text does not parse, the error is logged and the raw content is kept; a
                    // missing content stays missing.
                    if (model.type == "POINT") {
                        try {
                            val numberFormat = textView.context.getString(R.string.number_format)
                            val content = model.content
                            // Example: content "1500" passes toLong and is formatted with
                            // number_format; content such as "1,500" fails toLong and lands in the
                            // catch, which leaves the raw text.
                            model = model.copy(content = content?.let { String.format(numberFormat, it.toLong()) })
                        } catch (e: NumberFormatException) {
                            (textView.context.applicationContext as CyteVanApplication)
                                .appComponent.logService.logException(e, LogErrorType.IllegalArgumentError)
                        }
                    }
                    model
                }
            // Starts empty, so a null message leaves the label with empty text.
            var spanned: Spanned = SpannableStringBuilder("")
            if (formattedMessage != null) {
                for (model in formattedMessage) {
                    // Null content gives an empty run, and every span step below is skipped
                    // because each needs the content's length.
                    val builder = SpannableStringBuilder(model.content ?: "")
                    // For POINT pieces, the regular asset is used only when boldFace is explicitly
                    // false; null or true picks the semi-bold asset. Non-POINT pieces always use
                    // the regular asset.
                    val typeface = if (model.type == "POINT") {
                        if (model.boldFace != null && model.boldFace != true) {
                            Typeface.createFromAsset(textView.context.assets, "font/Roboto-Regular.ttf")
                        } else {
                            Typeface.createFromAsset(textView.context.assets, "font/RakutenRounded_A_SBd.ttf")
                        }
                    } else {
                        Typeface.createFromAsset(textView.context.assets, "font/Roboto-Regular.ttf")
                    }
                    // Only POINT pieces get TabularNumberSpan with the chosen typeface.
                    if (model.type == "POINT") {
                        model.content?.let { content ->
                            builder.setSpan(TabularNumberSpan(typeface), 0, content.length, 17)
                        }
                    }
                    // Flag 17 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, used for every span here, each
                    // covering the whole run.
                    model.content?.let { content ->
                        builder.setSpan(typeface, 0, content.length, 17)
                    }
                    // A null size means 12 sp. Example: 14 sp on a display whose scaled density is
                    // 2.0 gives 28.0, and toInt truncates any fraction.
                    val textSize = model.size?.toInt() ?: 12
                    model.content?.let { content ->
                        val textSizePx = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_SP,
                            textSize.toFloat(),
                            textView.context.resources.displayMetrics
                        ).toInt()
                        builder.setSpan(AbsoluteSizeSpan(textSizePx), 0, content.length, 17)
                    }
                    // The bold style follows the same rule as the typeface: only an explicit false
                    // skips it.
                    if (model.boldFace == null || model.boldFace == true) {
                        model.content?.let { content ->
                            builder.setSpan(StyleSpan(Typeface.BOLD), 0, content.length, 17)
                        }
                    }
                    // A null or empty color falls back to the default. An unparsable string
                    // throws, is logged, and adds no color span, so the label's own text color
                    // shows for that run.
                    val colorString = if (!model.color.isNullOrEmpty()) model.color else "#333333"
                    try {
                        val parsedColor = Color.parseColor(colorString)
                        model.content?.let { content ->
                            builder.setSpan(ForegroundColorSpan(parsedColor), 0, content.length, 17)
                        }
                    } catch (e: IllegalArgumentException) {
                        (textView.context.applicationContext as CyteVanApplication)
                            .appComponent.logService.logException(e, LogErrorType.IllegalArgumentError)
                    }
                    // TextUtils.concat keeps each run's spans in the joined text, and the runs are
                    // appended in the comparator's order.
                    spanned = TextUtils.concat(spanned, builder) as Spanned
                }
            }
            textView.text = spanned
            // arrowIcon follows isPandaVisible and avatar follows isRightChevronVisible, and both
            // are set only on the 0x6 path.
            arrowIcon.visibility = pandaVisibility
            avatar.visibility = rightChevronVisibility
        }
    }

    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            // Registering enclosedBackground by id lets mapBindings place it in slot 6, which the
            // base constructor receives as a ConstraintLayout.
            sViewsWithIds.put(R.id.enclosedBackground, 6)
        }
    }
}
