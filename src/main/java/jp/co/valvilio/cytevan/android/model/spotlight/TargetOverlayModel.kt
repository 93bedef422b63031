/*
 * Holds one spotlight target's overlay View, its bounding Rect and its optional tooltip and
 * caption views as a single value.
 */
package jp.co.valvilio.cytevan.android.model.spotlight

import android.graphics.Rect
import android.view.View
import jp.co.valvilio.cytevan.android.view.uiservice.customview.FontableTextView

data class TargetOverlayModel(
        val overlayLayout: View,
        val toolTipView: View?,
        val rect: Rect,
        val titleView: FontableTextView?,
        val subTitleView: FontableTextView?)
