package quatevan.carousel

import android.os.Bundle
import com.valvilio.gap.ads.client.http.Error
import com.valvilio.gap.ads.client.http.Response
import com.valvilio.android.ads.runa.AdSpotData
import com.valvilio.android.ads.runa.internal.domain.model.bidresponse.Bid
import com.valvilio.android.ads.runa.internal.domain.model.bidresponse.BidResponse
import org.json.JSONException
import java.lang.reflect.InvocationTargetException

/**
 * Defines different modes for loading ads, supporting both single and batch bid requests.
 *
 * @property repositoryProvider A lambda that provides an instance of [BidRequester] responsible for making the actual bid requests.
 * @property validationUseCaseProvider A lambda that provides a use case for validating ad bid responses.
 */
enum class AdLoadMode(
    private val repositoryProvider: () -> BidRequester,
    private val validationUseCaseProvider: () -> ValidationUseCase<Response<BidResponse>>
) : AdLoader2 {

    /**
     * Standard mode for loading individual ad bids.
     *
     * This mode uses a regular bid request repository and a banner validation use case.
     */
    NORMAL(
        { AdsFactories.CallFactories.instance.createBidRequester() },
        { AdsFactories.CallFactories.instance.createBannerValidationUseCase() }
    ),

    /**
     * Mode for loading multiple ad bids simultaneously (batch loading).
     *
     * Uses the same bid requester with a multiple-bid validation use case.
     */
    MULTIPLE(
        { AdsFactories.CallFactories.instance.createBidRequester() },
        { AdsFactories.CallFactories.instance.createMultipleBidValidationUseCase() }
    );

    /**
     * Loads a single ad bid using the specified ad specification and unique identifier.
     *
     * @param adSpotData Data representing the ad specification for the bid request.
     * @param uuid A unique identifier for the bid request.
     * @param callback Optional callback lambda invoked with the validation result after the bid response is processed.
     * @param errorHandler Lambda invoked if an error occurs during the bid request process.
     */
    @Throws(
        IllegalAccessException::class,
        InstantiationException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class,
        JSONException::class
    )
    /**
     * A new requester and validation use case are made on every call, so no state is shared
     * between loads. The use case is validated before the callback receives it. When callback is
     * null, the provider is never called and no validation runs, because a safe call skips its
     * arguments.
     */
    override fun loadBid(
        adSpotData: AdSpotData,
        uuid: String,
        callback: ((BannerAdValidationUseCase<Response<BidResponse>, Bid>) -> Unit)?,
        errorHandler: ((Response<BidResponse>?, Error) -> Unit)?
    ) {
        // Request a single bid using the appropriate repository.
        repositoryProvider().requestBid(adSpotData, uuid, {
            // If a callback is provided, validate the response using this mode's validation use case.
            callback?.invoke(
                (validationUseCaseProvider() as BannerAdValidationUseCase<Response<BidResponse>, Bid>)
                    .apply { validate(it) }
            )
        }, errorHandler)
    }

    /**
     * Loads multiple ad bids in a batch using the specified array of ad specifications and unique identifier.
     *
     * @param adViewDataArray Array of data objects representing ad specifications for the batch request.
     * @param uuid A unique identifier for the batch request.
     * @param extras Additional data for the bid request.
     * @param callback Optional callback lambda invoked with the batch validation result after the bid responses are processed.
     * @param errorHandler Lambda invoked if an error occurs during the batch bid request process.
     */
    @Throws(
        IllegalAccessException::class,
        InstantiationException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    /**
     * Works the same way as loadBid, with extras passed through to the batch request unchanged.
     * When callback is null, no validation use case is created. The provider's result is cast to
     * the batch use case type before validate runs.
     */
    override fun loadBids(
        adViewDataArray: Array<AdSpotData>,
        uuid: String,
        extras: Bundle?,
        callback: ((AdLoaderValidationUseCase<Response<BidResponse>, Array<AdLoaderValidationResult>>) -> Unit)?,
        errorHandler: ((Response<BidResponse>?, Error) -> Unit)?
    ) {
        // Request a batch of bids using the appropriate repository.
        repositoryProvider().requestBidBatch(adViewDataArray, uuid, extras, { res ->
            // If a callback is provided, validate the batch response using the relevant validation use case.
            callback?.invoke(
                (validationUseCaseProvider() as AdLoaderValidationUseCase<Response<BidResponse>, Array<AdLoaderValidationResult>>)
                    .apply { validate(res) }
            )
        }, errorHandler)
    }
}
