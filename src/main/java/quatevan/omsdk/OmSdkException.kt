package quatevan.omsdk

/**
 * One subtype per bridge operation, so callers can tell which OM SDK step failed.
 */
sealed class OmSdkException : Exception() {
    data class CreateAdSessionException(
        private val resultMessage: String,
        private val t: Throwable?,
    ): OmSdkException()

    data class LoadAdException(
        private val resultMessage: String,
        private val t: Throwable?,
    ): OmSdkException()

    data class FinishException(
        private val resultMessage: String,
        private val t: Throwable?,
    ): OmSdkException()

    data class ImpException(
        private val resultMessage: String,
        private val t: Throwable?,
    ): OmSdkException()
}
