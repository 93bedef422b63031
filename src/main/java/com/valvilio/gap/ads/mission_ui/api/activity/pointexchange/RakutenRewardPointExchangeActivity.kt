/*
 * Lets the user build up a point amount with fixed-step buttons and submit it for exchange, then
 * routes the outcome to a success or failure screen. The view model owns the entered amount, the
 * available balance and the exchange call. The activity watches the view model's loading flag and
 * exchange result. When the success screen returns with any result, this screen reports a
 * force-close code to its caller and finishes.
 */
package com.valvilio.gap.ads.mission_ui.api.activity.pointexchange

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity

import com.valvilio.gap.ads.mission_core.Failed
import com.valvilio.gap.ads.mission_core.RewardApiResult
import com.valvilio.gap.ads.mission_core.Success
import com.valvilio.gap.ads.mission_core.api.model.global.ExchangePointsResponse
import com.valvilio.gap.ads.mission_core.api.status.RakutenRewardAPIError
import com.valvilio.gap.ads.mission_ui.databinding.RakutenrewardUiPointExchangeActivityBinding
import com.valvilio.gap.ads.mission_ui.env.RakutenRewardUIConst
import com.valvilio.gap.ads.mission_ui.viewmodel.PointExchangeViewModel
import jp.co.valvilio.cytevan.android.R

class RakutenRewardPointExchangeActivity : AppCompatActivity() {

    private val viewModel: PointExchangeViewModel by viewModels()
    private lateinit var binding: RakutenrewardUiPointExchangeActivityBinding

    /**
     * Destination code from the launching intent, 0 if the extra is missing. Submit only goes
     * ahead when it is 1.
     */
    private var pointDst = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = RakutenrewardUiPointExchangeActivityBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)
        intent.also {
            pointDst = it.getIntExtra("rakutenreward_point_dst", 0)
        }

        // Bind xml layout
        binding.viewModel = viewModel
        // Each plus button adds its fixed step to the amount held by the view model, so the taps
        // add up. For example, 100 then 10 then 10 gives 120, until Clear resets it.
        binding.rakutenrewardBtnPlusTen.setOnClickListener(::onPlusTenClick)
        binding.rakutenrewardBtnPlusHundred.setOnClickListener(::onPlusHundredClick)
        binding.rakutenrewardBtnPlusThousand.setOnClickListener(::onPlusThousandClick)
        binding.rakutenrewardBtnClear.setOnClickListener(::onClearClick)
        binding.rakutenrewardBtnSubmit.setOnClickListener(::onSubmitClick)
        binding.rakutenrewardToolbar.rakutenrewardportalHeaderTitle.setText(R.string.rakutenreawrdsdk_morelist_pointexchange)
        binding.rakutenrewardToolbar.rakutenrewardPortalclose.setOnClickListener(::onCloseClick)

        // This runs before the observers are attached. LiveData hands the latest value to an
        // observer once it becomes active, so the first loading state is still shown.
        viewModel.updateActionPoint()

        observeViewModel()
    }

    private fun observeViewModel() {
        viewModel.showIndicate.observe(this) { visible -> setLoadingVisible(visible) }
        viewModel.completing.observe(this) { result -> handleExchangeResult(result) }
    }

    /**
     * GONE rather than INVISIBLE, so the hidden loading overlay takes up no layout space.
     */
    private fun setLoadingVisible(isVisible: Boolean) {
        when (isVisible) {
            true -> binding.rakutenrewardPointExchangeLoading.root.visibility = View.VISIBLE
            false -> binding.rakutenrewardPointExchangeLoading.root.visibility = View.GONE
        }
    }

    /**
     * A null result, which this method itself posts after handling one, is ignored through the
     * safe call.
     */
    private fun handleExchangeResult(result: RewardApiResult<ExchangePointsResponse>?) =
        result?.let {
            var error: Enum<*>? = null
            var data: ExchangePointsResponse? = null

            when (it) {
                is Success -> data = it.data
                is Failed -> error = it.error
            }

            // A success opens the success screen with the exchanged and remaining points.
            if (data != null) {
                val intent =
                    Intent(
                        this,
                        RakutenRewardPointExchangeSuccessActivity::class.java
                    )
                intent.putExtra("rakutenreward_point_exchanged", data.exchangedPoints)
                intent.putExtra("rakutenreward_point_available", data.availablePoints)
                // The request code lets onActivityResult tell that the success screen has
                // returned.
                startActivityForResult(intent, RakutenRewardUIConst.POINTEXCHANGERESULETCODE)
            } else if (error != null &&
                (error == RakutenRewardAPIError.EX1001 ||
                        error == RakutenRewardAPIError.EX1002 ||
                        error == RakutenRewardAPIError.EX1003)
            ) {
                val intent = Intent(
                    this,
                    RakutenRewardPointExchangeFailedActivity::class.java
                )
                // Only the constant's name is sent. The failure screen turns it back into a
                // constant with valueOf.
                intent.putExtra("rakutenreward_point_error", error.toString())
                startActivity(intent)
            }

            // Clears the result so that when the observer becomes active again it does not open
            // the outcome screen a second time.
            viewModel.completing.postValue(null)
        }

    private fun addPoints(point: Int) {
        viewModel.addPoint(point)
    }

    private fun onPlusTenClick(view: View) {
        addPoints(10)
    }

    private fun onPlusHundredClick(view: View) {
        addPoints(100)
    }

    private fun onPlusThousandClick(view: View) {
        addPoints(1000)
    }

    private fun onClearClick(view: View) {
        viewModel.resetPoint()
    }

    private fun onSubmitClick(view: View) =
        viewModel.run {
            val input = point.get()
            val pointAvailable = actionpoint.get()
            // verify input
            if (input >= 1L &&
                input <= pointAvailable &&
                pointDst == 1
            ) {
                // The amount is narrowed to Int before it is sent.
                doExchangePoint(input.toInt(), "TWN")
            }
        }

    private fun onCloseClick(view: View) {
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result code from the success screen counts. The force-close code makes the select
        // screen finish too.
        if (requestCode == RakutenRewardUIConst.POINTEXCHANGERESULETCODE) {
            setResult(RakutenRewardUIConst.POINTEXCHANGEFORCECLOSECODE)
            finish()
        }
    }

    companion object {

        /**
         * Builds the intent carrying the destination code that onCreate reads into pointDst.
         */
        fun newIntent(context: Context, dst: Int): Intent {
            return Intent(context, RakutenRewardPointExchangeActivity::class.java).also {
                it.putExtra("rakutenreward_point_dst", dst)
            }
        }
    }
}
