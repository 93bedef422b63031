/*
 * Shows a two-column grid of point exchange destinations and opens the exchange screen for the one
 * destination it supports. The activity serves as the adapter's click listener, so taps come back
 * through itemClick. The exchange screen is launched for a result. When any child returns the
 * force-close code, this screen passes that same code to its own caller and finishes. Together
 * with the exchange screen, this shuts the whole chain in one step once an exchange has succeeded.
 */
package com.valvilio.gap.ads.mission_ui.api.activity.pointexchange

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager

import com.valvilio.gap.ads.mission_ui.databinding.RakutenrewardUiPointExchangeSelectBinding
import com.valvilio.gap.ads.mission_ui.env.RakutenRewardUIConst
import com.valvilio.gap.ads.mission_ui.ui.adapter.item.PointTargetItem
import com.valvilio.gap.ads.mission_ui.ui.adapter.listener.PointExchangeSelectListener
import com.valvilio.gap.ads.mission_ui.ui.adapter.pointexchange.RakutenRewardPointExchangeDstAdapter

import jp.co.valvilio.cytevan.android.R

class RakutenRewardPointExchangeSelectActivity : AppCompatActivity(), PointExchangeSelectListener {

    private lateinit var binding: RakutenrewardUiPointExchangeSelectBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RakutenrewardUiPointExchangeSelectBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)

        // Two columns, scrolling vertically and not reversed. The two destinations below fill one
        // row.
        val gridLayoutManager = GridLayoutManager(
            this,
            2,
            GridLayoutManager.VERTICAL,
            false
        )

        binding.gridRecyclerView.run {
            val items = mutableListOf<PointTargetItem>()
            // dst 1 is the only destination that itemClick acts on.
            items.add(
                PointTargetItem(
                    title = getString(R.string.rakutenrewardsdk_pointexchagne_dst_point),
                    iconres = R.drawable.rakutenreward_rakuten_point_logo,
                    dst = 1
                )
            )
            // Listed, but tapping it does nothing, since itemClick ignores dst 2.
            items.add(
                PointTargetItem(
                    title = getString(R.string.rakutenrewardsdk_pointexchagne_dst_cashback),
                    iconres = R.drawable.rakutenreward_pointexchange_dst_cashback,
                    dst = 2
                )
            )

            // The list is built once here and never changed afterwards, which fits the
            // setHasFixedSize call below.
            adapter = RakutenRewardPointExchangeDstAdapter(
                items,
                listener = this@RakutenRewardPointExchangeSelectActivity
            )
            layoutManager = gridLayoutManager
            setHasFixedSize(true)
        }
        binding.rakutenrewardToolbar.rakutenrewardportalHeaderTitle.setText(R.string.rakutenreawrdsdk_morelist_pointexchange)
        binding.rakutenrewardToolbar.rakutenrewardPortalclose.setOnClickListener(::onCloseClick)
    }

    /**
     * Sends the tapped item's dst, which is always 1 at this point, so the exchange screen's
     * submit check passes.
     */
    override fun itemClick(item: PointTargetItem) {
        if (item.dst == 1) {
            startActivityForResult(
                RakutenRewardPointExchangeActivity.newIntent(
                    this,
                    item.dst
                ),
                RakutenRewardUIConst.POINTEXCHANGESELECTDST
            )
        }
    }

    private fun onCloseClick(view: View) {
        finish()
    }

    /**
     * Only the result code is checked, not the request code. Any child that returns the
     * force-close code closes this screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RakutenRewardUIConst.POINTEXCHANGEFORCECLOSECODE) {
            setResult(RakutenRewardUIConst.POINTEXCHANGEFORCECLOSECODE)
            finish()
        }
    }

    companion object {

        /**
         * No extras are needed. Destinations are fixed in onCreate.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, RakutenRewardPointExchangeSelectActivity::class.java)
        }
    }
}
