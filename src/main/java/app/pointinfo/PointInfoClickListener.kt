/*
 * Routes clicks on the point info card by the action code given at construction. Code 0 records a
 * reward action, fires the shared reload event and opens the point history page. Any other code
 * opens the point usage settings link, but only when the view model has one.
 */
package app.pointinfo

import android.view.View

import jp.co.valvilio.cytevan.android.common.Constant

class PointInfoClickListener(
    private val card: PointInfoCardPresenter,
    private val actionCode: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (actionCode) {
            0 -> {
                // Once isDataLoaded is true, a code 0 click does nothing.
                if (!card.viewModel.isDataLoaded) {
                    card.fragment.rewardSdkService.sendAction(Constant.RewardActionCode.CHECK_HISTORY_EVERY_DAY)
                    card.fragment.sharedViewModel.reloadEvent.setValue(true)
                    val historyUrl =
                        "https://points.example/" + "history/?l-id=point_top_history_gadget_app"
                    card.openUrl(historyUrl, "ptc_app_top_available_point")
                }
            }
            else -> card.viewModel.pointCentralSettingPointUsageSettingsLink?.let {
                card.fragment.onClickLink(
                    it
                )
            }
        }
    }

}
