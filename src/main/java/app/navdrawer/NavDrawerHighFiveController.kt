package app.navdrawer

import android.content.Context
import app.analytics.LocalAppPreferences
import app.viewmodel2.PointInfoViewModel
import datetime.DateHelper
import jp.co.valvilio.cytevan.android.common.pointinfo.pointfund.PointFundController
import jp.co.valvilio.cytevan.android.dto.norbelio.highfive.HighFiveViewModelDTO
import jp.co.valvilio.cytevan.android.view.home.navigation.NavigationDrawerParams
import sd.ExchangeMenuClickListener
import sd.ServicesMenuClickListener
import app.storage.LocalTempDb

open class NavDrawerHighFiveController : HighFiveProvider {

    constructor(params: NavigationDrawerParams) {
        // Attaches both drawer listeners at construction; setOnClickListener replaces any listener
        // already set on these two groups.
        bindSecondaryItemClick(params)
        bindPrimaryItemClick(params)
    }

    // Creates an instance without binding any drawer listeners
    constructor(type: Int)

    /**
     * Builds a fresh dependency chain on every call, including a new HttpClientFactory, so nothing
     * is shared between DTOs.
     */
    fun createHighFiveDto(context: Context): HighFiveViewModelDTO =
        HighFiveViewModelDTO(
            createDateHelper(),
            createRepository(context),
        )

    fun createDateHelper(): DateHelper =
        DateHelper()

    fun createRepository(context: Context): LocalAppPreferences =
        LocalAppPreferences(
            createDataSource(context)
        )

    fun createDataSource(context: Context): LocalTempDb =
        LocalTempDb(context)

    // True while data isn't loaded, interested points were never used and the fund state is VISIBLE or PARTIAL
    fun isPartialPointFundHidden(viewModel: PointInfoViewModel): Boolean {
        // The == true check treats a missing pointFundData or partialDataModel as false, so the
        // method returns false.
        if (!viewModel.isDataLoaded && viewModel.pointFundData?.partialDataModel?.hasInterestedPointNeverUsed == true) {
            val state = viewModel.pointFundDetails?.state
            return state == PointFundController.PointFundState.VISIBLE.state ||
                    state == PointFundController.PointFundState.PARTIAL.state
        }
        return false
    }

    // The interest half modal is for members who have never used point interest; the others get
    // the interest page. Missing partial data counts as used.
    fun shouldShowInterestModal(viewModel: PointInfoViewModel): Boolean =
        viewModel.pointFundData?.partialDataModel?.hasInterestedPointNeverUsed == true

    fun isInterestedPointError(viewModel: PointInfoViewModel): Boolean {
        // A null pointFundData makes totalPointFund null and counts as an error; a null error flag
        // counts as no error.
        return viewModel.pointFundData?.totalPointFund == null ||
                viewModel.pointFundData?.partialDataModel?.isErrorForInterestedPoint ?: false
    }

    fun isPointFundCardVisible(viewModel: PointInfoViewModel): Boolean {
        // Loaded data shows the card regardless of errors or granted points; otherwise all three
        // conditions must hold.
        return viewModel.isDataLoaded ||
                (!isInterestedPointError(viewModel) &&
                        viewModel.grantedPoints == null &&
                        !isPartialPointFundHidden(viewModel))
    }

    fun bindPrimaryItemClick(params: NavigationDrawerParams) {
        with(params.navBarItemBinding) {
            amountText.setOnClickListener(ServicesMenuClickListener(params, 2))
        }
    }

    fun bindSecondaryItemClick(params: NavigationDrawerParams) {
        with(params.navBarItemBinding) {
            bonusText.setOnClickListener(ExchangeMenuClickListener(params, 2))
        }
    }

    /** Whether the point card shows its error state (the data-loaded flag its binding reads). */
    fun shouldShowPointError(viewModel: PointInfoViewModel): Boolean = viewModel.isDataLoaded

    fun isPointFundError(viewModel: PointInfoViewModel): Boolean =
        viewModel.pointFundData?.isPointFundStateError == true
}
