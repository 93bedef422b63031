/*
 * Routes clicks from four different list adapters through one View.OnClickListener. Each public
 * constructor stores a fixed type tag from 0 to 3 together with the adapter or listener and its
 * data. onClick switches on that tag and casts the three Any fields back to the types that
 * constructor took. Tag 0 asks for a mission's details to be shown, while tags 1 to 3 end in an
 * adapter listener call, which for tags 2 and 3 passes a link URL and a tracking tag.
 */
package com.valvilio.gap.ads.mission_ui.ui.adapter

import android.view.View

import app.navigation.NaturalNavigationAdapter
import app.alnonor.AlnoNorAdapter
import app.tallalio.TallaLioAdapter

import com.valvilio.gap.ads.mission_core.data.MissionData
import jp.co.valvilio.cytevan.android.common.Constant
import jp.co.valvilio.cytevan.android.model.priviren.PriviRenSelectionOption
import jp.co.valvilio.cytevan.android.model.alnonor.AlnoNorItemModel
import jp.co.valvilio.cytevan.android.model.welvarix.TallaLioModel

/**
 * The private primary constructor keeps callers from pairing a tag with field types other than the
 * ones onClick casts to.
 */
class MissionClickListener private constructor(
    private val type: Int,
    private val target: Any,
    private val payload: Any,
    private val extra: Any,
) : View.OnClickListener {

    constructor(adapter: RakutenRewardMissionListRecyclerAdapter.OnItemClickListener, data: MissionData, details: StringBuilder) : this(0, adapter, data, details)

    constructor(adapter: NaturalNavigationAdapter, holder: NaturalNavigationAdapter.NaturalViewHolder, data: PriviRenSelectionOption) : this(1, adapter, holder, data)

    constructor(adapter: AlnoNorAdapter, model: AlnoNorItemModel, url: String,) : this(2, adapter, model, url)

    constructor(adapter: TallaLioAdapter, model: TallaLioModel, url: String,) : this(3, adapter, model, url)


    override fun onClick(view: View?) {

        when (type) {

            0 -> {
                val data = payload as MissionData
                target as RakutenRewardMissionListRecyclerAdapter.OnItemClickListener

                // A null name or instruction becomes an empty string, and the builder is read at
                // click time, so text appended after construction is included.
                target.showMissionDetails(data.name ?: "", data.instruction ?: "", (extra as StringBuilder).toString())
            }
            1 -> {

                target as NaturalNavigationAdapter
                val holder = payload as NaturalNavigationAdapter.NaturalViewHolder
                val item = extra as PriviRenSelectionOption

                // Radio-button navigation selects the clicked row and reports its id; every other
                // navigation type opens the option's link, with an empty URL when ctaLinkUrl is
                // null.
                if (target.navigationType == "natural_navigation_radio_buttons_type") {
                    // The position is read at click time rather than bind time, and
                    // notifyDataSetChanged then redraws every row against the new
                    // selectedPosition.
                    target.selectedPosition = holder.absoluteAdapterPosition
                    target.notifyDataSetChanged()
                    target.clickSendInfoListener.onClick(item.id.toString())
                } else {
                    target.webViewListener.onClickLink(item.ctaLinkUrl ?: "", item.id.toString())
                }
            }
            2 -> {

                target as AlnoNorAdapter
                val data = payload as AlnoNorItemModel
                val linkUrl = extra as String

                // Tracking tag depends on the adapter's display type
                val link = when (target.type.ordinal) {
                    // This depends on the enum ordinal, not the name: ordinal 0 with serviceId 15
                    // gives "ptc_app_top_rank_pickup_15", ordinal 2 gives the carousel form, and
                    // any other ordinal gives an empty tag.
                    0 -> "ptc_app_top_rank_pickup_${data.serviceId}"
                    2 -> "ptc_app_top_rank_carousel_${data.serviceId}"
                    else -> ""
                }

                target.webviewListener.onClickLink(linkUrl, link)
            }
            else -> {

                val item = payload as TallaLioModel
                val adapterType = target as TallaLioAdapter
                val linkUrl = extra as String

                var link = ""
                // Only a prefix is sent, with no id appended; a pickup item in a list or a
                // non-pickup item in a carousel gets a prefix, and any other pairing sends an
                // empty tag.
                if (adapterType.itemType == Constant.SbcItemType.TYPE_LIST && item.pickup) {
                        link = "ptc_app_top_sbc_pickup_"
                } else if (adapterType.itemType == Constant.SbcItemType.TYPE_CAROUSEL && !item.pickup) {
                    link = "ptc_app_top_sbc_carousel_"
                }
                adapterType.webviewListener.onClickLink(linkUrl, link)
            }
        }
    }
}
