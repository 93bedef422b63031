/*
 * Handles the rank button (index 0) and the MNO tutorial link (any other index) by opening tracked
 * pages through the presenter's openUrl. For the rank button it may first record a rank badge
 * timestamp and tell the home fragment the badge was clicked. It then builds the page address with
 * the rank-up modal display status appended, and picks the page and tracking name from the
 * selected tab.
 */
package app.pointinfo

import android.view.View
import app.model.Answer
import jp.co.valvilio.cytevan.android.view.home.HomeFragment

class RankAndTutorialClickListener(val owner: PointInfoCardPresenter, val index: Int) : View.OnClickListener {
    override fun onClick(it: View?) {
        when (index) {
            0 -> {

                val viewModel = owner.viewModel
                // The rank pages open only while isDataLoaded is false. Otherwise this click does
                // nothing.
                if (!viewModel.isDataLoaded) {
                    val selectedTab = viewModel.selectedTab

                    val inMaintenance = viewModel.pointInfoLiveData.value?.data?.memberRankSummaryModel?.isInMaintenance

                    if (viewModel.shouldShowMonthlyPrompt(selectedTab, inMaintenance)) {
                        viewModel.localDataRepo.setRankBadge(viewModel.dateService.getOffsetDateTimeNow().toString())
                        // The parent must be a HomeFragment, or the cast throws.
                        val parentFragment = owner.fragment.parentFragment
                        (parentFragment as HomeFragment).notifyBadgeClickedToPointInfoCardAndNavigation(Answer.NO)
                    }
                    val pmDisplay = viewModel.localDataRepo.rankUpModalDisplayStatus
                    // The display status value is appended as a PMDisplay query parameter to both
                    // page addresses.
                    val extra = "&PMDisplay=" + pmDisplay.value
                    val aboutRankUrl =
                        "https://point-club.example/guidance/rank/?l-id=rpc_app_rank_more_er$extra"
                    val rankUrl =
                        "https://point-club.example/club/rank/reward/?l-id=rpc_app_rank_more_er$extra"

                    // Tab 1 is the rank overview, tabs 2 to 5 are silver to diamond
                    when (viewModel.selectedTab) {

                        // A tab outside 1 to 5 opens nothing. For example, tab 3 opens the rank
                        // reward page tracked as gold.
                        1 ->
                            owner.openUrl(
                                aboutRankUrl, "ptc_app_top_about_rank"
                            )

                        2 ->
                            owner.openUrl(
                                rankUrl,
                                "ptc_app_top_rank_btn_silver"
                            )

                        3 ->
                            owner.openUrl(
                                rankUrl,
                                "ptc_app_top_rank_btn_gold"
                            )

                        4 ->
                            owner.openUrl(
                                rankUrl,
                                "ptc_app_top_rank_btn_platinum"
                            )

                        5 ->
                            owner.openUrl(
                                rankUrl,
                                "ptc_app_top_rank_btn_diamond"
                            )
                    }
                }
            }

            else -> {
                val viewModel = owner.viewModel
                // The tutorial URL is null when any model step is missing. It is still passed on
                // with the diamond link tracking name.
                owner.openUrl(
                    viewModel.mnoGrantedPointLayoutModel?.mnoTutorialAreaModel?.mnoPointTutorialUrl,
                    "ptc_app_top_mno_points_diamond_link"
                )
            }
        }
    }
}
