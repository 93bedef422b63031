package quatevan.carousel

import com.valvilio.android.ads.runa.internal.domain.model.bidresponse.Bid

/**
 * Data class for holding the validation result of each ad and its bid information.
 * @property isValid Indicates whether the validation is successful.
 * @property bid The validated bid.
 * @property error Error information.
 */
data class AdLoaderValidationResult(val isValid: Boolean, val bid: Bid, val error: Exception?)
