/*
 * Shows a failure message for a point exchange whose error name arrives as a string extra. It
 * matches that name to a response-error constant. Then it picks the title and description from
 * that constant, builds the toolbar, and finally sets the content view.
 */
package com.valvilio.gap.ads.mission_ui.api.activity.pointexchange

import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.valvilio.gap.ads.mission_core.api.status.RPGResponseError
import com.valvilio.gap.ads.mission_ui.databinding.RakutenrewardUiPointExchangeFailBinding

import jp.co.valvilio.cytevan.android.R

class RakutenRewardPointExchangeFailedActivity : AppCompatActivity() {

    private lateinit var binding: RakutenrewardUiPointExchangeFailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.also {
            var responseError: RPGResponseError? = null
            // A missing extra becomes "", which valueOf rejects just as it rejects any unknown
            // name. The exception is swallowed, and responseError stays null.
            try {
                responseError =
                    RPGResponseError.valueOf(it.getStringExtra("rakutenreward_point_error") ?: "")
            } catch (e: Exception) {
            }
            binding = RakutenrewardUiPointExchangeFailBinding.inflate(
                layoutInflater
            )

            // EX1001 and EX1002 get their own titles. EX1003, an unknown name or null falls back
            // to the generic error title.
            binding.rakutenrewardPointexhangeErrorTitle.text =
                when (responseError) {
                    RPGResponseError.EX1001 ->
                        getString(R.string.rakutenrewardsdk_pointexchange_exchange_post_error_overtime_title)
                    RPGResponseError.EX1002 ->
                        getString(R.string.rakutenrewardsdk_pointexchange_exchange_post_error_overpoint_title)
                    else ->
                        getString(R.string.rakutenrewardsdk_pointexchange_exchange_post_error)
                }

            // Only EX1003 gets a description here and not a title of its own. A null or unmatched
            // error leaves the description empty.
            binding.rakutenrewardPointexhangeErrorDesc.text = when (responseError) {
                RPGResponseError.EX1001 ->
                    getString(R.string.rakutenrewardsdk_pointexchange_exchange_post_error_overtime_message)
                RPGResponseError.EX1002 ->
                    getString(R.string.rakutenrewardsdk_pointexchange_exchange_post_error_overpoint_message)
                RPGResponseError.EX1003 ->
                    getString(R.string.rakutenrewardsdk_pointexchange_exchange_post_error_unkown)
                else -> ""
            }

            binding.rakutenrewardToolbar.rakutenrewardportalHeaderTitle.setText(R.string.rakutenreawrdsdk_morelist_pointexchange)
            binding.rakutenrewardToolbar.rakutenrewardPortalclose.setOnClickListener(::onCloseClick)

            // The binding is filled in before it becomes the content view, so the texts are in
            // place when it first shows.
            setContentView(binding.root)
        }
    }

    private fun onCloseClick(view: View) {
        finish()
    }
}
