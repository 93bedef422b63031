/*
 * Shows the success screen after a point exchange: it inflates the binding, gives it the view
 * model, and sets up the toolbar title and close button. A contact sentence becomes text with one
 * tappable span that opens the contact URL in a mini browser. The exchanged and available point
 * counts are read from intent extras, widened to Long and passed to the view model. The
 * force-close result code is set during creation and again on close, so the caller receives it
 * however the screen ends.
 */
package com.valvilio.gap.ads.mission_ui.api.activity.pointexchange

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.valvilio.gap.ads.mission_core.helpers.UIHelper
import com.valvilio.gap.ads.mission_ui.databinding.RakutenrewardUiPointExchangeSuccessBinding
import com.valvilio.gap.ads.mission_ui.env.RakutenRewardUIConst
import com.valvilio.gap.ads.mission_ui.viewmodel.PointExchangeSuccessViewModel
import jp.co.valvilio.cytevan.android.R

/**
 * Displays the point exchange success.
 */
internal class RakutenRewardPointExchangeSuccessActivity : AppCompatActivity() {
    /**
     * The data binding.
     */
    lateinit var binding: RakutenrewardUiPointExchangeSuccessBinding

    /**
     * The view model.
     */
    private val viewModel: PointExchangeSuccessViewModel by viewModels()

    /**
     * @suppress
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RakutenrewardUiPointExchangeSuccessBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        // The binding gets the view model here, after inflation, so layout expressions can read
        // the point values it holds.
        binding.viewModel = viewModel

        binding.rakutenrewardToolbar.rakutenrewardportalHeaderTitle.setText(R.string.rakutenreawrdsdk_morelist_pointexchange)
        binding.rakutenrewardToolbar.rakutenrewardPortalclose.setOnClickListener {
            onPortalCloseClicked(it)
        }
        // Making text as clickable
        val clickTextLink = object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                ds.color = ContextCompat.getColor(
                    this@RakutenRewardPointExchangeSuccessActivity,
                    R.color.rakutenreward_link_blue
                )
                ds.isUnderlineText = true
            }

            override fun onClick(view: View) {
                UIHelper.openMiniBrowser(
                    this@RakutenRewardPointExchangeSuccessActivity,
                    getString(R.string.rakutenrewardsdk_pointexchange_exchange_contact_url)
                )
            }
        }
        val defaultInfo = getString(R.string.rakutenrewardsdk_pointexchange_exchange_contact)
        val targetInfo: String =
            getString(R.string.rakutenrewardsdk_pointexchange_exchange_contact_link)
        // The span covers the first occurrence of the link text inside the sentence; for example,
        // a 20-character sentence ending in 6 characters of link text gives start 14 and end 20.
        val start: Int = defaultInfo.indexOf(targetInfo)
        val end: Int = start + targetInfo.length
        val spannableString = SpannableString(defaultInfo)
        // With INCLUSIVE_EXCLUSIVE, text inserted at the start joins the span, and text inserted
        // at the end does not.
        spannableString.setSpan(clickTextLink, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        // Without LinkMovementMethod the span is still drawn, but taps never reach its onClick.
        binding.link.movementMethod = LinkMovementMethod.getInstance()
        binding.link.setText(spannableString, TextView.BufferType.SPANNABLE)

        // If the extra is missing, the value is 0, and so is the available count below.
        val pointExchanged = intent.getIntExtra(
            "rakutenreward_point_exchanged",
            0
        )

        val pointAvailable = intent.getIntExtra(
            "rakutenreward_point_available",
            0
        )

        // The Int extras are widened to Long because the view model methods take Long.
        viewModel.updatePoint(pointExchanged.toLong())
        viewModel.updateAvailablePoint(pointAvailable.toLong())
        // The result is set at creation, so a back press that finishes the activity still returns
        // this code.
        setResult(RakutenRewardUIConst.POINTEXCHANGEFORCECLOSECODE)
    }

    private fun onPortalCloseClicked(view: View) {
        // The code is set again right before finish when the user taps the toolbar close button.
        setResult(RakutenRewardUIConst.POINTEXCHANGEFORCECLOSECODE)
        finish()
    }
}
