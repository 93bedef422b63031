/*
 * Handles clicks on the card's interest and expiry rows, chosen by action code. Code 0 acts only
 * while isDataLoaded is false. It either takes the modal path, showing the speech bubble when the
 * invest arrow is visible or else the interest modal, or it opens the interest point web page.
 * Other codes track a click and show a half modal with the term point expiry details.
 */
package app.pointinfo

import android.os.Bundle
import android.view.View

import jp.co.valvilio.cytevan.android.view.home.pointinfocard.dialog.TermPointDetailsHalfModalFragment

class PointInfoExpiryClickListener(
    private val card: PointInfoCardPresenter,
    private val actionCode: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (actionCode) {
            0 -> {
                val viewModel = card.viewModel
                if (!viewModel.isDataLoaded) {
                    // The nav drawer controller decides from the view model whether the modal path
                    // or the web page path is taken.
                    if (viewModel.navDrawerHighFiveController.shouldShowInterestModal(viewModel)) {
                        if (viewModel.isInvestArrowVisible) {
                            card.onSpeechBubbleClick()
                        } else {
                            viewModel.pointFundRatKeyData?.interestPointRatKey?.let { ratKey ->
                                card.ratService.trackTarget(ratKey)
                            }
                            card.showInterestModal()
                        }
                    } else {
                        viewModel.pointFundRatKeyData?.interestPointRatKey?.let { ratKey ->
                            val link = viewModel.pointFundWebUrlData?.interestPointWebUrl
                            card.openUrl(link, ratKey)
                        }
                    }
                }
            }
            else -> {
                card.ratService.trackTarget("ptc_app_top_term_limited_details")
                val termPointExpiryDetails =
                    card.viewModel.pointInfoLiveData.value?.data?.pointSummary?.termPointExpiryDetails
                termPointExpiryDetails?.let {
                    // The half modal opens only when at least one of the two expiry groups is
                    // present; if both are null, no dialog appears.
                    if (it.withinOneMonth != null || it.afterOneMonth != null) {
                        val bundle = Bundle()
                        bundle.putSerializable(
                            "term_point_expiry_details",
                            it
                        )
                        val fragment = TermPointDetailsHalfModalFragment.newInstance(bundle)
                        if (!fragment.isAdded) {
                            // If the fragment has no activity, the elvis return leaves onClick
                            // without showing the dialog.
                            fragment.show(
                                card.fragment.activity?.supportFragmentManager
                                    ?: return, fragment.tag
                            )
                        }
                    }
                }
            }
        }
    }
}
