/*
 * Compound view that inflates the legal text layout into itself when built; @JvmOverloads allows
 * construction from code or XML.
 */
package com.valvilio.gap.ads.mission_ui.ui.common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.valvilio.gap.ads.mission_ui.databinding.RakutenrewardUiTwLegalTextBinding

internal class RakutenTwLegalTextView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    init {
        // attachToRoot true adds the inflated views as children of this LinearLayout.
        RakutenrewardUiTwLegalTextBinding.inflate(LayoutInflater.from(context), this, true)
    }
}
