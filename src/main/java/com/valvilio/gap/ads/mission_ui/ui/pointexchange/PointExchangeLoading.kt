/*
 * Inflates the point-exchange loading layout and adds its root as this view's full-size child
 * during construction.
 */
package com.valvilio.gap.ads.mission_ui.ui.pointexchange

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout

import com.valvilio.gap.ads.mission_core.ui.achieved.SizedLinearLayout
import com.valvilio.gap.ads.mission_ui.databinding.RakutenrewardUiPointExchangeLoadingBinding

class PointExchangeLoading : SizedLinearLayout {

    var binding: RakutenrewardUiPointExchangeLoadingBinding? = null

    constructor(context: Context) : super(context) {
        init(context)
    }

    fun init(context: Context) {
        // Inflated without a parent, so the MATCH_PARENT params passed to addView below set the
        // root's size.
        binding = RakutenrewardUiPointExchangeLoadingBinding.inflate(LayoutInflater.from(context))
        addView(binding?.root, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

}
