package app.viewmodel2

import jp.co.valvilio.cytevan.android.BR
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import app.model.Answer
import app.analytics.AppPreferences
import app.bridge.SettingsCache
import app.di.PointAnimationController
import app.di2.AppServices
import app.logging.LogErrorType
import app.navdrawer.NavDrawerHighFiveController
import app.state.MnoGrantedPointLayoutMapper
import app.util.ImageUrlHelper
import app.util.TokenListener
import datetime.DateHelper
import io.reactivex.disposables.CompositeDisposable
import factory.SoldeLiaFactory
import jp.co.valvilio.cytevan.android.common.pointinfo.pointfund.InvestArrowDataModel
import jp.co.valvilio.cytevan.android.common.pointinfo.pointfund.PointFundController
import jp.co.valvilio.cytevan.android.dto.pointinfocard.soldelia.SoldeLiaControllerDTO
import jp.co.valvilio.cytevan.android.model.pointinfo.SoldeLiaModel
import jp.co.valvilio.cytevan.android.model.pointinfo.PointFundDetailsModel
import jp.co.valvilio.cytevan.android.model.pointinfo.PointInfoModel
import jp.co.valvilio.cytevan.android.model.pointinfo.centralsetting.CentralSettingState
import jp.co.valvilio.cytevan.android.model.pointinfo.centralsetting.PointInfoCentralSettingModalContentModel
import jp.co.valvilio.cytevan.android.model.pointinfo.centralsetting.PointInfoCentralSettingServiceItemModel
import jp.co.valvilio.cytevan.android.model.pointinfo.gapenums.AnimationState
import jp.co.valvilio.cytevan.android.model.pointinfo.gapenums.AnimationType
import jp.co.valvilio.cytevan.android.model.pointinfo.mnograntedpoint.uimodel.MnoGrantedPointLayoutModel
import jp.co.valvilio.cytevan.android.model.token.AccessTokenDataModel
import jp.co.valvilio.cytevan.android.model.token.AccessTokenSingletonModel
import jp.co.valvilio.cytevan.android.view.uiservice.home.pointinfo.animation.DefaultAnimationControllerModel
import jp.co.valvilio.cytevan.android.view.uiservice.listeners.UnauthorizedAccessErrorListener
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers
import pointcard.PointCardApi
import pointdigit.PointFundFontSizeCalculator
import pointstate.PointInfoState
import io.reactivex.android.schedulers.AndroidSchedulers
import accesstoken2.AccessTokenApi

/**
 * Logs a failed request and moves the point info state to an error carrying the exception message.
 */
internal fun handlePointInfoError(viewModel: PointInfoViewModel, e: Throwable) {
    viewModel.appComponent.logService?.logRequestError(
        Exception(e),
        LogErrorType.BackendApiError,
        e.message,
        ""
    )
    viewModel.isDataLoaded = true
    viewModel._state.value = PointInfoState.ErrorState(e.message ?: "")
}

class PointInfoViewModel(
    val appComponent: AppServices,
    private val settingsCache: SettingsCache,
    private val accessTokenApi: AccessTokenApi,
    internal val accessTokenObserver: TokenListener,
    internal val unauthorizedAccessErrorListener: UnauthorizedAccessErrorListener,
    internal val dateService: DateHelper,
    internal val localDataRepo: AppPreferences,
    private val appUtil: ImageUrlHelper,
    @JvmField val mnoGrantedPointService: MnoGrantedPointLayoutMapper,
    val navDrawerHighFiveController: NavDrawerHighFiveController,
    private val pointDigitService: PointFundFontSizeCalculator,
    private val pointFundController: PointFundController,
) : ViewModel(), Observable {

    private val TAG = this::class.java.name

    var locale = "ja"
    val pointInfoLiveData = MutableLiveData<PointInfoModel>()
    private val compositeDisposable = CompositeDisposable()
    var tokenNullMessage = "Exchange token is empty or null"
    var accessTokenNullMessage = "Access token is empty or null"
    var pointFundDetails : PointFundDetailsModel? = null

    /**
     * Starts as Initial; pointInfoState below exposes this same object read-only.
     */
    internal val _state: MutableStateFlow<PointInfoState> = MutableStateFlow<PointInfoState>(PointInfoState.Initial)

    val pointInfoState: StateFlow<PointInfoState> = _state

    // updated during loading point info
    var previousPoints: Long = -1L
    var previousVisitTimestamp: String? = ""

    @JvmField
    var itemTitleSize : Float = 32f
    @JvmField
    var itemDescSize : Float = 28f

    var screenWidth: Int = 0

    @JvmField
    var previousTitle: String? = null
    @JvmField
    var storedLocale: String? = null


    var pointSummaryText: String? = ""

    @JvmField
    var selectedTab: Int? = 1

    @JvmField
    var availablePoints: Long? = 0
    var termPoints: Long? = 0
    @JvmField
    var fixedPoints: Long? = 0

    @JvmField
    var pointsLabel: String? = ""

    @JvmField
    var expiryDateTime: Long? = null
    @JvmField
    var expiryDateText: String? = ""

    var investPoints: Long? = 0
    @JvmField
    var futurePoints: Long? = 0
    var grantRequestId: Long? = null
    @JvmField
    var pendingGrantPoints: Long = 0L
    var mnoPoints: Long? = 0

    @JvmField
    var isLoading: Boolean = true
    var isPointCentralSettingReady: Boolean = false
    var isPointInfoLoaded: Boolean = false

    var isInvestArrowVisible: Boolean = false
    var isInvestArrowEnabled: Boolean = false

    var pointCentralSettingServices: List<PointInfoCentralSettingServiceItemModel>? = null
    var pointCentralSettingModalContent: PointInfoCentralSettingModalContentModel? = null

    var isPointCentralSettingVisible: Boolean = false
    var isPointCentralSettingServicesHidden: Boolean = false
    var isPointCentralSettingTutorialAvailable: Boolean = false

    var pointCentralSettingTitle: String? = ""
    var pointCentralSettingTitleColor: String? = "#717171"
    val defaultCentralSettingTitleColor: String = "#717171"
    var pointCentralSettingIconUrl: String? = ""
    var pointCentralSettingPointUsageSettingsText: String? = ""
    var pointCentralSettingPointUsageSettingsLink: String? = ""

    var visibleCount = 0

    /**
     * Side padding of the central setting service list: the width the visible services (74 each)
     * leave inside the card's two 16 margins, split between both sides; 0 without services.
     */
    val centralSettingListPadding: Int
        get() = if (visibleCount <= 0) 0 else maxOf(0, (screenWidth - 2 * 16 - visibleCount * 74) / 2)

    @JvmField
    var pointFundData: PointFundController.PointFundDataModel? = null
    var pointFundWebUrlData: PointFundController.PointFundWebUrlDataModel? = null
    var pointFundRatKeyData: PointFundController.PointFundRatKeyDataModel? = null

    @JvmField
    var investArrowData: InvestArrowDataModel? = null

    var mnoGrantedPointLayoutModel: MnoGrantedPointLayoutModel? = null

    var isInvestArrowOpen: Boolean = false

    /**
     * The panda theme is on; the bindings pick the panda icons, colours and the rounded font.
     */
    @JvmField
    var isPanda: Boolean = false

    /**
     * True while the card shows its error state: set when a request fails, cleared when point info
     * is ready. Animations and the invest arrow are held back while it is set.
     */
    @JvmField
    var isDataLoaded: Boolean = false

    /** The rank badge is shown on the card. */
    @JvmField
    var isRankBadgeVisible: Boolean = false

    /** The grant animation plays over the total points; the big total point view then sets its points lower. */
    var isGrantAnimating: Boolean = false

    /** Set by the fragment from the running Android version (API 33 or later). */
    var isApi33OrAbove: Boolean = false

    /**
     * Interest points granted so far (null until the point fund data has them).
     */
    val grantedPoints: Long?
        get() = pointFundData?.interestPoint

    /**
     * Property id BR._all tells data binding that all properties changed, so every bound field re-reads.
     */
    fun notifyChange() {
        propertyChangeRegistry.notifyCallbacks(this, BR._all, null)
    }

    private val propertyChangeRegistry: PropertyChangeRegistry = PropertyChangeRegistry()

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        propertyChangeRegistry.add(callback)
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        propertyChangeRegistry.remove(callback)
    }

    /**
     * Cancels pending token and point info requests so their callbacks do not run after the
     * ViewModel is cleared.
     */
    override fun onCleared() {
        compositeDisposable.dispose()
    }

    /**
     * Resets the loading and central setting flags and rebuilds the dependent layout data.
     */
    fun refresh() {

        // These defaults stand until CentralSettingUpdater next runs and sets the central setting
        // flags from real data.
        isLoading = true

        isPointCentralSettingServicesHidden = true

        isPointCentralSettingVisible = true

        // A null input builds the layout model with no granted point data.
        mnoGrantedPointLayoutModel = mnoGrantedPointService.buildLayoutModel(null, appUtil)

        // Rebuilt here so the invest arrow data captures isLoading = true.
        updateInvestArrowVisibility()

    }


    /**
     * Fetch point info from API.
     */
    fun fetchPointInfo(
        accessToken: String,
        pref: SharedPreferences,
        needsSoldeLia: String
    ) {
        // Read before the request because both values are sent with it; the success handler then
        // overwrites them with this visit's values.
        previousPoints = pref.getLong("previous-points", -1L)
        previousVisitTimestamp = pref.getString("previous-visit-timestamp", "")
        // Set before subscribing so observers see Loading before any result can arrive.
        _state.value = PointInfoState.Loading

        val pointInfoObserver = object : DisposableSingleObserver<PointInfoModel>() {
            override fun onSuccess(t: PointInfoModel) {
                // The state moves to ready before the data is posted.
                isDataLoaded = false
                _state.value = PointInfoState.PointInfoReady
                pointInfoLiveData.setValue(t)
                // When the response has no data this is -1, and -1 is stored as the previous
                // total.
                val totalPoint = calculateTotalPoints(t)

                val formattedVisitTimestamp = dateService.formatTokyoTime((appComponent.logService))
                pref.edit {
                    putLong("previous-points", totalPoint)
                    putString("previous-visit-timestamp", formattedVisitTimestamp)
                }
            }

            override fun onError(e: Throwable) {
                handlePointInfoError(this@PointInfoViewModel, e)
            }
        }
        (settingsCache.source as PointCardApi)
            .getPointCard(
                accessToken,
                needsSoldeLia,
                previousVisitTimestamp ?: "",
                previousPoints
            )
            .retry(2L)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(pointInfoObserver)
        // Tracked so onCleared disposes it; retry(2L) allows up to three attempts before onError,
        // and callbacks arrive on the main thread.
        compositeDisposable.add(pointInfoObserver)
    }

    /**
     * Fetches point info, requesting a new access token first when the saved one has expired.
     */
    fun loadPointInfo(sharedPref: SharedPreferences, accessTokenDataModel: AccessTokenDataModel, needsSoldeLia: String) {
        // This holds the time the token was saved, which is compared against the current time.
        val remainingTimeInMillis = accessTokenDataModel.accessTokenSaveTime
        val currentTimeInMillis = dateService.getCurrentMillis()
        // Past thirty minutes the saved token is not used; a new one is requested with the
        // exchange token.
        val isMoreThan30MinutesDifference = dateService.isOverThirtyMinutes(remainingTimeInMillis, currentTimeInMillis)
        if (isMoreThan30MinutesDifference) {
            val userExchangeToken = sharedPref.getString("user_exchange_token", "")
            if (!userExchangeToken.isNullOrEmpty()) {
                _state.value = PointInfoState.Loading
                // On success TokenObserver hands the token to accessTokenObserver rather than
                // fetching point info here.
                val tokenObserver = TokenObserver(this)
                accessTokenApi.fetchAccessToken(AccessTokenApi.accessTokenUrl, userExchangeToken)
                    .retry(2L)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(tokenObserver)
                compositeDisposable.add(tokenObserver)
            } else {
                appComponent.logService?.logRequestError(
                    Exception("exchange token not found"),
                    LogErrorType.UnexpectedError,
                    "exchange token not found",
                    ""
                )
                isDataLoaded = true
                _state.value = PointInfoState.ErrorState(tokenNullMessage)
            }
        } else {
            // An empty saved access token ends in an error state without any request.
            if (accessTokenDataModel.accessToken.isNotEmpty()) {
                fetchPointInfo(accessTokenDataModel.accessToken, sharedPref, needsSoldeLia)
            } else {
                appComponent.logService?.logRequestError(
                    Exception("decrypted access token not found"),
                    LogErrorType.UnexpectedError,
                    "decrypted access token not found",
                    ""
                )
                isDataLoaded = true
                _state.value = PointInfoState.ErrorState(accessTokenNullMessage)
            }
        }
    }

    /**
     * Sum of term and fixed standard points, e.g. 120 + 380 = 500; -1 when the response has no
     * data.
     */
    fun calculateTotalPoints(model: PointInfoModel): Long {
        return model.data?.let {
            val currentTermPoint = it.pointSummary?.termPoint ?: return -1L
            currentTermPoint + (it.pointSummary?.fixedStdPoint ?: return -1L)
        } ?: -1L
    }

    /**
     * Applies the grant animation state to a default controller model and converts it to a DTO.
     */
    fun getSoldeLiaControllerDTO(
        animationController: PointAnimationController,
        soldeLiaModel: SoldeLiaModel,
        factory: SoldeLiaFactory
    ): SoldeLiaControllerDTO {
        // Starts with every animation off; the controller calls below update this model, so the
        // DTO is built only after them.
        val model = DefaultAnimationControllerModel(
            Answer.NO,
            Answer.NO,
            AnimationType.NO_ANIMATION,
            Answer.NO,
            Answer.NO,
            Answer.NO,
            AnimationState.DISABLED
        )
        // Matched against the enum state values; any other value maps to UNKNOWN.
        when (soldeLiaModel.state) {
            AnimationState.VISIBLE.state ->
                animationController.applyAnimation(soldeLiaModel.pointType, model)
            AnimationState.DISABLED.state ->
                animationController.setAnimationState(AnimationState.DISABLED, model)
            AnimationState.INVISIBLE.state ->
                animationController.setAnimationState(AnimationState.INVISIBLE, model)
            else ->
                animationController.setAnimationState(AnimationState.UNKNOWN, model)
        }
        return SoldeLiaControllerDTO(
            model.isShowAnyAnimation,
            model.isAvailablePointsSlotAndCoinAnimShow,
            model.availablePointsAnimationType,
            model.isAvailablePointsAuraShow,
            model.isInvestmentPointsAuraShow,
            model.isFuturePointsAuraShow,
            model.visibleState
        )
    }

    /** The member's rank of the latest result, handed to HomeFragment. */
    var currentRank: Int? = null

    /** The slot animation is played when the result's grant animation state asks for slot and coin. */
    fun isSlotAnimationShown(data: PointInfoModel, factory: SoldeLiaFactory): Boolean {
        val soldeLia = data.data?.soldeLia ?: return false
        return getSoldeLiaControllerDTO(PointAnimationController(0), soldeLia, factory)
            .isAvailablePointsSlotAndCoinAnimShow == Answer.YES
    }

    /** Takes the points, rank, point fund, MNO points and central setting of a result into the card's fields. */
    fun updatePointInfo(data: PointInfoModel, sharedPref: SharedPreferences, isPanda: Boolean, portalUrl: String) {
        this.isPanda = isPanda
        isLoading = false
        isPointInfoLoaded = true
        data.data?.let {
            termPoints = it.pointSummary?.termPoint
            fixedPoints = it.pointSummary?.fixedStdPoint
            availablePoints = calculateTotalPoints(data)
            selectedTab = it.memberRankSummaryModel?.rank
            previousTitle = it.memberRankSummaryModel?.rankName
            futurePoints = it.futurePointSummary?.futureGrantedPoint
            pointFundDetails = it.pointSummary?.pointFundDetails
            investPoints = pointFundDetails?.breakdown?.pointInvestment?.point
            pointFundData = pointFundController.createPointFundData(pointFundDetails, portalUrl)
            pointFundWebUrlData = pointFundData?.webUrlDataModel
            pointFundRatKeyData = pointFundData?.ratKeyDataModel
            mnoGrantedPointLayoutModel = mnoGrantedPointService.buildLayoutModel(it.mnoGrantedPoint, appUtil)
            mnoPoints = mnoGrantedPointLayoutModel?.mnoBreakDownArea?.mnoGrantedTotal
            isPointCentralSettingReady = it.centralSetting != null
            it.centralSetting?.let { setting ->
                CentralSettingUpdater(this, data)(setting, setting.state ?: CentralSettingState.VISIBLE)
            }
            updateInvestArrowVisibility()
        }
        notifyChange()
    }

    /** The rank badge shows under the monthly prompt rule; the rank is kept as currentRank. */
    fun shouldShowRankBadge(rank: Int?, isInMaintenance: Boolean?): Boolean {
        currentRank = rank
        return shouldShowMonthlyPrompt(rank, isInMaintenance)
    }

    /** --- Utility checks for item logic --- */
    fun isPointFundValid(): Boolean {
        // False while loading or without fund data; the inner return exits the function directly.
        return if (!isLoading) {
            pointFundData?.let {
                return isInvestArrowVisible && !it.isHidePointFundView
            } ?: false
        } else {
            false
        }
    }

    fun isPointFundAvailable(): Boolean {
        // Not loading, and either no service used yet or the fund view hidden; null fund data
        // gives false.
        return !isLoading && ((pointFundData?.isMinOneServiceUsed?.not() == true) || (pointFundData?.isHidePointFundView == true))
    }

    fun isPointCentralSetting() : Boolean = !isLoading && isPointCentralSettingReady

    /**
     * Returns true for a value in 2..5 with a false flag, unless the stored rank badge date
     * falls in the current month and year.
     */
    fun shouldShowMonthlyPrompt(currentMonth: Int?, isPresentMonth: Boolean?): Boolean {
        // Inclusive, 2 through 5; a null month or a null or true flag gives false.
        val promptMonths = 2..5
        return if (currentMonth in promptMonths && isPresentMonth == false) {
            val rankBadge = dateService.parseOffsetDateTime(localDataRepo.getRankBadge())
            val now = dateService.getOffsetDateTimeNow()
            // An unparsable or missing badge date shows the prompt; a badge in the current month
            // and year hides it.
            rankBadge == null || (
                    (rankBadge.month != now.month) ||
                            (rankBadge.year != now.year)
                    )
        } else false
    }

    /**
     * Tapping the rank badge hides it; the next monthly prompt decides whether it shows again.
     */
    fun onBadgeCLicked() {
        isRankBadgeVisible = false
        notifyChange()
    }

    /** Opens or closes the invest group under the invest arrow and rebuilds its arrow data. */
    fun setupInvestmentExpandGroup(expanded: Boolean) {
        isInvestArrowOpen = expanded
        updateInvestArrowVisibility()
        notifyChange()
    }

    /** Offline: the card shows its error state without a request. */
    fun onNoInternetConnection() {
        isLoading = false
        isDataLoaded = true
        _state.value = PointInfoState.ErrorState(NO_INTERNET_MESSAGE)
    }

    /** Keeps a freshly received access token with its save time in the app-wide token holder. */
    fun caching(token: AccessTokenDataModel, store: AccessTokenSingletonModel) {
        store.setTokenInfo(token)
    }

    /**
     * The flag is set first because the rebuilt InvestArrowDataModel captures it; notifyChange
     * comes last so bindings read the rebuilt data.
     */
    fun updateInvestArrowVisibility(shouldHide: Boolean) {
        isInvestArrowVisible = !shouldHide
        updateInvestArrowVisibility()
        notifyChange();
    }

    fun updateInvestArrowVisibility(){
        // Null whenever there is no fund data.
        investArrowData = pointFundData?.let {
            InvestArrowDataModel(isInvestArrowEnabled, isLoading, it.isHidePointFundView, isInvestArrowVisible)
        }
    }

    companion object {
        const val NO_INTERNET_MESSAGE = "No internet connection"
    }
}
