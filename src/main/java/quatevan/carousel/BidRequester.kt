/*
 * Declares the contract for requesting ad bids for one ad spot or an array of them. Results arrive
 * through optional success and error callbacks rather than return values, and the error callback
 * may get a null response alongside the Error.
 */
package quatevan.carousel

import android.os.Bundle
import com.valvilio.gap.ads.client.http.Error
import com.valvilio.gap.ads.client.http.Response
import com.valvilio.android.ads.runa.AdSpotData
import com.valvilio.android.ads.runa.internal.domain.model.bidresponse.BidResponse
import java.lang.reflect.InvocationTargetException
import org.json.JSONException

/**
 * This interface wraps the bid request functions.
 */
interface BidRequester {
    @Throws(
        IllegalAccessException::class,
        InstantiationException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class,
        JSONException::class
    )
    fun requestBid(
        adSpotData: AdSpotData,
        policyExtras: String,
        onSuccess: ((response: Response<BidResponse>) -> Unit)?,
        onError: ((response: Response<BidResponse>?, error: Error) -> Unit)?
    )

    @Throws(
        IllegalAccessException::class,
        InstantiationException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    /**
     * Unlike requestBid, this declares no JSONException and also takes an optional Bundle of
     * request extras.
     */
    fun requestBidBatch(
        adSpotList: Array<AdSpotData>,
        policyExtras: String,
        requestExtras: Bundle?,
        onSuccess: ((response: Response<BidResponse>) -> Unit)?,
        onError: ((response: Response<BidResponse>?, error: Error) -> Unit)?
    )
}
