/*
 * Routes clicks on the card's detail links by action code. Code 0 opens the invest point web page
 * under its tracking key. Any other code fires a reload, records a reward action and opens the
 * history details page.
 */
package app.pointinfo

import android.view.View

import jp.co.valvilio.cytevan.android.common.Constant

class PointInfoDetailsClickListener(
    private val card: PointInfoCardPresenter,
    private val actionCode: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (actionCode) {
            0 -> {
                // Without an invest key the click does nothing, even if a URL exists; the link
                // passed on may itself be null.
                card.viewModel.pointFundRatKeyData?.investPointRatKey?.let { ratKey ->
                    val link = card.viewModel.pointFundWebUrlData?.investPointWebUrl
                    card.openUrl(link, ratKey)
                }
            }
            else -> if (!card.viewModel.isDataLoaded) {
                card.fragment.sharedViewModel.reloadEvent.setValue(true)
                card.fragment.rewardSdkService.sendAction(
                    Constant.RewardActionCode.CHECK_HISTORY_EVERY_DAY
                )
                val historyUrl = "https://points.example/" + "history/?scid=wi_grp_gmx_pc_top-poi-history_poiapp_app"
                card.openUrl(historyUrl, "ptc_app_top_history_details")
            }
        }
    }
}
