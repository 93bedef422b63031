package callback

/**
 * Told when the reward SDK is ready (after its token is refreshed); isNewSdk is true for a newly
 * started SDK session.
 */
interface CallbackListener {
    fun onSdkReady(isNewSdk: Boolean)
}
