/*
 * A sealed family of errors thrown by OmSdkBridgeImpl, with one subclass per bridge operation.
 * Each carries a message and the underlying cause, so callers can branch exhaustively with when.
 */
package quatevan.omsdk

sealed class OmSdkException(message: String?, cause: Throwable?) : Exception(message, cause) {
    /**
     * These are data classes, so two instances are equal when their message and cause are equal.
     */
    data class CreateAdSessionException(
        private val resultMessage: String,
        private val t: Throwable?,
    ): OmSdkException(resultMessage, t)

    data class LoadAdException(
        private val resultMessage: String,
        private val t: Throwable?,
    ): OmSdkException(resultMessage, t)

    data class FinishException(
        private val resultMessage: String,
        private val t: Throwable?,
    ): OmSdkException(resultMessage, t)

    data class ImpException(
        private val resultMessage: String,
        private val t: Throwable?,
    ): OmSdkException(resultMessage, t)
}
