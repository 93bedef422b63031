/*
 * Shows a header bar with a title and a close button, meant to be declared in a layout. onInflate
 * reads the title from the layout's headertitle attribute. onCreateView then copies it into
 * BackHeaderViewModel, which the data-bound layout displays. The close button finishes the host
 * activity, and first sets a force-close result when the host is the point exchange success
 * screen.
 */
package com.valvilio.gap.ads.mission_ui.ui.fragment.components.common

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.valvilio.gap.ads.mission_ui.R
import com.valvilio.gap.ads.mission_ui.api.activity.pointexchange.RakutenRewardPointExchangeSuccessActivity
import com.valvilio.gap.ads.mission_ui.databinding.RakutenrewardUiBackheaderFragmentBinding
import com.valvilio.gap.ads.mission_ui.env.RakutenRewardUIConst
import com.valvilio.gap.ads.mission_ui.viewmodel.BackHeaderViewModel

class RakutenRewardSDKBackHeaderFragment : Fragment() {

    var binding: RakutenrewardUiBackheaderFragmentBinding? = null
    /**
     * Stays empty when the fragment is created in code, because onInflate then never runs.
     */
    var title = ""
    var viewModel = BackHeaderViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = RakutenrewardUiBackheaderFragmentBinding.inflate(inflater)
        binding?.viewModel = viewModel
        // Relies on onInflate having already filled title, which happens when the fragment is
        // inflated from XML.
        viewModel.title.set(title)

        binding?.rakutenrewardMoreClose?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                activity?.let {
                    // The point exchange success screen reports a forced close to its caller
                    if (it is RakutenRewardPointExchangeSuccessActivity) {
                        // Set before finish() so that this code is returned along with the closing
                        // activity.
                        it.setResult(RakutenRewardUIConst.POINTEXCHANGEFORCECLOSECODE)
                    }
                    it.finish()
                }
            }
        })

        return binding?.root
    }

    override fun onInflate(context: Context, attrs: AttributeSet, savedInstanceState: Bundle?) {
        super.onInflate(context, attrs, savedInstanceState)
        val array = context.obtainStyledAttributes(
            attrs,
            R.styleable.RakutenRewardSDKBackHeaderFragment
        )
        // Throws if the layout leaves out headertitle, because getString then returns null.
        title = array.getString(R.styleable.RakutenRewardSDKBackHeaderFragment_headertitle)!!
    }

    override fun onDestroy() {
        // Drops the reference to the inflated views, so binding is null from here on.
        binding = null
        super.onDestroy()
    }
}
