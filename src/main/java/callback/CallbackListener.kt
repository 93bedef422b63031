package callback

/**
 * Told when the reward SDK is ready; isNewSdk is true for a newly started SDK session.
 */
interface CallbackListener {
    fun onSdkReady(isNewSdk: Boolean)
}
