/*
 * An image view that shows an arrow or chevron icon chosen from the flags of an
 * InvestArrowDataModel, with separate drawables for the panda variant.
 */
package jp.co.valvilio.cytevan.android.view.uiservice.customview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import jp.co.valvilio.cytevan.android.R
import jp.co.valvilio.cytevan.android.common.pointinfo.pointfund.InvestArrowDataModel

/**
 * PointGadgetArrowView class
 */
class PointGadgetArrowView : AppCompatImageView {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    private fun setImageWhenCollapsed(isPanda: Boolean) {
        if (isPanda) {
            setImageResource(R.drawable.ic_arrow_down_panda)
        } else {
            setImageResource(R.drawable.ic_arrow_down)
        }
    }

    private fun setImageWhenExpanded(isPanda: Boolean) {
        if (isPanda) {
            setImageResource(R.drawable.ic_arrow_up_panda)
        } else {
            setImageResource(R.drawable.ic_arrow_up)
        }
    }

    /**
     * A null model leaves the current image. The error flag wins over every other flag, the
     * hidden-gadget case comes next with a right chevron, and only after that does
     * isShowExpandArea choose up or down. Example: isError=false, isHideGadget=true, isPanda=true
     * gives ic_chevron_right_panda.
     */
    fun setImage(model: InvestArrowDataModel?) {
        if (model != null) {
            if (model.isHideGadget || model.isError) {
                val pandaFlag = model.isPanda
                // The error icon has no panda variant, so pandaFlag matters only in the
                // hidden-gadget case.
                if (model.isError) {
                    setImageResource(R.drawable.ic_error_arrow)
                } else if (pandaFlag) {
                    setImageResource(R.drawable.ic_chevron_right_panda)
                } else {
                    setImageResource(R.drawable.ic_chevron_right)
                }
            } else if (model.isShowExpandArea) {
                // An open expand area shows the upward arrow; a closed one shows the downward
                // arrow below.
                setImageWhenExpanded(model.isPanda)
            } else {
                setImageWhenCollapsed(model.isPanda)
            }
        }
    }
}
