/*
 * A closed set of error categories passed to LogService; each singleton carries the message that
 * CrashlyticsLogService writes under the exception-message custom key.
 */
package app.logging

sealed class LogErrorType(val message: String) {
    object BackendApiError : LogErrorType("Backend API error")
    object ApiCError : LogErrorType("API-C error")
    object JsonApiError : LogErrorType("JSON API error")
    /**
     * OblaRiaError and OblaRiaErrorScreenShowError log with ID SDK text, so reports must be
     * searched by message, not by object name.
     */
    object OblaRiaError : LogErrorType("ID SDK error")
    object OblaRiaErrorScreenShowError : LogErrorType("ID SDK - Error Screen show")
    object RunaSdkError : LogErrorType("Runa Sdk error")
    object PnpError : LogErrorType("PNP error")
    object InAppWebViewError : LogErrorType("InAppWebView error")
    object NoBrowserError : LogErrorType("No browser error")
    object RewardError : LogErrorType("Reward error")
    object FragmentIllegalStateError : LogErrorType("Fragment Illegal State Error")
    object UnexpectedError : LogErrorType("Unexpected error")
    object NullPointerError : LogErrorType("NullPointer error")

    object IllegalArgumentError : LogErrorType("IllegalArgumentError")

    /**
     * The two decode errors differ only by the animation state named in their messages, Disabled
     * or Invisible.
     */
    object SoldeLiaDisabledDecodeError: LogErrorType("Failed to decode grant animation state Disabled")
    object SoldeLiaInvisibleDecodeError: LogErrorType("Failed to decode grant animation state Invisible")

    object SoldeLiaEmptyJsonError: LogErrorType("Grant animation JSON was empty")

    //Exceptions
    object IoError : LogErrorType("IOException")
    /**
     * From IoError down, most messages are an exception class name, recorded alongside the
     * exception itself.
     */
    object ApngError : LogErrorType("ApngException")
    object MalformedUrlError : LogErrorType("MalformedURLException")
    object CancellationError : LogErrorType("CancellationException")
    object InterruptedError : LogErrorType("InterruptedException")
    object MalformedUrlException : LogErrorType("MalformedURLException")
    object InAppReviewApiError : LogErrorType("InAppReviewApiException")
    object ParseError : LogErrorType("ParseException")
    object AbstractMethodError : LogErrorType("AbstractMethodError")
    object UnsupportedEncodingError : LogErrorType("UnsupportedEncodingException")
    object SplashCachingError : LogErrorType("SplashCachingException")
    /**
     * EvnerenApiError and PriviRenError go back to feature-style messages; PriviRenError logs as
     * Personalized modal error.
     */
    object EvnerenApiError : LogErrorType("Evneren API error")
    object PriviRenError : LogErrorType("Personalized modal error")
}
