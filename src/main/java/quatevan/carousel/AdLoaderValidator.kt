package quatevan.carousel

import com.valvilio.gap.ads.client.http.Response
import com.valvilio.android.ads.runa.internal.domain.model.bidresponse.BidResponse
import com.valvilio.android.ads.runa.internal.domain.model.bidresponse.createDummyBid

/**
 * Validator class for ad loader bid responses.
 */
class AdLoaderValidator : AdLoaderValidatorBase(), AdLoaderValidationUseCase<Response<BidResponse>, Array<AdLoaderValidationResult>> {
    /**
     * isValid is reassigned on every validate. hasMissingBids is set only when the response is
     * valid; a stale value has no effect, because computeResults returns null when isValid is
     * false.
     */
    private var isValid = false
    private var hasMissingBids = false

    /**
     * The response stored by [validate].
     */
    val response: Response<BidResponse>
        get() = storedResponse

    /**
     * HTTP status code of the stored response.
     */
    override val statusCode: Int
        get() = response.code

    /**
     * Validates individual bid objects within an ad response.
     * Each result holds a flag of whether the bid is valid and the error found, if any.
     *
     * @return An array of AdLoaderValidationResult if validation succeeds, or null if it fails.
     * @see [validate]
     */
    fun computeResults(): Array<AdLoaderValidationResult>? {
        return if (isValid) {
            try {
                val bidResponse = response.get()
                bidResponse?.seatbid?.let { seatbids ->
                    ArrayList<AdLoaderValidationResult>().apply {
                        // Only the first seatbid is read. An empty seatbid list throws, and the
                        // catch below turns that into null.
                        seatbids[0].bid.forEach { bid ->
                            val (valid, error) = validateBid(bid)
                            add(
                                AdLoaderValidationResult(
                                    valid,
                                    bid,
                                    error
                                )
                            )
                        }
                        // Adds missing bids if needed.
                        if (hasMissingBids) {
                            // Each missing bid becomes an invalid result with a dummy bid and
                            // NoContentError, placed after the real bids. For example, if 3 bids
                            // are expected and 2 arrive, the result is 2 checked results plus 1
                            // dummy.
                            BidValidationHelper.findMissingBidIds(response).forEach { missingBidId ->
                                add(
                                    AdLoaderValidationResult(
                                        false,
                                        createDummyBid(missingBidId),
                                        ValidationError.NoContentError()
                                    )
                                )
                            }
                        }
                    }.toTypedArray()
                }
            } catch (_: Exception) {
                null
            }
        } else {
            null
        }
    }

    /**
     * Validate the given response.
     *
     * @param target The response that this method will validate.
     * @see [isValid]
     */
    override fun validate(target: Response<BidResponse>) {
        storeResponse(target)
        val storedBidResponse = storedResponse.get()
        isValid = storedBidResponse?.let {
            // The response counts as valid only when it has a body, that body passes
            // isBidResponseValid, and the status is 200.
            isBidResponseValid(it) && statusCode == SUCCESS
        } ?: false
        if (isValid) {
            storedBidResponse?.also {
                // For example, a bidCount of 2 against 3 expected sets hasMissingBids.
                hasMissingBids = it.bidCount < BidValidationHelper.getExpectedBidCount(target)
            }
        }
    }

    /**
     * Check if the given response is valid.
     *
     * @return Whether or not the response is valid.
     */
    override fun isValid(): Boolean = isValid

    /**
     * Provides an array of AdLoaderValidationResult.
     * @return array of AdLoaderValidationResult or null if no result.
     * @see [computeResults]
     */
    override fun getValidationResults(): Array<AdLoaderValidationResult>? {
        // The array is rebuilt from the stored response on every call.
        return computeResults()
    }

    companion object {
        private const val SUCCESS = 200
    }
}
