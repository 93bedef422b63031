/*
 * Builds the point fund card's display data from a point fund details result: points for each
 * fund, state flags, and a web page URL and tracking key for each of the three funds.
 * createPointFundData is the entry point. It builds the partial model from hasNeverUsed and
 * hasError. It then resolves each fund through buildWebUrl and getTopGadgetKey, which both apply
 * the same order: whole-state error, then that fund's own error, then that fund's absence, then
 * success. The class holds no state, so the methods can be called in any order.
 */
package jp.co.valvilio.cytevan.android.common.pointinfo.pointfund

import androidx.annotation.Keep
import jp.co.valvilio.cytevan.android.model.pointinfo.PointFundDetailsModel

// fundType: 1 = invest point, 2 = bitcoin point, 3 = interest point
class PointFundController {

    /**
     * Only the ERROR and INVISIBLE strings are compared with model.state here. Any other state,
     * including null, counts as neither an error nor hidden.
     */
    @Keep
    enum class PointFundState(val state: String) {
        VISIBLE("VISIBLE"),
        INVISIBLE("INVISIBLE"),
        PARTIAL("PARTIAL"),
        ERROR("ERROR")
    }

    /**
     * isMinOneServiceUsed is true when at least one of the three breakdown entries is present.
     * previousRatio is taken only from the invest entry.
     */
    @Keep
    data class PointFundDataModel(
        val investPoint: Long?,
        val bitcoinPoint: Long?,
        val interestPoint: Long?,
        val pointFundState: String?,
        val totalPointFund: Long?,
        val previousRatio: String?,
        val isHidePointFundView: Boolean = false,
        val isPointFundStateError: Boolean = false,
        val isMinOneServiceUsed: Boolean = false,
        val partialDataModel: PointFundPartialDataModel,
        val webUrlDataModel: PointFundWebUrlDataModel,
        val ratKeyDataModel: PointFundRatKeyDataModel
    )

    /**
     * A never-used flag is true whenever that fund's breakdown entry is absent, including when the
     * breakdown itself is null. An error flag is true only when the entry exists and its hasError
     * is exactly true.
     */
    @Keep
    data class PointFundPartialDataModel(
        val hasInvestPointNeverUsed: Boolean = false,
        val hasBitcoinPointNeverUsed: Boolean = false,
        val hasInterestedPointNeverUsed: Boolean = false,
        val isErrorForInvestPoint: Boolean = false,
        val isErrorForBitcoinPoint: Boolean = false,
        val isErrorForInterestedPoint: Boolean = false
    )

    /**
     * totalPointFundWebUrl is the bare base URL. The other pages are the base URL plus an enum
     * path, and speechBubbleWebUrl is the interest page resolved with the bubble flag set.
     */
    @Keep
    data class PointFundWebUrlDataModel(
        val totalPointFundWebUrl: String,
        val investPointWebUrl: String,
        val bitcoinPointWebUrl: String,
        val interestPointWebUrl: String,
        val speechBubbleWebUrl: String
    )

    /**
     * The paths are appended to the base URL by plain concatenation with no separator added, so
     * the base URL's own ending decides how they join.
     */
    @Keep
    enum class InvestPointWebUrlType(val url: String) {
        SUCCESS("invest/?l-id=point_top_gadget_invest_app"),
        PARTIAL_ERROR("invest/?l-id=point_top_gadget_invest_error_app"),
        SERVICE_NOT_USE("invest/introduction/?l-id=point_top_gadget_invest_start_app"),
        ERROR("invest/?l-id=point_top_gadget_invest_totalerror_app")
    }

    @Keep
    enum class BitcoinPointWebUrlType(val url: String) {
        SUCCESS("bitcoin/?l-id=point_top_gadget_bitcoin_app"),
        PARTIAL_ERROR("club/app/bitcoin/redirect/?l-id=point_top_gadget_bitcoin_error_app"),
        SERVICE_NOT_USE("bitcoin/introduction/?l-id=point_top_gadget_bitcoin_start_app"),
        ERROR("club/app/bitcoin/redirect/?l-id=point_top_gadget_bitcoin_totalerror_app")
    }

    /**
     * PARTIAL_ERROR and ERROR carry the same path, so a whole-state error and an interest-only
     * error open the same page.
     */
    @Keep
    enum class InterestPointWebUrlType(val url: String) {
        SUCCESS("interest/?l-id=point_top_gadget_interest_app"),
        PARTIAL_ERROR("interest/redirect/?l-id=point_top_gadget_interest_error_app"),
        SERVICE_NOT_USE_YELLOW_BUBBLE_INVISIBLE("interest/introduction/?l-id=point_top_gadget_interest_start_app"),
        SERVICE_NOT_USE_YELLOW_BUBBLE_VISIBLE("interest/introduction/?l-id=point_top_gadget_interest_start_balloon_app"),
        ERROR("interest/redirect/?l-id=point_top_gadget_interest_error_app")
    }

    /**
     * createPointFundData builds this model by position, so the field order matters: total,
     * invest, bitcoin, interest, the four arrow keys, then the speech bubble key.
     */
    @Keep
    data class PointFundRatKeyDataModel(
        val totalPointFundRatKey: String,
        val investPointRatKey: String,
        val bitcoinPointRatKey: String,
        val interestPointRatKey: String,
        val arrowUpClickRatKey: String,
        val arrowDownClickRatKey: String,
        val arrowUpAppearRatKey: String,
        val arrowDownAppearRatKey: String,
        val speechBubbleRatKey: String
    )

    /**
     * The card's point fund data from the result's point fund details: points of each fund, the
     * state flags, and each fund's page and RAT key under the same error / partial error / not used
     * rule. Null without details.
     */
    fun createPointFundData(model: PointFundDetailsModel?, webViewBaseUrl: String): PointFundDataModel? {
        /**
         * A null details result gives no card data at all, not a model of defaults.
         */
        model ?: return null
        /**
         * A whole-state error wins over every per-fund flag in both url and key.
         */
        val isError = model.state == PointFundState.ERROR.state
        val partial = createPartialDataModel(model)
        /**
         * The list is indexed by fundType - 1 (0 invest, 1 bitcoin, 2 interest). The local helpers
         * are only called with 1 to 3, which keeps the index in range.
         */
        val neverUsed = listOf(partial.hasInvestPointNeverUsed, partial.hasBitcoinPointNeverUsed, partial.hasInterestedPointNeverUsed)
        /**
         * Example: state "ERROR" with an invest entry whose hasError is false. url(1) still
         * resolves to the base URL plus InvestPointWebUrlType.ERROR, and key(1) is
         * "ptc_app_top_invest_ttlerror", because isError is checked first.
         */
        fun url(type: Int, bubble: Boolean = false) =
            buildWebUrl(type, isError, hasError(type, model), neverUsed[type - 1], webViewBaseUrl, bubble)
        fun key(type: Int, bubble: Boolean = false) =
            getTopGadgetKey(type, isError, hasError(type, model), neverUsed[type - 1], bubble)
        /**
         * isHidePointFundView is true only for state INVISIBLE. totalPointFund comes from the
         * result directly, not as a sum of the breakdown.
         */
        return PointFundDataModel(
            investPoint = model.breakdown?.pointInvestment?.point,
            bitcoinPoint = model.breakdown?.pointBitcoin?.point,
            interestPoint = model.breakdown?.pointInterest?.point,
            pointFundState = model.state,
            totalPointFund = model.totalPointFund,
            previousRatio = model.breakdown?.pointInvestment?.previousRatio,
            isHidePointFundView = model.state == PointFundState.INVISIBLE.state,
            isPointFundStateError = isError,
            isMinOneServiceUsed = neverUsed.any { !it },
            partialDataModel = partial,
            webUrlDataModel = PointFundWebUrlDataModel(webViewBaseUrl, url(1), url(2), url(3), url(3, true)),
            // The total and arrow keys have no source in the result; they stay empty.
            ratKeyDataModel = PointFundRatKeyDataModel("", key(1), key(2), key(3), "", "", "", "", key(3, true))
        )
    }

    /**
     * With a null model, all three never-used flags come out true and all three error flags false.
     */
    fun createPartialDataModel(model: PointFundDetailsModel?): PointFundPartialDataModel {
        return PointFundPartialDataModel(
            hasInvestPointNeverUsed = hasNeverUsed(1, model),
            hasBitcoinPointNeverUsed = hasNeverUsed(2, model),
            hasInterestedPointNeverUsed = hasNeverUsed(3, model),
            isErrorForInvestPoint = hasError(1, model),
            isErrorForBitcoinPoint = hasError(2, model),
            isErrorForInterestedPoint = hasError(3, model)
        )
    }

    /**
     * Precedence is isError, then isPartialError, then isServiceNotUse, then success. A fundType
     * outside 1 to 3 returns an empty string rather than the bare base URL.
     */
    fun buildWebUrl(
        fundType: Int,
        isError: Boolean,
        isPartialError: Boolean,
        isServiceNotUse: Boolean,
        webViewBaseUrl: String,
        isBubbleVisible: Boolean = false
    ): String {
        return when (fundType) {
            1 -> {
                webViewBaseUrl + when {
                    isError -> InvestPointWebUrlType.ERROR
                    isPartialError -> InvestPointWebUrlType.PARTIAL_ERROR
                    isServiceNotUse -> InvestPointWebUrlType.SERVICE_NOT_USE
                    else -> InvestPointWebUrlType.SUCCESS
                }.url
            }
            2 -> {
                webViewBaseUrl + when {
                    isError -> BitcoinPointWebUrlType.ERROR
                    isPartialError -> BitcoinPointWebUrlType.PARTIAL_ERROR
                    isServiceNotUse -> BitcoinPointWebUrlType.SERVICE_NOT_USE
                    else -> BitcoinPointWebUrlType.SUCCESS
                }.url
            }
            3 -> {
                webViewBaseUrl + when {
                    isError -> InterestPointWebUrlType.ERROR
                    isPartialError -> InterestPointWebUrlType.PARTIAL_ERROR
                    // The bubble flag matters only here: an interest fund that is not used picks
                    // the balloon path when it is set. Every other case ignores the flag.
                    isServiceNotUse -> {
                        if (isBubbleVisible) {
                            InterestPointWebUrlType.SERVICE_NOT_USE_YELLOW_BUBBLE_VISIBLE
                        } else {
                            InterestPointWebUrlType.SERVICE_NOT_USE_YELLOW_BUBBLE_INVISIBLE
                        }
                    }
                    else -> InterestPointWebUrlType.SUCCESS
                }.url
            }
            else -> ""
        }
    }

    /**
     * An absent entry gives false, so a missing fund is reported as never used rather than as an
     * error. An unknown fundType also gives false.
     */
    fun hasError(
        fundType: Int,
        model: PointFundDetailsModel?
    ): Boolean {
        when (fundType) {
            1 ->
                return model?.breakdown?.pointInvestment?.hasError == true
            2 ->
                return model?.breakdown?.pointBitcoin?.hasError == true
            3 ->
                return model?.breakdown?.pointInterest?.hasError == true
        }
        return false
    }

    /**
     * A null model yields a null state, which matches neither string, so the result is false.
     */
    fun isErrorOrInvisible(model: PointFundDetailsModel?): Boolean {
        return model?.state == PointFundState.ERROR.state ||
            model?.state == PointFundState.INVISIBLE.state
    }

    /**
     * This tests presence only. An entry that exists with hasError true still counts as used. For
     * types 1 to 3, a null model or breakdown gives true, while an unknown type gives false.
     */
    fun hasNeverUsed(
        fundType: Int,
        model: PointFundDetailsModel?
    ): Boolean {
        when (fundType) {
            1 -> {
                return model?.breakdown?.pointInvestment == null
            }
            2 -> {
                return model?.breakdown?.pointBitcoin == null
            }
            3 -> {
                return model?.breakdown?.pointInterest == null
            }
        }
        return false
    }

    /**
     * Follows the same precedence as buildWebUrl, so each fund's key matches the page chosen for
     * it, and an unknown fundType gives an empty key.
     */
    fun getTopGadgetKey(
        fundType: Int,
        isError: Boolean,
        isPartialError: Boolean,
        isServiceNotUse: Boolean,
        isBubbleVisible: Boolean = false
    ): String {
        return when (fundType) {
            1 -> {
                when {
                    isError -> "ptc_app_top_invest_ttlerror"
                    isPartialError -> "ptc_app_top_invest_error"
                    isServiceNotUse -> "ptc_app_top_invest_start"
                    else -> "ptc_app_top_invest"
                }
            }
            2 -> {
                when {
                    isError -> {
                        "ptc_app_top_bitcoin_ttlerror"
                    }
                    isPartialError -> {
                        "ptc_app_top_bitcoin_error"
                    }
                    isServiceNotUse -> {
                        "ptc_app_top_bitcoin_start"
                    }
                    else -> {
                        "ptc_app_top_bitcoin"
                    }
                }
            }
            3 -> {
                when {
                    // Whole-state and per-fund errors share one interest key, matching the
                    // identical ERROR and PARTIAL_ERROR interest paths.
                    isError || isPartialError -> {
                        "ptc_app_top_interest_error"
                    }
                    isServiceNotUse -> {
                        // key(3, true) differs from key(3) only when interest is not used and
                        // neither error flag is set. Otherwise the bubble key equals the plain
                        // interest key.
                        if (isBubbleVisible) {
                            "ptc_app_top_interest_start_balloon"
                        } else {
                            "ptc_app_top_interest_start"
                        }
                    }
                    else -> {
                        "ptc_app_top_interest"
                    }
                }
            }
            else -> ""
        }
    }
}
